/*
 * Builds every guide page up front, one inflated layout per image resource with its picture scaled
 * to the screen, and hands those same views to the pager as pages are added and removed. The last
 * page uses a second layout that also holds a start button. When that page is instantiated, its
 * button is wired so a tap records in shared preferences that the guide was seen, then starts the
 * main activity and finishes the current one, which needs the context to be an Activity.
 */
package com.talvaza.niceWeather.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talvaza.niceWeather.R;
import com.talvaza.niceWeather.activity.MainActivity;
import com.talvaza.niceWeather.util.staticParams.StaticParams;
import com.example.imagescaletool.CImageScaleDeal;

public class CViewPagerAdapter extends PagerAdapter
{
	private View[] m_views;
//	图片资源列表
	int[] m_imgID;
	private static final String SHAREDPREFERENCES_NAME = "GuideOrMain";
//	上下文
	private Context m_context;
	private static int m_screenHeight;
	private static int m_screenWidth;
	
	public CViewPagerAdapter(Context context, int[] imgID, int height, int width)
	{
		super();
		m_context = context;
		m_imgID = imgID;
		// The screen sizes are static and must be set before getGuidePictureList, which reads them
		// to size the pictures; a later adapter overwrites them for every instance.
		m_screenHeight = height;
		m_screenWidth = width;
		
		m_views = getGuidePictureList(m_context, m_imgID);
	}
	
	@Override
	public void destroyItem(View container, int position, Object object)
	{
		((ViewPager)container).removeView(m_views[position]);
	}

	@Override
	public void finishUpdate(View container)
	{
		
	}

	@Override
	public int getCount() 
	{
		return (m_views != null) ? m_views.length : 0;
	}

	@Override
	public Object instantiateItem(View container, int position)
	{
		((ViewPager)container).addView(m_views[position], 0);
		// findViewById searches the whole pager, and only the last layout holds iv_start_weibo;
		// the listener is set again each time the last page is rebuilt.
		if(position == m_views.length - 1)
		{
			ImageView mStartWeiboImageButton = (ImageView) container.findViewById(R.id.iv_start_weibo);
			mStartWeiboImageButton.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View v) 
				{
					setGuided();
					goHome();
				}
			});
		}
    	return m_views[position];	
	}
	
	private void goHome() 
	{
		// 跳转
		Intent intent = new Intent(m_context, MainActivity.class);
		m_context.startActivity(intent);
		((Activity)m_context).finish();
	}  
	
	private void setGuided() 
	{  
		SharedPreferences preferences = m_context.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
		// 存入数据    
		SharedPreferences.Editor editor = preferences.edit();
		// Stores false under a key equal to the preferences file name; commit writes
		// synchronously, before the activity switch.
		editor.putBoolean(SHAREDPREFERENCES_NAME, false);
		editor.commit();  
	}  

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		// instantiateItem returns the page view itself, so identity is the match.
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader)
	{
		
	}

	@Override
	public Parcelable saveState()
	{
        return null;
	}

	public void startUpdate(View container)
	{
		
	}
	
	private View[] getGuidePictureList(Context context, int[] imgID)
	{
		if(context == null || imgID == null)
			throw new NullPointerException("ViewPagerAdapter,传递的参数（context, imgID有错误）");
		
		View[] views = null;
		// One scaler serves every page picture and is sized from the screen width; the other only
		// sizes the start button image, from fractions of the screen height and width.
		CImageScaleDeal imageScaleDeal = new CImageScaleDeal(context, 
																((int)(StaticParams.GUIDE_PICTURE * m_screenWidth)), 
																m_screenWidth);
		CImageScaleDeal imageScaleDealYes = new CImageScaleDeal(context,
																((int)(0.06510416666666667 * m_screenHeight)),
																((int)(0.4074074074074074 * m_screenWidth)));
		
		views = new View[imgID.length];

		for(int i = 0;i < imgID.length;i++)
		{
			ImageView tempImageView;
			ImageView startImageView = null;

			RelativeLayout view;
			// Every page but the last uses the plain layout: with four ids, pages 0 to 2 are plain
			// and page 3 carries the start button, and a single id yields only the start page.
			if(i < imgID.length - 1)
			{
				view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.what_new_one, null);
				tempImageView = (ImageView) view.findViewById(R.id.one);
				
			}
			else 
			{
				view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.what_new_six, null);
				tempImageView = (ImageView) view.findViewById(R.id.guide_start);
				startImageView = (ImageView) view.findViewById(R.id.iv_start_weibo);
			}
			
			// A scaling failure is only printed; the page is still kept, possibly without its
			// picture.
			try
			{
				imageScaleDeal.scaleImageView(tempImageView, imgID[i]);
				
				if(startImageView != null)
				{
					Bitmap bitmap = imageScaleDealYes.scaleBitmap(R.drawable.start);
					startImageView.setImageBitmap(bitmap);
				}
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
			
			views[i] = view;
		}
		return views;
	}
}
