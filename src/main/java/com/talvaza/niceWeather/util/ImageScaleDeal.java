/*
 * Computes one target pixel size once in the constructor, then applies it to bitmaps by rescaling
 * them or to ImageViews by fixing their size bounds. The constructor throws if any of its four
 * inputs is zero, so every later call uses the same m_imageWidth and m_imageHeight.
 */
package com.talvaza.niceWeather.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 功能：1、可以等比例的缩放图片
 * 
 * */
public class ImageScaleDeal
{
	private int m_imageWidth;
	private int m_imageHeight;

	public ImageScaleDeal(int height, int width, float screenHeightScale,
			float imageScale)
	{

		if (false == scaleImageSize(height, width, screenHeightScale, imageScale))
			throw new NullPointerException("ImageScaleDeal类，初始化异常");
	}

	public Bitmap scaleBitmap(Context context, int resourseID)
	{
		
		// 先判空
		if (context == null)
			return null;

		DoWithBitmap tmpClass = new DoWithBitmap(context);
		// With a non-null context, getBitmap throws when decoding fails, so this method never gets
		// a null bitmap to return.
		Bitmap tmpBitmap = tmpClass.getBitmap(resourseID);
		
		// 不为空的时候
		if (tmpBitmap != null)
			// 改变图片的宽度和高度,
			tmpBitmap = tmpClass.sizeBitmap(tmpBitmap, m_imageWidth,
					m_imageHeight);

		return tmpBitmap;
	}

	/** 传入的为没有按照原始尺寸缩放的图片 */
	public Bitmap scaleBitmap(Bitmap tarBitmap)
	{

		// 判空,空的时候
		if (tarBitmap == null)
			return null;

		// No context is needed because only sizeBitmap is used. The caller's bitmap is recycled
		// whenever scaling produces a new one.
		DoWithBitmap tmpClass = new DoWithBitmap();
		tarBitmap = tmpClass.sizeBitmap(tarBitmap, m_imageWidth, m_imageHeight);

		return tarBitmap;
	}

	// 进行图片剪裁，并使图片按照一定的尺寸进行缩放到imageView中
	public boolean scaleImageView(Context context, ImageView tarImView,
			int resourseID)
	{

		if (context != null && tarImView != null)
		{
			// The view receives the bitmap at its decoded size; only setViewSize's bounds control
			// how large it is shown.
			boolean tmpFlag = false;
			DoWithBitmap tmpDoWithBitmap = new DoWithBitmap(context);
			Bitmap tmpBitmap = tmpDoWithBitmap.getBitmap(resourseID);
			if (tmpBitmap != null)
				tmpFlag = setViewSize(tarImView, tmpBitmap);
			return tmpFlag;
		}
		else
			return false;
	}

	/** 只是将某个imageView按照指定的长宽进行设置 */
	public boolean scaleImageView(ImageView tarIm, Bitmap tarBitmap)
	{

		boolean tmpFlag = false;
		if (tarIm != null && tarBitmap != null)
			tmpFlag = setViewSize(tarIm, tarBitmap);
		return tmpFlag;
	}

	/**
	 * @param height
	 *            - 需要显示的控件的原始高度
	 * @param width
	 *            - 需要显示的控件的原始宽度
	 * @param heightPercent
	 *            - 需要显示的控件的高度占高度的百分比
	 * @param ratio
	 *            - 宽度与高度之比
	 * @return ture - 赋值成功 false- 赋值失败
	 * */
	private boolean scaleImageSize(int height, int width, float heightPercent,
			float ratio)
	{
		// 参数初始化
		if (height != 0 && width != 0 && heightPercent != 0 && ratio != 0)
		{
			// Example: height 1000, heightPercent 0.3 and ratio 1.5 give 300 and then 450, with
			// each cast truncating toward zero. Width is only checked against zero and does not
			// enter the result.
			m_imageHeight = (int) (height * heightPercent);
			m_imageWidth = (int) (m_imageHeight * ratio);
			return true;
		}
		else
			return false;
	}

	private boolean setViewSize(ImageView tarIm, Bitmap tmpBitmap)
	{

		tarIm.setImageBitmap(tmpBitmap);
		// Max width and height only take effect with adjustViewBounds on, which also keeps the
		// bitmap's aspect ratio. Setting min and max to the same value pins both sides to the
		// stored size.
		tarIm.setAdjustViewBounds(true);
		tarIm.setMaxHeight(m_imageHeight);
		tarIm.setMinimumHeight(m_imageHeight);
		tarIm.setMaxWidth(m_imageWidth);
		tarIm.setMinimumWidth(m_imageWidth);
		return true;
	}

}
