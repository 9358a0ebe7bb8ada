package com.talvaza.niceWeather.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.Gravity;
import android.widget.Toast;

public class Pingfen
{
	
	public static void pingfen(Context context)
	{
		Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
		Intent intentPingfen = new Intent(Intent.ACTION_VIEW, uri);
		PackageManager pManager = context.getPackageManager();
		ComponentName cName = intentPingfen.resolveActivity(pManager);
		
		// resolveActivity returns null when nothing handles the intent, and startActivity would
		// then throw ActivityNotFoundException.
		if(cName == null)
		{
			Toast toast = Toast.makeText(context, "在您的手机上未能找到应用下载市场", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 60);
			toast.show();
		}
		else
		{
			// Once the user goes to rate, the rating prompt is not offered again.
			noMoreWarn(context);
			// Needed because the context passed in may not be an Activity.
			intentPingfen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intentPingfen);
		}
	}

	private static void noMoreWarn(Context context)
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences("ScoreMaker", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("noMoreWarn", true);
		editor.commit();
	}
}
