/*
 * Themes dialogs by the skin id stored through ReadOrWriteStyle: 1 selects green, 2 red, and any
 * other value blue. getCustomDialog picks the matching AlertDialog theme, and the
 * dialogTitleLineColor overloads paint the system title divider in the matching color.
 */
package com.talvaza.niceWeather.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.talvaza.niceWeather.R;
import com.talvaza.niceWeather.changeSkin.ReadOrWriteStyle;
import com.talvaza.niceWeather.changeSkin.StyleColorInt;

public class CustomDialogBuilder {

	public final static int SKIN_GREEN = 1;
	
	public final static int SKIN_RED = 2;
	
	/**
	 * This field is public and not final, so other code can change which skin the one-argument
	 * overload uses. Its value 0 falls to the blue default.
	 */
	public static int DEFAULT_COLOR = 0;
	
	
	public static AlertDialog.Builder getCustomDialog(Activity activity){
		
		AlertDialog.Builder alertDialog;
		
		switch (getStyle(activity)) {

		case SKIN_GREEN:
			
			alertDialog = new AlertDialog.Builder(activity, R.style.Theme_DeviceDefault_Dialog_AlertGreen);
			
			break;
		
		case SKIN_RED:
			
			alertDialog = new AlertDialog.Builder(activity, R.style.Theme_DeviceDefault_Dialog_AlertRed);
			
			break;

		default:
			
			alertDialog = new AlertDialog.Builder(activity, R.style.Theme_DeviceDefault_Dialog_AlertBlue);
			
			break;
		}
		
		return alertDialog;
		
	}
	
	public static void dialogTitleLineColor(Dialog dialog, int paramColor) {
		
		int color;
		
		switch (paramColor) {
			
		case SKIN_GREEN:
			
			color = StyleColorInt.GREEN;
			
			break;
			
		case SKIN_RED:
			
			color = StyleColorInt.RED;
			
			break;

		default:
			
			color = StyleColorInt.BULE;
			
			break;
		}
		
		
	    // If no divider view is found, the color is simply not applied.
	    View divider = getView(dialog);
	    if (null != divider) {
	        divider.setBackgroundColor(color);
	    } 
	}
	
	
	public static void dialogTitleLineColor(Dialog dialog) {
		
		dialogTitleLineColor(dialog, DEFAULT_COLOR);  
	}


	
	public static void dialogTitleLineColor(Dialog dialog, Context context) {

		
		// Reads the same stored skin id as getCustomDialog, so the divider color matches the
		// dialog theme.
		int paramColor = getStyle(context);
		
		dialogTitleLineColor(dialog, paramColor);
		
	}
	
	// Looks up the system title divider of the dialog.
	private static View getView(Dialog dialog){
	    Context context = dialog.getContext();
	    // The framework id is resolved by name at run time. getIdentifier returns 0 when no such
	    // id exists.
	    int divierId = context.getResources().getIdentifier("android:id/titleDivider", null, null);
	    View divider = dialog.findViewById(divierId);
	    return divider;
	}
	
	
	private static int getStyle(Context context){
		
		int style;
		
		ReadOrWriteStyle readOrWriteStyle = ReadOrWriteStyle.getInstance(context);
		
		style = readOrWriteStyle.read();
		
		return style;
		
	}
}
