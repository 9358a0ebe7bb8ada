package com.talvaza.niceWeather.util;

/**
 * 
 * 抓取现在到未来五天的天气的信息
 *
 */
public class WeatherForecast
{
	/**
	 * The request address is this prefix, then the city ID, then ".html". A null cityID is
	 * concatenated as the text "null".
	 */
	final static String URLFIRSTPART = System.getProperty("niceWeather.forecast.url", "http://weather.123.duba.net/static/weather_info/");
	final static String URLSECONDPART = ".html";
	String cityID;
	
	public WeatherForecast(String cityID)
	{
		this.cityID = cityID;
	}
	
	/**
	 * 获取天气信息
	 * 
	 * @return 这种格式
	 * {"weatherinfo":{"city":"北京","city_en":"beijing","date_y":"2013年8月2日","date":"",
     *	"week":"星期五","fchh":"11","cityid":"101010100","temp1":"30℃~22℃",
     *	"temp2":"33℃~24℃",
     *	"temp3":"33℃~25℃","temp4":"28℃~21℃",
     *	"temp5":"29℃~23℃","temp6":"32℃~24℃",
     *	"tempF1":"86℉~71℉",
     *	"tempF2":"91℉~76℉",
     *	"tempF3":"91℉~77℉",
     *	"tempF4":"82℉~69℉",
     *	"tempF5":"84℉~73℉",
     *	"tempF6":"90℉~75℉",
     *	"weather1":"阵雨转多云",
     *	"weather2":"晴",
     *	"weather3":"晴",
     *	"weather4":"多云转阴",
     *	"weather5":"阵雨",
     *	"weather6":"多云",
     *	"img1":"4",
     *	"img2":"99",
     *	"img3":"0",
     *	"img4":"2",
     *	"img5":"6",
     *	"img6":"0",
     *	"img7":"1",
     *	"img8":"3",
     *	"img9":"2",
     *	"img10":"7",
     *	"img11":"1",
     *	"img12":"0",
     *	"img_single":"4",
     *	"img_title1":"阵雨",
     *	"img_title2":"多云",
     *	"img_title3":"晴",
     *	"img_title4":"晴",
     *	"img_title5":"多云",
     *	"img_title6":"阵雨",
     *	"img_title7":"多云",
     *	"img_title8":"晴",
     *	"img_title9":"晴",
     *	"img_title10":"多云",
     *	"img_title11":"阵雨",
     *	"img_title12":"多云",
     *	"img_title_single":"阵雨",
     *	"wind1":"东风微风",
     *	"wind2":"无持续风向微风",
     *	"wind3":"北风微风",
     *	"wind4":"东风微风",
     *	"wind5":"东北风3-4级",
     *	"wind6":"南风微风",
     *	"fx1":"微风",
     *	"fx2":"微风",
     *	"fl1":"小于3级",
     *	"fl2":"小于3级",
     *	"fl3":"小于3级",
     *	"fl4":"小于3级",
     *	"fl5":"3-4级",
     *	"fl6":"小于3级",
     *	"index":"低",
     *	"index_d":"天气热，建议着短裙、短裤、短薄外套、T恤等夏季服装。",
     *	"index48":"热",
     *	"index48_d":"天气热，建议着短衫、短裙、短外套、薄型T恤衫等清凉夏季服装。",
     *	"index_uv":"中等",
     *	"index_xc":"不宜",
     *	"index_tr":"适宜",
     *	"index_co":"较不舒适",
     *	"st1":"20",
     *	"st2":"26",
     *	"st3":"36",
     *	"st4":"35",
     *	"st5":"31",
     *	"st6":"29",
     *	"index_cl":"较不易发",
     *	"index_ls":"基本适宜",
     *	"index_ag":"易发"
		}}
	 */
	public String getWeatherForecast()
	{
		//构造抓取数据的URL
		String urlStringForSixDays = URLFIRSTPART + this.cityID + URLSECONDPART;
				
		//下载该URL对应的网页中的内容
		HttpDownloader downloader = new HttpDownloader();
		// download returns an empty string on failure, not null, so an empty result passes through
		// to the caller.
		String allJsonDataString = downloader.download(urlStringForSixDays);
		
		//去除字符串两侧的括号，去掉括号之后才是需要被解析的数据
		String jsonString = DoWithString.doWithKuoHao(allJsonDataString);
		
		// This is the response with its outer parentheses removed. The caller parses it as JSON in
		// the form shown above.
		return jsonString;
		
	}
	

}
