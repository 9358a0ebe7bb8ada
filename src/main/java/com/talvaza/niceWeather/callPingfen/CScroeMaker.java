/*
 * Decides at most once per process run whether to show the rating dialog, using the static SETUPED
 * flag that reSetUpedWhenQuit clears.
 */
package com.talvaza.niceWeather.callPingfen;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 通过一次启动的静态变量SETUPED，来达到一次使用中只弹一次
 */
@SuppressWarnings("ucd")
public class CScroeMaker 
{
	String TAG = "CScroeMaker";
	
	public void showScoreDialog(Activity activity){
		SharedPreferences sp = activity.getSharedPreferences("ScoreMaker", Context.MODE_PRIVATE);
		
		if(CMakeScoreStaticParam.SETUPED == 0)		//若没设置并弹出窗口
		{
			// Math.random()*10 gives 0 to 9, and % 8 maps 8 and 9 to 0 and 1. So 0 comes from 0
			// and 8, a 2 in 10 chance.
			int iRandom = (int) (Math.random()*10) % 8;
			
			boolean bNoMoreWarn = sp.getBoolean("noMoreWarn", false);
			
			if(iRandom==0 && !bNoMoreWarn){
				CScoreDialog makeScore = new CScoreDialog(activity);
				makeScore.makeScoreDialog();
			}
			
			CMakeScoreStaticParam.SETUPED = 2;
		}
	}

	/**
	 * 再次打开软件时重新允许弹出评分框
	 */
	public static void reSetUpedWhenQuit(){
		CMakeScoreStaticParam.SETUPED = 0;
	}
}
