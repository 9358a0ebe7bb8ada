/*
 * Shows a fixed home page in a WebView under a title bar tinted with the stored skin color.
 * onCreate registers the activity with the collector, removes the window title, inflates the
 * layout and tints its title bar. It then looks up the back button and the WebView, throwing if
 * either step reports failure, and starts loading the page. Both the on-screen back button and the
 * hardware back key finish the activity, and onDestroy unregisters it.
 */
package com.talvaza.niceWeather.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.talvaza.niceWeather.R;
import com.talvaza.niceWeather.changeSkin.ReadOrWriteStyle;
import com.talvaza.niceWeather.changeSkin.SkinColorSelector;
import com.kuwanapp.util.crash.CActivityCollector;

public class WebViewActivity extends Activity
{
    private static final String HOMEURL = "http://www.vendor-home.example/";
	private ImageView m_backbView;
	private WebView mWebView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
	    CActivityCollector.getInstance().addActivity(this);
		// Must come before setContentView, since Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题
		super.onCreate(savedInstanceState);
		// A failure while reading the skin index or tinting the title is only logged, so the title
		// bar keeps the layout's own background.
		try
		{
			setContentView(R.layout.activity_web_view);
			int skinColorSelIndex = ReadOrWriteStyle.getInstance(
					WebViewActivity.this).read();
			SkinColorSelector skinColorSel = new SkinColorSelector(skinColorSelIndex);
			int tmpColor = skinColorSel.getColor();
			View tmpView = findViewById(R.id.activity_webhome_title_layout);
			tmpView.setBackgroundColor(tmpColor);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// 初始化组件
		if (!initWidget())
			throw new RuntimeException("官网页面初始化组件出现异常");
		// 设置前往的页面
		if (!setWebViewGoTo(mWebView))
			throw new RuntimeException("官网页面设置页面出现异常");
		// 添加返回操作
		m_backbView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}

	/**
	 * 初始化组件
	 * 
	 * @return true - 操作正常， false - 操作异常
	 */
	private boolean initWidget()
	{
		try
		{
			m_backbView = (ImageView) findViewById(R.id.activity_webhome_button);
			mWebView = (WebView) findViewById(R.id.webview);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}

	private boolean setWebViewGoTo(WebView mWebView)
	{
		try
		{
			// 加载需要显示的网页
			mWebView.loadUrl(HOMEURL);
			// loadUrl only starts an asynchronous load, so this client is already in place for the
			// first page's link clicks.
			mWebView.setWebViewClient(new MyWebViewClient());
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		//按返回键返回上一个页面
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back always closes the activity, even when the WebView holds earlier pages. Other
			// keys return false without calling super, so Activity's default key handling does not
			// run.
			finish();
			return true;
		}
		return false;
	}

	class MyWebViewClient extends WebViewClient
	{
		// 如果点击的页面中有链接点击后也能在当前地点显示，而不是用手机自带的浏览器打开
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url){
			// Returning true tells WebView the app handled the navigation, so the loadUrl call
			// here is what actually opens the link.
			view.loadUrl(url);
			return true;
		}
	}

	@Override
    protected void onResume()
    {
	    super.onResume();
    }

	@Override
    protected void onDestroy()
    {
	    // Pairs with the addActivity call made at the start of onCreate.
	    CActivityCollector.getInstance().removeActivity(this);
	    super.onDestroy();
    }
}
