/*
 * Shows a web page in a WebView under a skin-colored title bar; tapping the bar or pressing back
 * closes the activity. The page address comes from the intent's action string when it is an http
 * or https URL; otherwise a fixed home page loads. JavaScript, zoom and wide viewport are turned
 * on, while saved passwords, form data and file access are turned off. onResume and onPause time
 * each visible period for statistics.
 */
package com.talvaza.niceWeather.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talvaza.niceWeather.R;
import com.talvaza.niceWeather.changeSkin.ReadOrWriteStyle;
import com.talvaza.niceWeather.changeSkin.SkinColorSelector;
import com.talvaza.niceWeather.util.CYouMengStatistics;
import com.kuwanapp.util.crash.CActivityCollector;
import com.umeng.analytics.MobclickAgent;

public class GuanWangViewActivity extends Activity {
	private WebView mWebView;

	/**
	 * Loaded whenever the intent action is null, empty or not an http/https URL.
	 */
	private static final String HOMEURL = "http://www.weatherhome.example/haotianqi/?niceweather";
	public static final String PC_URL = "http://www.softshop.example/pcsc/?niceweather";
	public static final String USB_URL = "http://www.softshop.example/udisk/?niceweather";
	public static final String CHK_URL = "http://www.softshop.example/chkfilerecovery/?niceweather";
	public static final String FOLDER_URL = "http://www.softshop.example/folderencryper/?niceweather";
	public static final String CLOSED_URL = "http://www.softshop.example/shutdown/?niceweather";
	private long startTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		CActivityCollector.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// 创建windowview
		try {
			setContentView(R.layout.activity_web_view);
			int styleType= ReadOrWriteStyle.getInstance(this).read();
			int color=new SkinColorSelector(styleType).getColor();
			findViewById(R.id.activity_webhome_title_layout).setBackgroundColor(color);
			findViewById(R.id.activity_webhome_title_layout).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			mWebView = (WebView) findViewById(R.id.webview);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A false result becomes a RuntimeException, so a failed page setup aborts creation of the
		// activity.
		if (!setWebViewGoTo(mWebView)) {
			throw new RuntimeException("官网页面设置页面出现异常");
		}
	}

	private boolean setWebViewGoTo(WebView mWebView) {

		boolean bool_isNorMalSet = true;
		WebSettings webSettings = mWebView.getSettings();
		// 启用JavaScript
		webSettings.setJavaScriptEnabled(true);
		// 其他的设置
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSupportZoom(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setAllowFileAccess(false);
		try {
			// The action string is treated as the URL. For example, an action with the file scheme
			// fails isWebUrl and the home page loads instead.
			String urlString = getIntent().getAction();
			if (urlString != null && !"".equals(urlString) && isWebUrl(urlString)) {
				// 第一个跳转
				// 目测用来接受URL的变量为urlString
				mWebView.loadUrl(urlString);
				// The client is installed only on this path; pages opened from the home page
				// fallback get the WebView's default link handling.
				mWebView.setWebViewClient(new MyWebViewClient()); // 这段代码可以将WebView设置为自己的默认浏览器，进行自己来控制网页的跳转
			} else {
				mWebView.loadUrl(HOMEURL);
			}
		} catch (Exception e) {
			e.printStackTrace();
			bool_isNorMalSet = false;
		}

		return bool_isNorMalSet;

	}

	/**
	 * A URL without a scheme gives null, and equalsIgnoreCase(null) is false, so it is rejected;
	 * "HTTPS" passes because case is ignored.
	 */
	private static boolean isWebUrl(String url) {
		String scheme = Uri.parse(url).getScheme();
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}

	// 设置官网
	class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loads every clicked link in this same WebView and returns true to mark the
			// navigation as handled.
			view.loadUrl(url);
			return true;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back closes the whole activity instead of stepping through page history; any other key
		// returns false without calling super.
		boolean bool_handle = false;
		// 首先要解决的是退回键返回上一页面
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 点击退回键
			// 但是由于到下一级以后这里就是起不到退回效果----------
			finish();
			bool_handle = true;
		}
		return bool_handle;
	}

	@Override
	protected void onDestroy() {
		// Pairs with the addActivity call in onCreate.
		CActivityCollector.getInstance().removeActivity(this);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getName());
		MobclickAgent.onPause(this);
		// Reports the time elapsed since the startTime taken in onResume.
		CYouMengStatistics.stayInHomeWebTime(GuanWangViewActivity.this, startTime);

	}

	@Override
	protected void onResume() {
		// Stamped before super.onResume so the timed period starts as the page becomes visible.
		startTime = System.currentTimeMillis();
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getName());
		MobclickAgent.onResume(this);
	}
}
