/*
 * Decodes drawable resources into bitmaps, rescales bitmaps to exact pixel sizes and wraps bitmaps
 * as drawables. The Context given to the constructor is needed only by getBitmap and
 * bitmapToDrawable. With the no-argument constructor both return null, while sizeBitmap works
 * without it.
 */
package com.talvaza.niceWeather.util;

import java.io.IOException;
import java.io.InputStream;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class DoWithBitmap
{
	private Context context;

	public DoWithBitmap(Context context)
	{
		this.context = context;
	}
	
	public DoWithBitmap()
	{
		
	}

	/**
	 * @param ImageID
	 *            - R.drawable.image
	 * @return bitmap
	 */
	public Bitmap getBitmap(int ImageID)
	{
		
		Bitmap bitmap = null;
		// 先判断当前的内容是否为空
		if(context != null)
		{
			Options options = new Options(); 
			// These flags let decoded pixels be reclaimed and re-decoded on older Android
			// releases; newer releases ignore them.
			options.inPurgeable = true;
			options.inInputShareable = true; 
	        
			InputStream ins = context.getResources().openRawResource(ImageID);
			bitmap = BitmapFactory.decodeStream(ins, null, options);
			try
			{
				ins.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			
			// A failed decode throws instead of returning null, so with a context this method
			// never returns null.
			if (bitmap == null)
				throw new NullPointerException("DoWithBitmap类,getBitmap()方法，获得图片为空");
		}
		return bitmap;
	}

	/**
	 * 改变bitmap的尺寸，但遭到GC清理
	 * 
	 * @param bitmap
	 *            - 原始bitmap
	 * @param newWidth
	 *            - 新图片的宽度
	 * @param newHeight
	 *            - 新图片的高度
	 */
	public Bitmap sizeBitmap(Bitmap bitmap, float newWidth, float newHeight)
	{
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// The scale is target size over source size, for example 50/200 = 0.25 and 50/100 = 0.5
		// when a 200x100 bitmap is sized to 50x50.
		float scaleWidth = newWidth / width;
		float scaleHeight = newHeight / height;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap sizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

		// createBitmap can hand back the source itself when nothing changes, so the source is
		// recycled only when a new bitmap was made. Callers must then stop using the bitmap they
		// passed in.
		if (sizeBitmap != bitmap)
			bitmap.recycle();
		return sizeBitmap;
	}

	// 将Bitmap转化为Drawable
	public Drawable bitmapToDrawable(Bitmap bitmap)
	{
		// 首先要判空
		if (context == null)
		{
			return null;
		}
		else
		{
			@SuppressWarnings("deprecation")
			Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
			return drawable;
		}
	}
}
