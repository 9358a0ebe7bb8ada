/*
 * Downloads an index list for one city and regroups it into a map from each entry's "code" to a
 * map of all that entry's fields as strings. A system property can override the base URL, and the
 * query is "cityId=" followed by the stored ID.
 */
package com.talvaza.niceWeather.otherData;

import android.annotation.SuppressLint;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CXiaoMiWeatherInfo {
	private final String FRONTURL=System.getProperty("niceWeather.index.url", "http://weatherapi.market.xiaomi.com/wtr-v2/weather");
	private final String LASTURL="cityId=";
	private String m_strCityID;
	public CXiaoMiWeatherInfo(String cityID){
		m_strCityID=cityID;
	}
	
	private String getXiaoMiWeatherInfoFromUrl(){
		String stringURLPara=LASTURL+m_strCityID;
		String result=CWebGetInfo.sendGet(FRONTURL, stringURLPara);
		return result;
	}
	
	/**把每个指数的所有键值放入Map，并以其code为键归类；解析出错时返回null或已解析的部分*/
	@SuppressLint("NewApi") public HashMap<String,HashMap<String,String>> checkXiaoMiWeatherJSON(){
		HashMap<String,HashMap<String,String>> zhishuMap=null;
		try {
			JSONArray arrayAllIndex=new JSONObject(getXiaoMiWeatherInfoFromUrl()).getJSONArray("index");//根据名字，获取到指数的JSON数据
			zhishuMap=new HashMap<String,HashMap<String,String>>();
			for(int i=0;i<arrayAllIndex.length();i++){
				JSONObject jsonObject2=arrayAllIndex.getJSONObject(i);
				HashMap<String,String> oneZhishu=new HashMap<String,String>();
				JSONArray array=jsonObject2.names();//获取指数下面的各类名字
				for(int j=0;j<array.length();j++){
					String key=array.getString(j);
					String value=jsonObject2.getString(key);//取到指定值
					oneZhishu.put(key, value);
				}
				if(jsonObject2.has("code")){
					zhishuMap.put(jsonObject2.getString("code"),oneZhishu);
				}
			}
		} catch (JSONException e) {
		}
		return zhishuMap;
	}
}
