/*
 * Fetches current observation data for one city ID and pulls five string fields out of a nested
 * JSON reply. The constructor stores the ID, and checkCurrentTempInfo builds the query, sends it
 * through CWebGetInfo.sendGet and reads the fields.
 */
package com.talvaza.niceWeather.otherData;

import org.json.JSONException;
import org.json.JSONObject;

public class CGetCurrentTempInfo {
	private static final String FRONTURL=System.getProperty("niceWeather.observe.url", "http://weather.provider.example/info.php");
	private static final String MIDDLETURL="areaid=";
	private static final String LASTURL="&type=observe";
	private String m_strCityID;
	public CGetCurrentTempInfo(String cityID){
		m_strCityID=cityID;
	}
	/**从网络取得数据*/
	private String getCurrentTempInfo(){
		String strURLPara=MIDDLETURL+m_strCityID+LASTURL;
		String current=CWebGetInfo.sendGet(FRONTURL, strURLPara);
		return current;
	}
	/**检查取出的值是否有效
	 * 返回一个数组,依次存"l1","l2","l3","l4","l7"，如果出错，返回null*/
	public String[] checkCurrentTempInfo() {
		String[] strfinalResult=new String[5];
			try {
				// The reply is nested: the outer object's "l" entry is read as text and then
				// parsed again as its own JSON object.
				String strResult=new JSONObject(getCurrentTempInfo()).getString("l");
				JSONObject finalJsonObject=new JSONObject(strResult);
				strfinalResult[0]=finalJsonObject.getString("l1");
				strfinalResult[1]=finalJsonObject.getString("l2");
				strfinalResult[2]=finalJsonObject.getString("l3");
				strfinalResult[3]=finalJsonObject.getString("l4");
				strfinalResult[4]=finalJsonObject.getString("l7");
			} catch (JSONException e) {
				// A malformed reply or any missing key discards the partly filled array, so
				// callers get either all five values or null.
				strfinalResult=null;
			}

		return strfinalResult;
	}
}
