/*
 * Shows a full-screen, title-less pager of three guide images, handing the adapter the screen's
 * pixel height and width.
 */
package com.talvaza.niceWeather.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Window;

import com.talvaza.niceWeather.R;
import com.talvaza.niceWeather.guide.CViewPagerAdapter;
import com.kuwanapp.util.crash.CActivityCollector;

/**
 * 第一次使用时的引导页，最后一页的开始按钮进入主界面
 */
public class CGuideActivity extends Activity {
	private static final int[] GUIDE_IMAGES = { R.drawable.guide_960_1, R.drawable.guide_960_2,
			R.drawable.guide_960_3 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		CActivityCollector.getInstance().addActivity(this);
		// Has to come before setContentView, since the platform rejects window features requested
		// after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(new CViewPagerAdapter(this, GUIDE_IMAGES, metrics.heightPixels, metrics.widthPixels));
	}

	@Override
	protected void onDestroy() {
		// Pairs with the addActivity call in onCreate, so each instance is added once and removed
		// once.
		CActivityCollector.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
