/*
 * Turns the weather service's JSON text into a City. It reads the top-level "update_time" string
 * and the "weatherinfo" object, and copies every weatherinfo field into a string map. It then
 * pulls the known keys from that map and hands them positionally to the City constructor. Null or
 * empty input, or a JSONException from malformed text or a missing top-level field, yields null
 * instead of a City.
 */
package com.talvaza.niceWeather.util;

import com.talvaza.niceWeather.POJO.City;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DealWithJSON {
	
	public City dealWithJsonString(String allJsonDataString){
		
		City city = null;
		
		if(allJsonDataString != null && !"".equals(allJsonDataString)){
			
			try {
				
				JSONObject jsonGetAll = new JSONObject(allJsonDataString);
				
				// getString and getJSONObject throw JSONException when their key is missing. That
				// ends parsing and leaves city null.
				String shishitianqigengxinshijian = jsonGetAll.getString("update_time");
				
				JSONObject jsonObject = jsonGetAll.getJSONObject("weatherinfo");
				
				Map<String, String> infoMap = new HashMap<String, String>();
				// Copying through names() means a key absent from the response reads as null
				// below, instead of throwing as a direct getString would.
				JSONArray jsonArray = jsonObject.names();
				
				for(int i = 0; i < jsonArray.length(); i ++){
					
					
					String key = jsonArray.getString(i);
					// Every weatherinfo value must be a JSON string. A number or nested object
					// makes this cast throw ClassCastException, which the catch below does not
					// handle.
					String value = (String)(jsonObject.get(key));				
					infoMap.put(key , value);
				}
				
				
				
				
				// Keys missing from the response give null here, and City receives that null
				// unchanged.
				String cityName = infoMap.get("city");
				
				String cityPinyin = infoMap.get("city_en");
				
				String cityDate = infoMap.get("date_y");
				
				String nongli = infoMap.get("date");
				
				String week = infoMap.get("week");
				
				String cityId = infoMap.get("cityid");
				
				String fabushijian = infoMap.get("fchh");
				
				// The numbered keys come as six temp, weather and wind entries and twelve img and
				// img_title entries, each read into its own variable.
				String temp1 = infoMap.get("temp1");
				
				String temp2 = infoMap.get("temp2");
				
				String temp3 = infoMap.get("temp3");
				
				String temp4 = infoMap.get("temp4");
				
				String temp5 = infoMap.get("temp5");
				
				String temp6 = infoMap.get("temp6");
				
				String weather1 = infoMap.get("weather1");
				
				String weather2 = infoMap.get("weather2");
				
				String weather3 = infoMap.get("weather3");
				
				String weather4 = infoMap.get("weather4");
				
				String weather5 = infoMap.get("weather5");
				
				String weather6 = infoMap.get("weather6");
				
				
	
				String img1 = infoMap.get("img1");
				
				String img2 = infoMap.get("img2");
				
				String img3 = infoMap.get("img3");
				
				String img4 = infoMap.get("img4");
				
				String img5 = infoMap.get("img5");
				
				String img6 = infoMap.get("img6");
				
				String img7 = infoMap.get("img7");
				
				String img8= infoMap.get("img8");
				
				String img9 = infoMap.get("img9");
				
				String img10 = infoMap.get("img10");
				
				String img11 = infoMap.get("img11");
				
				String img12 = infoMap.get("img12");
				
				
				String img_title1 = infoMap.get("img_title1");
				
				String img_title2 = infoMap.get("img_title2");
				
				String img_title3 = infoMap.get("img_title3");

				String img_title4 = infoMap.get("img_title4");
				
				String img_title5 = infoMap.get("img_title5");
				
				String img_title6= infoMap.get("img_title6");
				
				String img_title7 = infoMap.get("img_title7");
				
				String img_title8 = infoMap.get("img_title8");
				
				String img_title9 = infoMap.get("img_title9");
				
				String img_title10 = infoMap.get("img_title10");
				
				String img_title11 = infoMap.get("img_title11");
				
				String img_title12= infoMap.get("img_title12");
				
				
				String wind1 = infoMap.get("wind1");
				
				String wind2 = infoMap.get("wind2");
				
				String wind3 = infoMap.get("wind3");
				
				String wind4 = infoMap.get("wind4");
				
				String wind5 = infoMap.get("wind5");
				
				String wind6 = infoMap.get("wind6");
				
				
				// Most index keys have a "_d" companion key, and each of the two is read into its
				// own variable.
				String shushidu = infoMap.get("index");
				
				String zhuozhuangjianyi = infoMap.get("index_d");

				String ziwaixianqiangdu = infoMap.get("index_uv");
				
				String xichezhishu = infoMap.get("index_xc");
				
				String lvyoujianyi = infoMap.get("index_tr");
				
				String shushizhishu = infoMap.get("index_co");
				
				String chenlianzhishu = infoMap.get("index_cl");
				
				String liangshaizhishu = infoMap.get("index_ls");
				
				String guominzhishu = infoMap.get("index_ag");
				
				
				// temp, wd, ws and sd are read from the same weatherinfo object as the numbered
				// entries.
				String currentTemp = infoMap.get("temp");
				
				String currentWind = infoMap.get("wd");
				
				String currentfengli = infoMap.get("ws");
				
				String shidu = infoMap.get("sd");
				
				String chuanyishushidu = infoMap.get("index_ct");
				
				String yundongzhishu = infoMap.get("index_yd");
				
				String yundongjianyi = infoMap.get("index_yd_d");
				
				String xichejianyi = infoMap.get("index_xc_d");
				
				String hufupinxuanze = infoMap.get("index_pp");
				
				String hufupinjianyi = infoMap.get("index_pp_d");
				
				String ganmaozhishu = infoMap.get("index_gm");
				
				String ganmaozhuozhuangjianyi = infoMap.get("index_gm_d");
				
				String ziwaixianjianyi = infoMap.get("index_uv_d");
				
				String baitianshushidu = infoMap.get("index_co_d");
				
				String guangjiezhishu = infoMap.get("index_gj");
				
				String guangjiejianyiString = infoMap.get("index_gj_d");
				
				String meifazhishu = infoMap.get("index_mf");
				
				String meifajianyi = infoMap.get("index_mf_d");
				
				String yushuizhishu = infoMap.get("index_ys");
				
				String yushuijianyi = infoMap.get("index_ys_d");
				
				String jiaotongzhishu = infoMap.get("index_jt");
				
				String jiaotongjianyi = infoMap.get("index_jt_d");
				
				String lukuangzhishu = infoMap.get("index_lk");
				
				String lukuangjianyi = infoMap.get("index_lk_d");
				
				String chenlianjianyi = infoMap.get("index_cl_d");
				
				String diaoyuzhishu = infoMap.get("index_dy");
				
				String diaoyujianyi = infoMap.get("index_dy_d");
				
				String huanchuanzhishu = infoMap.get("index_hc");
				
				String huachuanjianyi = infoMap.get("index_hc_d");
				
				String yuehuizhishu = infoMap.get("index_yh");
				
				String yuehuijianyi = infoMap.get("index_yh_d");
				
				String liangshaijianyi = infoMap.get("index_ls_d");
				
				String fangshaizhishu = infoMap.get("index_fs");
				
				String fangshaijianyi = infoMap.get("index_fs_d");
				
				
				// The variable names here do not follow the keys: wurandengji holds "pm-num" and
				// kongqizhiliang holds "pm-level".
				String wuranzhishu = infoMap.get("pm");
				
				String kongqizhiliang = infoMap.get("pm-level");
				
				String wurandengji = infoMap.get("pm-num");

				// Arguments are positional and must follow City's constructor order, which differs
				// from the extraction order above. xichezhishu comes after yundongjianyi,
				// liangshaijianyi after chenlianzhishu, liangshaizhishu near the end, wurandengji
				// before kongqizhiliang, and the update time last.
				city = new City(cityName, cityPinyin, cityDate, nongli, week, 
								fabushijian, cityId, temp1, temp2, temp3, temp4, 
								temp5, temp6, weather1, weather2, weather3, 
								weather4, weather5, weather6, img1, img2, img3, 
								img4, img5, img6, img7, img8, img9, img10, img11, img12, 
								img_title1, img_title2, img_title3, img_title4, 
								img_title5, img_title6, img_title7, img_title8, img_title9, 
								img_title10, img_title11, img_title12, 
								wind1, wind2, wind3, wind4, wind5, wind6, shushidu, 
								zhuozhuangjianyi, ziwaixianqiangdu, lvyoujianyi, shushizhishu, 
								chenlianzhishu, liangshaijianyi, guominzhishu, currentTemp, 
								currentWind, currentfengli, shidu, chuanyishushidu, 
								yundongzhishu, yundongjianyi, xichezhishu, xichejianyi, 
								hufupinxuanze, hufupinjianyi, ganmaozhishu, 
								ganmaozhuozhuangjianyi, ziwaixianjianyi, 
								baitianshushidu, guangjiezhishu, guangjiejianyiString, 
								meifazhishu, meifajianyi, yushuizhishu, yushuijianyi, 
								jiaotongzhishu, jiaotongjianyi, lukuangzhishu, 
								lukuangjianyi, chenlianjianyi, diaoyuzhishu, 
								diaoyujianyi, huanchuanzhishu, huachuanjianyi, 
								yuehuizhishu, yuehuijianyi, liangshaizhishu, 
								fangshaizhishu, fangshaijianyi, wuranzhishu, 
								wurandengji, kongqizhiliang,shishitianqigengxinshijian);
				
			} catch (JSONException e) { 

			} 	
		}
		// Null here means either empty input or a JSONException raised while parsing.
		return city;
	}
	
	

}
