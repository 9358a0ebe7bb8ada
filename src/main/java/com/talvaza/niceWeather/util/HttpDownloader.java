package com.talvaza.niceWeather.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 
 * 下载网络文件的工具类
 *
 */

public class HttpDownloader
{
	private URL url;
	BufferedReader buffer = null;
	
	/**
	 * 下载网络文件
	 * 
	 * @param urlStr 网址
	 * @return 网址所表示的文件内容
	 */
	public String download(String urlStr)
	{
		StringBuffer sb = new StringBuffer();
		
		try
		{
			url = new URL(urlStr);
			HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
			buffer = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
			String line = null;
			// readLine drops line breaks, so the lines are joined with no separator.
			while((line = buffer.readLine()) != null)
			{
				sb.append(line);
			}
		}
		catch (Exception e)
		{
			// On any failure an empty string is returned, never null and never the text read so
			// far, so callers take a cut-off download for a failed one.
			e.printStackTrace();
			sb.setLength(0);
		}
		finally
		{
			try
			{
				if(buffer != null)
				{
					buffer.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
}
