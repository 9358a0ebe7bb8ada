/*
 * A countdown timer that dims the activity window and repeatedly shows a centred custom toast hint
 * to swipe down to refresh. When time runs out, it restores full opacity. Each tick sets the alpha
 * to 0.1 and builds a new toast. Only the latest toast is kept in the field, so onFinish cancels
 * just that one before resetting the alpha to 1.
 */
package com.talvaza.niceWeather.refreshNote;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talvaza.niceWeather.R;

public class CTimeDown extends CountDownTimer{
	private Activity m_activity;
	public CTimeDown(Activity activity,long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.m_activity=activity;
	}
	private Toast toast;
	@Override
	public void onTick(long millisUntilFinished) {
		setWindowAlpha(0.1f);
		showCustomToast();
	}
	@Override
	public void onFinish() {
		if(toast!=null){toast.cancel();}
		WindowManager.LayoutParams layoutParams=m_activity.getWindow().getAttributes();
		layoutParams.alpha=1;
		m_activity.getWindow().setAttributes(layoutParams);
	}
	
	/**显示自定义Toast*/
	private void showCustomToast(){
		LayoutInflater inflater=m_activity.getLayoutInflater();
		// With a non-null parent, the two-argument inflate attaches the layout to
		// toast_layout_root and returns that parent, so the lookups below search from it.
		View layout=inflater.inflate(R.layout.custome_toast_layout, (ViewGroup)m_activity.findViewById(R.id.toast_layout_root));
		ImageView ivOnToast=(ImageView)layout.findViewById(R.id.ivForToast);
		ivOnToast.setBackgroundResource(R.drawable.arrow);
		TextView tvOnToast=(TextView)layout.findViewById(R.id.tvForToast);
		tvOnToast.setText("向下滑动可刷新哦");
		toast=new Toast(m_activity);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);//显示在屏幕居中
		toast.setView(layout);
		toast.show();
	}
	
	/**设置窗口透明度*/
	private void setWindowAlpha(float lightAlpha){
		WindowManager.LayoutParams layoutParams=m_activity.getWindow().getAttributes();
		layoutParams.alpha=lightAlpha;
		m_activity.getWindow().setAttributes(layoutParams);
	}
}
