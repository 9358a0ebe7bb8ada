/*
 * Wraps one private SharedPreferences file named by the caller and stores or reads a single
 * userCity string in it; the editor is made once in the constructor and reused for every write.
 */
package com.talvaza.niceWeather.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 
 * 将数据以键值对的方式存和取于SharePreference中
 * 
 *
 */
public class ReadOrWirteDataFromSharePreference
{
	Context context;
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
		
	/**
	 * 将文件名（生成一个偏好设置文件名）的常量传入
	 * 
	 * @param context
	 * @param fileName 偏好设置文件名
	 */
	public ReadOrWirteDataFromSharePreference(Context context, String fileName)
	{
		this.context = context;
		sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);	
		//获得SharedPreferences.Editor 对象
		editor = sharedPreferences.edit();
	}
	
	
	/**
	 * 将传入的城市名写入SharePreference文件中
	 * 
	 * @param cityName
	 */
	public void writeSharePreference(String cityName)
	{
		editor.putString("userCity", cityName);
		// commit writes synchronously, so a following readSharePreference already sees the new
		// city.
		editor.commit();	
	}
	
	
	/**
	 * 读取SharePreference中的数据（城市名）
	 * 
	 * @return 返回读取到的城市名userCity，如果之前没有任何存储则返回null
	 */
	public String readSharePreference()
	{
		String userCity = sharedPreferences.getString("userCity", null);
		return userCity;
	}
}
