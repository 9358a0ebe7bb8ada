/*
 * Holds five index and advice string pairs, extracted from a map of inner maps keyed by short
 * codes. The map constructor looks up each code and copies that inner map's "index" and "details"
 * entries into one field pair. The no-argument constructor leaves all ten fields null, and the
 * getters only return the stored strings.
 */
package com.talvaza.niceWeather.POJO;

import java.util.HashMap;
import java.util.Map;

//******************************************************************
/**
 * 小米天气返回结果里面的各个指数的信息
 */
//******************************************************************
public class CXiaoMiZhishu
{
	private String xichezhishu;
	private String xichejianyi;
	private String fangshaizhishu;
	private String fangshaijianyi;
	private String liangshaizhishu;
	private String liangshaijianyi;
	private String yundongzhishu;
	private String yundongjianyi;
	private String chuanyishushidu;
	private String zhuozhuangjianyi;

	public CXiaoMiZhishu()
	{
		super();
	}

	public CXiaoMiZhishu(HashMap<String, HashMap<String, String>> zhishuMap)
	{
		super();
		// With a null map, the exception is thrown and caught on the spot, so nothing reaches the
		// caller and the object comes back with all ten fields null.
		if (zhishuMap == null)
		{
			try
			{
				throw new Exception("生成CXiaoMiZhishu时，参数有异常");
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		} else
		{
			initParam(zhishuMap);
		}
	}

	/**
	 * Each code is handled on its own. A missing code leaves both of its fields null, and an inner
	 * map lacking "index" or "details" leaves just that field null. For example, {"xc": {"index":
	 * "A"}} makes getXichezhishu() return "A", while getXichejianyi() and every other getter
	 * return null.
	 */
	private void initParam(HashMap<String, HashMap<String, String>> zhishuMap)
	{
		// 洗车 index,details
		Map<String, String> map = zhishuMap.get("xc");
		if (map != null)
		{
			xichezhishu = map.get("index");
			xichejianyi = map.get("details");
		}

		// 防晒 index,details
		map = zhishuMap.get("fs");
		if (map != null)
		{
			fangshaizhishu = map.get("index");
			fangshaijianyi = map.get("details");
		}

		// 晾晒 index,details
		map = zhishuMap.get("ls");
		if (map != null)
		{
			liangshaizhishu = map.get("index");
			liangshaijianyi = map.get("details");
		}

		// 运动 index,details
		map = zhishuMap.get("yd");
		if (map != null)
		{
			yundongzhishu = map.get("index");
			yundongjianyi = map.get("details");
		}

		// 穿衣 index,details
		map = zhishuMap.get("ct");
		// The "ct" pair fills chuanyishushidu and zhuozhuangjianyi, whose names do not follow the
		// zhishu/jianyi pattern used by the other four pairs.
		if (map != null)
		{
			chuanyishushidu = map.get("index");
			zhuozhuangjianyi = map.get("details");
		}
	}

	public String getXichezhishu()
	{
		return xichezhishu;
	}

	public String getXichejianyi()
	{
		return xichejianyi;
	}

	public String getFangshaizhishu()
	{
		return fangshaizhishu;
	}

	public String getFangshaijianyi()
	{
		return fangshaijianyi;
	}

	public String getLiangshaizhishu()
	{
		return liangshaizhishu;
	}

	public String getLiangshaijianyi()
	{
		return liangshaijianyi;
	}

	public String getYundongzhishu()
	{
		return yundongzhishu;
	}

	public String getYundongjianyi()
	{
		return yundongjianyi;
	}

	public String getChuanyishushidu()
	{
		return chuanyishushidu;
	}

	public String getZhuozhuangjianyi()
	{
		return zhuozhuangjianyi;
	}
}
