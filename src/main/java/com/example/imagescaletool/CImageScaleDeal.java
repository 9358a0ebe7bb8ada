package com.example.imagescaletool;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talvaza.niceWeather.util.DoWithBitmap;

/**
 * 图像拉伸压缩类
 *
 */
public class CImageScaleDeal {

	 /**
     * DoWithBitmap类用来处理图像
     */
	private DoWithBitmap m_doWithBitmap;
	 /**
     * 如果适应图片，设置为true
     */
	private boolean isAjustImg ;
	
	 /**
     * 要拉伸的图像的高度
     */
	private int m_height;
	 /**
     * 图片拉伸后的宽度
     */
	private int m_width;

	/**
	 * 用于以原图的高度和宽度来确定拉伸图像的高度和宽度
	 * @param context 应用的上下文
	 */
	public CImageScaleDeal(Context context)
	{
		// With isAjustImg true, m_height and m_width stay 0 and are never read, so bitmaps and
		// views keep their own size.
		isAjustImg = true;
		m_doWithBitmap = new DoWithBitmap(context);
	}
	/**
	 * CImageScaleDeal类的构造函数，用于决定要拉伸的图的参数
	 * 
	 * @param context 应用的上下文
	 * @param height 要拉伸到的高度
	 * @param width 要拉伸到的宽度
	 */
	public CImageScaleDeal(Context context,int height,int width)
	{
		// A null context or negative size is only logged; construction goes on with the given
		// values.
		if(context==null || height<0 || width<0)
		{
			try
			{
				throw new Exception("图片拉缩类ImageScaleDeal构造函数,传入的参数有异常");
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		isAjustImg = false;
		m_height = height;
		m_width = width;
		m_doWithBitmap = new DoWithBitmap(context);
	}  
	 
	/**
	 * 通过图片资源ID来拉伸图像
	 * @param imageID 图片资源的ID
	 * @return 成功为拉伸后的bitmap，失败返回null
	 */
	public Bitmap scaleBitmap(int imageID)
	{
		Bitmap resultBitmap;
		if(m_doWithBitmap==null)
		{
			resultBitmap = null;
		}
		else
		{
			resultBitmap = m_doWithBitmap.getBitmap(imageID);
			if(!isAjustImg)
			{
				if(resultBitmap!=null)
				{
					// sizeBitmap takes width before height, the reverse of the constructor's
					// order.
					resultBitmap = m_doWithBitmap.sizeBitmap(resultBitmap, m_width, m_height);
				}
			}
		}
		
		return resultBitmap;
	}
	
	
	/**
	 * 通过bitmap来拉伸图像
	 * @param bitmap 要拉伸的图像
	 * @return 拉伸后的bitmap，无需拉伸时返回原图
	 */
    public Bitmap scaleBitmap(Bitmap bitmap)
    {
        if(!isAjustImg && bitmap!=null)
        {
            bitmap = m_doWithBitmap.sizeBitmap(bitmap, m_width, m_height);
        }
        return bitmap;
    }
	/**
	 * 将源码资源文件中的图片拉缩后，赋给ImageView
	 * @param ivIv 要赋给的ImageView
	 * @param resourseID 图片源码资源id
	 * @return 设置成功返回true
	 */
	public boolean scaleImageView(ImageView ivIv,int resourseID)
	{
		boolean isSetSuccess = false;
		if(m_doWithBitmap!=null && ivIv!=null)
		{
			// The bitmap itself is not resized here; only the view's layout size is changed, in
			// setViewSize.
			Bitmap bitmap = m_doWithBitmap.getBitmap(resourseID);
			if(bitmap !=null)
				isSetSuccess = setViewSize(ivIv,bitmap);
		}
		
		return isSetSuccess;
	}
	/**
	 * 将一bitmap拉缩后，赋给ImageView
	 * @param ivIv 要赋给的ImageView
	 * @param bitmap 要赋值的图片
	 * @return 设置成功返回true
	 */
	public boolean scaleImageView(ImageView ivIv,Bitmap bitmap)
	{
		boolean isSetSuccess = false;
		if(ivIv!=null && bitmap!=null)
		{
			isSetSuccess = setViewSize(ivIv,bitmap);
		}
		
		return isSetSuccess;
	}
	
	/**
	 * 将拉缩后的bitmap赋给ImageView
	 * @param ivIv 要赋给的ImageView
	 * @param bitmap 要赋值的图片
	 * @return 总是返回true
	 */
	private boolean setViewSize(ImageView ivIv,Bitmap bitmap)
	{
		ivIv.setImageBitmap(bitmap);
		if(!isAjustImg)
		{
		    ViewGroup.LayoutParams para;
	        // This edits the view's own params object (a new one when it has none), after the
	        // bitmap has been set, and sets it back so that the new size is laid out.
	        para = ivIv.getLayoutParams();
	        if (para == null)
	            para = new ViewGroup.LayoutParams(m_width, m_height);
	        para.height = m_height;
	        para.width = m_width;
	        ivIv.setLayoutParams(para);
		}
		
		
        return true;
	}
}
