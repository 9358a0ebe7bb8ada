/*
 * String helpers with no shared state: doWithKuoHao unwraps JSON from a surrounding call such as
 * cb({...}), doWithDuoyuFuhao trims a scraped fragment to its tail, formatCity cuts a place name
 * out of an address by where 省, 市, 县 and 区 fall, and moveContentBeforeDot keeps what follows the
 * last dot.
 */
package com.talvaza.niceWeather.util;

/**
 * 
 * 将所有对于字符串的操作放于此类中，实为String的工具类
 *
 */
@SuppressWarnings("unused")
public class DoWithString 
{
	/**
	 * 因为获得的json数据中包含一对括号
	 * 在类HttpDownloader中定义方法download将网址所对应的文件的内容转换为一个字符串
	 * 类型为：{"101090101":"21,23,27,28,29,29","101090102":"21,25,26,23,22,23",
	 * "101090103":"22,23,27,27,27,27","101090104":"21,21,24,26,28,30",
	 * "101090105":"21,23,25,28,30,32","101090106":"21,22,25,28,30,32"}
	 * 也就是说{json}这种的
	 * 所以要将这第一层的括号去掉才能得到真正的json数据
	 * 
	 * 参数：传入包含第一层<括号>的json数据
	 * 注意事项：传入的参数不能是空值
	 */
	public static String doWithKuoHao(String allJsonString)
	{
		// The greedy pattern drops everything through the last '(' and replace then removes every
		// remaining ')', so cb({"a":"1"}) becomes {"a":"1"}; text without '(' keeps its prefix,
		// and null input throws NullPointerException.
		return allJsonString.replaceAll("^.*\\(", "").replace(")","");
	}


	
	/**
	 * 因为将本地抓取得到的现在的城市的温度
	 * （如var cityweather ={"dataSK":{"cityname":"沙井","temp":"15",
	 * "wd":"东","ws":"2级","sd":"72%","wse":"0mm","time":"08:10","sm":"64"},
	 * "dataZS":{"p":"--","co":{"des":"湿度大，温度低，有风，建议在中午气温较高或阳光较强时进行","index":"较不易"},
	 * "ls":{"des":"天气较冷，但不算太低，年老体弱的人适宜户外适当锻炼，运动时的着装要注意保暖，宜穿全棉或棉 麻质地的服装","index":"锻炼"},
	 * "xc":{"des":"无雨且风力较小，较适宜洗车，请放心洗车", "index":"较适宜"},"pl":{"des":"污染气象条件较差存在, 市区主要空气污染物是氮氧化物,","index":"轻污染"},"gj":{"des":"外出时请携带雨伞。","index":"带伞"},
	 * "uv":{"des":"由于天空被云层遮挡,紫外线将非常弱,可以外出.","index":"弱"}
	 * 	}
	 * }）
	 * 中得到的不只是真正的温度，而是var cityweather ={"dataSK":{"temp":"15","time":"08:10"}}的格式
	 * 所以需要加工，最后只得到真正的值
	 * 
	 * 参数：输入var cityweather ={"dataSK":{"temp":"15","time":"08:10"}}
	 * 目前的情况，以便能够解析
	 * 返回值：得到真正的值
	 */
	public static String doWithDuoyuFuhao(String string)
	{
		// http获得的得到有前缀var cityweather ={"dataSK":{"temp":"15"的情况
		String result = string.replace("}", "").replaceAll("^.*\\,", "").replaceAll("^.*\\=", "");
		// Traced for var cityweather ={"dataSK":{"temp":"15","time":"08:10"}}: dropping '}' and
		// then everything through the last comma leaves "time":"08:10", which has no '=' left to
		// strip.
		return result;
	}
	
	/**
	 * 1、500大小
	 * 2、北京
	 * 3、北京市海淀区；苏州市姑苏区
	 * 4、北京市朝阳区北京市国际关系学院；北京市海淀县
	 * @param addr 输入，地址信息
	 * @return 返回，比如“苏州”
	 */
	public String formatCity(String addr)
	{
		// Stays null for null or empty input and for any address no branch matches, such as one
		// with none of 市 and 县.
		String province = null;
		if(addr == null || "".equals(addr))
		{
			
		}
		else
		{
			boolean isBeijing = addr.contains("北京市") && addr.contains("区");
			if(isBeijing)
			{
				// 北京市海淀区 gives 海淀, the text between the first 市 and the first 区.
				province = addr.substring(addr.indexOf("市") + 1, addr.indexOf("区"));
			}
			else
			{
				boolean isXian = addr.contains("县");
				if(isXian)
				{
					// i is the gap from the first 市 to the first 县, and only 1 to 4 is used:
					// 北京市海淀县 gives i = 3 and 海淀, X市Y县 gives i = 2 and keeps the 县 as Y县, and i = 1
					// yields an empty string; with no 市, indexOf is -1 so the name starts at index
					// 0.
					int i = addr.indexOf("县") - addr.indexOf("市");
					if(i < 5)
					{
						if(i > 0)
						{
							if(i == 2)
							{
								province = addr.substring(addr.indexOf("市") + 1, addr.indexOf("县") + 1);
							}
							else
							{
								province = addr.substring(addr.indexOf("市") + 1, addr.indexOf("县"));
							}
						}
					}
				}
				else
				{
					int s = addr.indexOf("市");
					int e = addr.lastIndexOf("市");
					// s equals e when there is exactly one 市, or none, when both are -1.
					if(s == e)
					{
						// 江苏省苏州市 gives 苏州; without a 省 before the 市, 苏州市姑苏区 gives 苏州 taken from
						// the start.
						if(addr.contains("省") && s > addr.indexOf("省"))
						{
							province = addr.substring(addr.indexOf("省") + 1, addr.indexOf("市"));
						}
						else
						if(addr.contains("市"))
						{
							province = addr.substring(0, addr.indexOf("市"));
						}
					}
					else
					{
						// With two or more 市 the text between the first and last is kept, so
						// 苏州市常熟市 gives 常熟.
						province = addr.substring(addr.indexOf("市") + 1, addr.lastIndexOf("市"));
					}
				}
			}
		}
		return province;
	}
	

	/**
	 * 
	 * 参数;传入的字符串要有至少一个.（点）
	 * 将例如com.talvaza.niceWeather变为niceWeather
	 * 即将xxx.com、xxx.xxx.xx、.xxx格式的字符串中的.以及.以前的所有字符串去掉
	 * 
	 * @param string 参数;传入的字符串要有至少一个.（点）
	 * @return 将例如com.talvaza.niceWeather变为niceWeather
	 */
	public String moveContentBeforeDot(String string)
	{
		// Greedy, so com.talvaza.niceWeather gives niceWeather; a string with no dot comes back
		// unchanged.
		return string.replaceAll("^.*\\.", "");
	}
}
