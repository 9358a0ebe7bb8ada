/*
 * Stores and reads the chosen skin code in the style_skin preferences file, under a key of the
 * same name, through one shared instance.
 */
package com.talvaza.niceWeather.changeSkin;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 将选择预选的皮肤风格写到sharedPreferences里
 * 利用单例 避免每次都创建新对象
 */
@SuppressWarnings("ucd")
public class ReadOrWriteStyle {
	
	private final String STYLE_SKIN ="style_skin";
	
	private Context m_context;
	
	//单例
	private static ReadOrWriteStyle readOrWrite;
	
	public static final int SKIN_BLUE = 0;
	public static final int SKIN_GREEN = 1;
	public static final int SKIN_RED = 2;
	
	private ReadOrWriteStyle(Context context){
		m_context = context;
	}
	
	public static ReadOrWriteStyle getInstance(Context context){
		// The first caller's context is kept for all later calls, and contexts passed later are
		// ignored.
		if(readOrWrite == null)
			readOrWrite = new ReadOrWriteStyle(context);
		return readOrWrite;
	}
	
	public void write(int styleCode){
		SharedPreferences share = m_context.getSharedPreferences(STYLE_SKIN, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = share.edit();
		mEditor.putInt(STYLE_SKIN, styleCode);
		mEditor.commit();
	}
	
	public int read(){
		SharedPreferences share = m_context.getSharedPreferences(STYLE_SKIN, Context.MODE_PRIVATE);
		// Returns 0 (SKIN_BLUE) when no style has been written yet.
		int style = share.getInt(STYLE_SKIN, 0);

		return style;
	}
}
