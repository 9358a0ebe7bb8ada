/*
 * Shows a page with a logo scaled to the screen width, a title bar tinted with the saved skin
 * color, and three contact entries. onCreate registers the activity with CActivityCollector, and
 * onDestroy removes it. onCreate also measures the screen, scales the logo, reads the skin color
 * and attaches click listeners. A tap closes the page, opens the feedback activity, or opens the
 * website activity if a network check passes. A tap on the phone entry asks for confirmation and
 * dials only when isSIMOn reports a ready SIM card.
 */
package com.talvaza.niceWeather.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talvaza.niceWeather.POJO.CTelephoneInfo;
import com.talvaza.niceWeather.R;
import com.talvaza.niceWeather.changeSkin.ReadOrWriteStyle;
import com.talvaza.niceWeather.changeSkin.SkinColorSelector;
import com.talvaza.niceWeather.util.CustomDialogBuilder;
import com.talvaza.niceWeather.util.Toast.ShowToast;
import com.talvaza.niceWeather.util.WebSituation;
import com.talvaza.niceWeather.util.staticParams.StaticParams;
import com.example.imagescaletool.CImageScaleDeal;
import com.kuwanapp.util.crash.CActivityCollector;

//******************************************************************
/**
 * “关于”页面
 */
//******************************************************************

public class AboutActivity extends Activity
{
	// 标题栏返回键
	private ImageView m_back;
	// 关于页面logo
	private ImageView m_logo;
	// 标题栏背景色
	private TextView m_line;
	// 联系我们，客服电话
	private TextView m_phone;
	// 联系我们，客服邮箱
	private TextView m_mail;
	// 联系我们，官方网址
	private TextView m_web;

	private int m_screenWidth;

	private int color;
	private Toast mToast;
	private ShowToast m_showToast;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		CActivityCollector.getInstance().addActivity(AboutActivity.this);
		// 无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The no-title request above must come before setContentView, because Android throws if
		// window features are requested after content is added.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		m_showToast = new ShowToast(this, mToast);
		// 获取屏幕宽度
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		m_screenWidth = displayMetrics.widthPixels;
		// logo按屏幕宽度缩放
		int logoWidth = (int) (m_screenWidth * StaticParams.BIG_LOGO_WIDTH);
		// The width is the screen width times BIG_LOGO_WIDTH, and the height is that width divided
		// by BIG_LOGO_WIDTH_HEIGHT, with each cast truncating. For example, a 1080-pixel screen
		// with a factor of 0.5 and a ratio of 2.0 gives a 540 by 270 logo.
		int logoHeight = (int) (logoWidth / StaticParams.BIG_LOGO_WIDTH_HEIGHT);
		// Note the constructor takes the height before the width.
		CImageScaleDeal m_scaleImage = new CImageScaleDeal(this, logoHeight, logoWidth);
		// 读取皮肤颜色
		ReadOrWriteStyle readOrWriteStyle = ReadOrWriteStyle.getInstance(this);
		SkinColorSelector skinColorSelector = new SkinColorSelector(readOrWriteStyle.read());
		color = skinColorSelector.getColor();

		// 获取控件
		m_back = (ImageView) findViewById(R.id.top1_back);
		// about logo
		m_logo = (ImageView) findViewById(R.id.guanyu_logo);
		// 标题栏背景色
		m_line = (TextView) findViewById(R.id.top3_backgroud);

		m_phone = (TextView) findViewById(R.id.about_phone);
		m_mail = (TextView) findViewById(R.id.about_mail);
		m_web = (TextView) findViewById(R.id.about_web);

		m_scaleImage.scaleImageView(m_logo, R.drawable.about_logo);
		// 标题栏和分割线改变颜色
		try
		{
			// If any of these lookups returns null, the exception is caught and the page still
			// opens. Views after the failing one keep their layout color.
			findViewById(R.id.about_top1).setBackgroundColor(color);
			findViewById(R.id.about_top2).setBackgroundColor(color);
			m_line.setBackgroundColor(color);
		} catch (Exception e)
		{
			try
			{
				throw new Exception("关于页面获取颜色时有误");
			} catch (Exception e1)
			{
				e1.printStackTrace();
			}
		}
		// 获取监听
		findViewById(R.id.about_top1).setOnClickListener(new MyOnClickListener());
		m_phone.setOnClickListener(new MyOnClickListener());
		m_mail.setOnClickListener(new MyOnClickListener());
		m_web.setOnClickListener(new MyOnClickListener());
	}

	// 事件监听内部类
	private class MyOnClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// Dispatches on view id. about_top1 is the whole title bar, so a tap anywhere on it
			// closes the page.
			switch (v.getId())
			{
			case R.id.about_top1:// 标题栏返回键
				finish();
				break;
			case R.id.about_phone:
				makeCall();
				break;
			case R.id.about_mail:
				Intent intentFeedBack = new Intent(AboutActivity.this, FeedBackActivity.class);
				startActivity(intentFeedBack);
				break;
			case R.id.about_web:
				// The network is checked at click time, so the website activity starts only if a
				// connection exists at that moment.
				if (new WebSituation(AboutActivity.this).isConnect(AboutActivity.this))
				{
					Intent intentWeb = new Intent(AboutActivity.this, GuanWangViewActivity.class);
					startActivity(intentWeb);
				} else
				{
					// 弹框提示
					m_showToast.showToast("未打开网络，官网打不开的哦");
				}
				break;
			default:
				break;
			}
		}
	}

	// 拨打电话
	private void makeCall()
	{
		AlertDialog.Builder builder = CustomDialogBuilder.getCustomDialog(this);
		builder.setTitle("是否拨号");
		builder.setMessage("拨打电话会产生通话费用，确认拨号吗？");
		// 取消
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});
		// 确认
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				// 如果SIM卡可用，则拨号
				if (isSIMOn())
				{
					Intent intent = new Intent();
					// ACTION_CALL dials at once instead of opening the dialer, and Android
					// requires the CALL_PHONE permission for it. The confirmation dialog is the
					// only step before the call is placed.
					intent.setAction(Intent.ACTION_CALL);
					intent.setData(Uri.parse("tel:" + "400 000 0000"));
					startActivity(intent);
				} else
				{
					m_showToast.showToast("请检查SIM卡是否插入");
				}
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
		// 修改标题栏分割线颜色
		CustomDialogBuilder.dialogTitleLineColor(dialog, this);
	}

	public boolean isSIMOn()
	{
		CTelephoneInfo ci = CTelephoneInfo.getInstance(this);
		ci.setCTelephoneInfo();
		// 获取第一块或第二块SIM卡状态
		boolean isSIM1Ready = ci.isSIM1Ready();
		boolean isSIM2Ready = ci.isSIM2Ready();
		// 如果任意一个SIM卡可用
		if (isSIM1Ready || isSIM2Ready)
		{
			return true;
		}
		return false;
	}

	@Override
	protected void onDestroy()
	{
		// Removed from the collector before super.onDestroy, which mirrors the registration at the
		// start of onCreate.
		CActivityCollector.getInstance().removeActivity(AboutActivity.this);
		super.onDestroy();
	}
}
