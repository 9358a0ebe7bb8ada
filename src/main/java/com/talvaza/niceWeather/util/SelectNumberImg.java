/*
 * Turns a temperature string into the drawable ids that display it: an optional minus image, one
 * digit image per character, then the closing temperature image, built by getNumberImg from the
 * string given to getInstance.
 */
package com.talvaza.niceWeather.util;

import com.talvaza.niceWeather.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 根据温度字符串选出对应的数字图片
 *
 */
@SuppressWarnings("unused")
public class SelectNumberImg
{
	private String paramTemp;
	/**
	 * Digits 0 to 9 sit at their own index; the last two entries are the minus and temperature
	 * images, read as m_size - 2 and m_size - 1.
	 */
	private int m_numberImage[] = new int[]
	{
		R.drawable.number_0,
		R.drawable.number_1,
		R.drawable.number_2,
		R.drawable.number_3,
		R.drawable.number_4,
		R.drawable.number_5,
		R.drawable.number_6,
		R.drawable.number_7,
		R.drawable.number_8,
		R.drawable.number_9,
		R.drawable.number_negative,
		R.drawable.number_temp,
	};
	private int m_size = m_numberImage.length;
	
	private SelectNumberImg(String temp)
	{
		this.paramTemp = temp;
	}
	
	public static SelectNumberImg getInstance(String temp)
	{
		return new SelectNumberImg(temp);
	}
	
	public int size()
	{
		return m_size;
	}
	
	public int[] getNumberImg()
	{
		String temp = paramTemp;
		int ret[] = null;
		List<Integer> tmpList = new ArrayList<Integer>();
		
		// Only 1 to 3 characters pass, so -12 works while -123 returns null.
		if(temp == null || "".equals(temp) || temp.length() >= 4 || temp.length() == 0)
		{
			return ret;
		}
		
		if('-' == temp.charAt(0))
		{
			tmpList.add(m_numberImage[m_size - 2]);
			temp = temp.substring(1, temp.length());
		}

		for(int i = 0; i < temp.length(); i++)
		{
			String tempS = temp.substring(i, i + 1);
			try
			{
				// Any non-digit, as in 2a, makes the whole result null.
				int tmp = Integer.valueOf(tempS);
				tmpList.add(m_numberImage[tmp]);
			}
			catch (NumberFormatException e)
			{
				e.printStackTrace();
				return null;
			}

		}
		// -5 ends as {number_negative, number_5, number_temp}; a lone - gives just the minus and
		// temperature images.
		tmpList.add(m_numberImage[m_size - 1]);
		ret = new int[tmpList.size()];
		for(int i = 0; i < tmpList.size(); i++)
		{
			ret[i] = tmpList.get(i);
		}
		
		return ret;
	}
	
	
}
