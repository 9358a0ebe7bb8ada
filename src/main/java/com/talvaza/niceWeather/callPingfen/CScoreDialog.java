/*
 * Builds and shows the rate-the-app dialog for one Activity. One button opens rating when the
 * network is connected and shows a toast otherwise. Another stores a noMoreWarn flag in the
 * ScoreMaker preferences, which CScroeMaker reads to suppress later prompts. The third just closes
 * the dialog.
 */
package com.talvaza.niceWeather.callPingfen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.talvaza.niceWeather.util.CustomDialogBuilder;
import com.talvaza.niceWeather.util.Pingfen;
import com.talvaza.niceWeather.util.Toast.ShowToast;
import com.talvaza.niceWeather.util.WebSituation;

/**
 * 显示"去评分"Dialog
 */
public class CScoreDialog {
	private Activity mActivity;

	public CScoreDialog(Activity activity) {
		mActivity = activity;
	}

	public void makeScoreDialog() {
		AlertDialog.Builder builder = CustomDialogBuilder.getCustomDialog(mActivity);
		builder.setTitle("去评个分");
		builder.setMessage("亲，要是觉得好用就给评个分吧");
		builder.setPositiveButton("去评分", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The network is checked first so rating is not tried offline; the user gets a
				// toast instead.
				if (new WebSituation(mActivity).isConnect(mActivity))
					Pingfen.pingfen(mActivity);
				else
					new ShowToast(mActivity, null).showToast("无法去评分，当前网络好像没有连接呢");
			}
		});
		builder.setNeutralButton("不再提醒", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				noMoreWarn();
			}
		});
		builder.setNegativeButton("下次再说", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();

		// 设置对界面元素效果
		if (!mActivity.isFinishing()) {
			dialog.show();
			CustomDialogBuilder.dialogTitleLineColor(dialog, mActivity);
		}
	}

	// 之后都不再提醒弹出评分窗口
	private void noMoreWarn() {
		SharedPreferences sp = mActivity.getSharedPreferences("ScoreMaker", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putBoolean("noMoreWarn", true);
		// commit writes synchronously, so the flag is saved before this returns.
		edit.commit();
	}
}
