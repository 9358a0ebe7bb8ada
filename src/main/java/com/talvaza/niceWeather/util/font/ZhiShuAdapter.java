/*
 * Adapter for a list of index entries, each row showing a picture, a meaning text and a status
 * text taken from three parallel arrays at the same position. The row count comes from the picture
 * array only. The constructor sizes a CImageScaleDeal from the screen height and two scale
 * factors, and getView scales each picture through it. Text size comes from
 * FontSizeUtil.adjustFontSize with the example values in StaticParams. A ViewHolder stored in the
 * row's tag lets recycled rows skip the findViewById lookups.
 */
package com.talvaza.niceWeather.util.font;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvaza.niceWeather.POJO.City;
import com.talvaza.niceWeather.R;
import com.talvaza.niceWeather.util.staticParams.StaticParams;
import com.example.imagescaletool.CImageScaleDeal;

public class ZhiShuAdapter extends BaseAdapter {
	
	FontSizeUtil fontSizeUtil;
	
	int mcurrentScreenWidth;
	int mcurrentScreenHeight;
	
	Context mContext = null;
	City mCity = null;
	
	Integer[] mzhishuPicture ;// 显示的图片
	String[] mzhishuString ;// 显示的文字
	String[] mzhishuStatus ;//状态
	
	CImageScaleDeal mScaleDeal = null;

	public ZhiShuAdapter(Context context, Integer[] zhishuPicture,
			String[] zhishuString, String [] zhishuStatus, int currentScreenWidth, int currentScreenHeight,float televisionImageScale, float realImageScale) {
		mContext = context;
		mzhishuPicture = zhishuPicture;
		mzhishuString = zhishuString;
		mzhishuStatus = zhishuStatus;
		fontSizeUtil = new FontSizeUtil(mContext);
		mcurrentScreenWidth = currentScreenWidth;
		mcurrentScreenHeight = currentScreenHeight;
		//View中图片的大小
		int showHightViewSize = (int) (televisionImageScale * currentScreenHeight);
		int resizeHightViewSize = (int) (showHightViewSize * realImageScale);
		mScaleDeal =  new CImageScaleDeal(mContext, showHightViewSize, resizeHightViewSize);
	}

	@Override
	public int getCount() {
		// Only the picture array sets the count, so both string arrays must be at least this long
		// or getView indexes past their end.
		return mzhishuPicture.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the row's data.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(mScaleDeal == null || mContext == null){
			throw new NullPointerException("ZhiShuAdapter中，构造函数，初始化数据时，出现异常，有空值");
		}
		ViewHolder holder;
		if (convertView == null) {
			// Inflated with no parent, so the layout's root parameters are not applied from the
			// list.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.zhishu_element, null);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.zhishu_picture);
			holder.textViewMean = (TextView) convertView.findViewById(R.id.zhishu_means);
			holder.textViewStatus = (TextView) convertView.findViewById(R.id.zhishu_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		if (position > mzhishuPicture.length - 1) {
			throw new NullPointerException("ZhiShuAdapter中,getView,图片ID数组,越界");
		}
		
		Bitmap bitmap = mScaleDeal.scaleBitmap(mzhishuPicture[position]);
		holder.imageView.setImageBitmap(bitmap);
		// The same size results for every row. Example: 720×1280 screen, example 30 px at 1920 →
		// 30 × 1280 / 1920 = 20 px, using the larger screen side.
		int textSize = fontSizeUtil.adjustFontSize(mcurrentScreenWidth, mcurrentScreenHeight, StaticParams.exampleNormalTextPX, StaticParams.exampleDeviceHeight);
		holder.textViewMean.setText(mzhishuString[position]);
		holder.textViewMean.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		holder.textViewStatus.setText(mzhishuStatus[position]);
		holder.textViewStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		return convertView;
	}

	/**
	 * 缓存列表项中的控件
	 */
	private final class ViewHolder {
		/** 图片 */
		public ImageView imageView;
		/** 意义 */
		public TextView textViewMean;
		/** 状态，是否适合与大风等等。 */
		public TextView textViewStatus;
	}
}
