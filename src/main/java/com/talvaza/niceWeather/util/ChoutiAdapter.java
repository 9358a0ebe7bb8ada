/*
 * Binds a list of maps to rows that hold a city name, a temperature text and a scaled weather
 * image, taking the from keys and to view ids in that fixed order. The image size and pixel text
 * size are computed once in the constructor from the screen size and reused for every row. Rows
 * are recycled through a holder kept in the view tag.
 */
package com.talvaza.niceWeather.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talvaza.niceWeather.util.font.FontSizeUtil;
import com.talvaza.niceWeather.util.staticParams.StaticParams;
import com.example.imagescaletool.CImageScaleDeal;

import java.util.List;
import java.util.Map;

public class ChoutiAdapter extends SimpleAdapter {
	
	private int m_resourse;
	private List<Map<String, Object>> m_data;
	private Context m_context;
	private String []m_from;
	private int []m_to;
	
	private CImageScaleDeal m_imageScaleDeal;
	private FontSizeUtil m_fontSizeUtil;
	private int m_textSize;

	public ChoutiAdapter(Context context, List<Map<String, Object>> data,
			int resource, String[] from, int[] to, int screenHeight, int screenWidth,
			float verticalImageRatio, float selfImageRatio) {
		super(context, data, resource, from, to);
		
		m_context = context;
		m_data = data;
		m_resourse = resource;
		m_from = from;
		m_to = to;
		// The first scaling size is a fraction of the screen height, for example 1920 × 0.05 = 96.
		// The second is that value times selfImageRatio, truncated to int.
		int temp_size = (int) (screenHeight * verticalImageRatio);
		m_imageScaleDeal = new CImageScaleDeal(m_context, temp_size
				,(int)(temp_size * selfImageRatio));
		m_fontSizeUtil = new FontSizeUtil(m_context);
		// Produces one pixel text size, scaled from the StaticParams reference values and applied
		// to both text views of every row.
		m_textSize = m_fontSizeUtil.adjustFontSize(screenWidth, screenHeight, StaticParams.exampleNormalTextPX, StaticParams.exampleDeviceHeight);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Only a new row is inflated and searched with findViewById. A reused row gets its holder
		// back from the tag.
		if(convertView == null){
			
			convertView = LayoutInflater.from(m_context).inflate(m_resourse, null);
			viewHolder = new ViewHolder();
			viewHolder.cityTextView = (TextView) convertView.findViewById(m_to[0]);
			viewHolder.tempTextView = (TextView) convertView.findViewById(m_to[1]);
			viewHolder.weatherImageView = (ImageView) convertView.findViewById(m_to[2]);
			
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// from[0] and from[1] must map to CharSequence values, and from[2] to an Integer, which
		// the cast below unboxes. Any other type throws ClassCastException.
		viewHolder.cityTextView.setText((CharSequence) m_data.get(position).get(m_from[0]));
		viewHolder.cityTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_textSize);
		viewHolder.tempTextView.setText((CharSequence) m_data.get(position).get(m_from[1]));
		viewHolder.tempTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_textSize);
		// A new bitmap is produced each time a row is bound, recycled rows included.
		Bitmap bitmap = m_imageScaleDeal.scaleBitmap((int)m_data.get(position).get(m_from[2]));
		viewHolder.weatherImageView.setImageBitmap(bitmap);
		
		
		return convertView;
	}
	
	private final class ViewHolder {
		TextView cityTextView;
		TextView tempTextView;
		ImageView weatherImageView;
		
	}
	
	
	
}
