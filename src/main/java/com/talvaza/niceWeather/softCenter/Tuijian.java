/*
 * Shows a skin-coloured page of recommended software where each button records an analytics click.
 * Most buttons open a web page in GuanWangViewActivity; two of them download an APK on a
 * background thread and hand it to the package installer. The download runs from onClick through
 * installWeatherApp to downloadApp, which shows a progress dialog and starts DownLoadThread. The
 * thread shares progress, mSavePath and apkNameString with the UI thread and reports through
 * mHandler, which updates the circle bar, installs the file or closes the dialog. onResume and
 * onPause bracket each visit for statistics.
 */
package com.talvaza.niceWeather.softCenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Toast;

import com.talvaza.niceWeather.R;
import com.talvaza.niceWeather.activity.GuanWangViewActivity;
import com.talvaza.niceWeather.changeSkin.ReadOrWriteStyle;
import com.talvaza.niceWeather.changeSkin.SkinColorSelector;
import com.talvaza.niceWeather.util.CYouMengStatistics;
import com.talvaza.niceWeather.util.WebSituation;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class Tuijian extends Activity implements View.OnClickListener {

	/**
	 * Held as fields so the thread's finally block can close whichever of the connection and
	 * streams were opened; only DownLoadThread assigns them.
	 */
	private HttpURLConnection connection;
	private Dialog mDownloadDialog;
	/**
	 * Both are created by createDownLoadDialog before the thread starts, and mHandler relies on
	 * them being set when messages arrive.
	 */
	private CircleBar mCircleBar;
	private DownLoadThread mDownLoadThread;
	private InputStream mInputStream;
	private FileOutputStream mfos;

	private String mSavePath;// app下载全路径
	/**
	 * Percentage from 0 to 100, written by the download thread and read on the UI thread when a
	 * DOWNLOAD message is handled.
	 */
	private int progress;
	/**
	 * In milliseconds, and applied only to connecting; no read timeout is set, so a stalled
	 * transfer can block the thread.
	 */
	private static final int OUTTIME = 1500;// url超时设定
	/**
	 * Base address read from a system property with a fallback; onClick appends the APK file name
	 * to it.
	 */
	private static final String DOWNLOADURL = System.getProperty("niceWeather.download.url", "https://downloads.example/app/");
	private static final int DOWNLOAD = 1;// 下载
	private static final int DOWNLOAD_FINISH = 2;// 下载完成标志
	private static final int DOWNLOAD_ERROR = 3;// 网络不稳定，下载出现中断
	private Toast mToast;
	/**
	 * Set only when the stream reaches its end; installApk uses it as the saved file's name, which
	 * is the package string itself.
	 */
	public String apkNameString;

	/**
	 * Set in onResume and passed to the stay-time statistic in onPause.
	 */
	private long startTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tuijian);
		getActionBar().hide();
		initWidget();
	}

	private void initWidget() {
		int color = readStyle();
		findViewById(R.id.tuijian_top).setBackgroundColor(color);

		// The activity is the listener for every button, and onClick dispatches on the view id.
		findViewById(R.id.tuijian_back_parent).setOnClickListener(this);

		ImageButton shengwuzhongButton = (ImageButton) findViewById(R.id.shengwuzhong_button);
		ImageButton buttonMisuo = (ImageButton) findViewById(R.id.misuo_button);
		ImageButton folderButton = (ImageButton) findViewById(R.id.folder_button);
		ImageButton chkButton = (ImageButton) findViewById(R.id.chk_button);
		ImageButton closedButton = (ImageButton) findViewById(R.id.closed_button);
		ImageButton pcButton = (ImageButton) findViewById(R.id.pc_button);
		ImageButton usbButton = (ImageButton) findViewById(R.id.usb_button);

		shengwuzhongButton.setOnClickListener(this);
		buttonMisuo.setOnClickListener(this);
		folderButton.setOnClickListener(this);
		chkButton.setOnClickListener(this);
		closedButton.setOnClickListener(this);
		pcButton.setOnClickListener(this);
		usbButton.setOnClickListener(this);
	}

	private int readStyle() {
		ReadOrWriteStyle readStyle = ReadOrWriteStyle.getInstance(this);
		// Maps the stored style to a colour, which initWidget applies to the header.
		int skinColor = new SkinColorSelector(readStyle.read()).getColor();
		return skinColor;
	}

	@Override
	public void onClick(View v) {
		// Built for every click but started only by the web-page cases; back and the two download
		// cases ignore it.
		Intent intent = new Intent(Tuijian.this, GuanWangViewActivity.class);
		switch (v.getId()) {
		case R.id.tuijian_back_parent:
			finish();
			break;
		case R.id.misuo_button:
			CYouMengStatistics.clickMISUO(this);
			// Connectivity is checked here and again inside installWeatherApp.
			if (new WebSituation(this).isConnect(this)) {
				// For example, DOWNLOADURL plus "misuo1.2_gw.apk" gives the full APK address
				// fetched by DownLoadThread.
				installWeatherApp("com.kuwanapp.dogoodsoftjiami",
						DOWNLOADURL + "misuo1.2_gw.apk");
			} else {
				Toast.makeText(Tuijian.this, "貌似网络没连,检查下吧", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.shengwuzhong_button:
			CYouMengStatistics.clickShengwuzhong(this);
			if (new WebSituation(this).isConnect(this)) {
				installWeatherApp("com.talvaZa.biorhythms",
						DOWNLOADURL + "biorhythms3.6_gw.apk");
			} else {
				Toast.makeText(Tuijian.this, "貌似网络没连,检查下吧", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.folder_button:
			CYouMengStatistics.clickSuperFile(this);
			if (new WebSituation(this).isConnect(this)) {
				// The page address travels as the intent's action string, not as its data URI.
				intent.setAction("http://www.vendor.example/folderencryper/?niceweather");
				startActivity(intent);
			} else {
				Toast.makeText(Tuijian.this, "貌似网络没连,检查下吧", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.chk_button:
			CYouMengStatistics.clickCHK(this);
			if (new WebSituation(this).isConnect(this)) {
				intent.setAction("http://www.vendor.example/chkfilerecovery/?niceweather");
				startActivity(intent);
			} else {
				Toast.makeText(Tuijian.this, "貌似网络没连,检查下吧", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.closed_button:
			CYouMengStatistics.clickClose3000(this);
			if (new WebSituation(this).isConnect(this)) {
				intent.setAction("http://www.vendor.example/shutdown/?niceweather");
				startActivity(intent);
			} else {
				Toast.makeText(Tuijian.this, "貌似网络没连,检查下吧", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.pc_button:
			CYouMengStatistics.clickJiankong(this);
			if (new WebSituation(this).isConnect(this)) {
				intent.setAction("http://www.vendor.example/pcsc/?niceweather");
				startActivity(intent);
			} else {
				Toast.makeText(Tuijian.this, "貌似网络没连,检查下吧", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.usb_button:
			CYouMengStatistics.clickU3000(this);
			if (new WebSituation(this).isConnect(this)) {
				intent.setAction("http://www.vendor.example/udisk/?niceweather");
				startActivity(intent);
			} else {
				Toast.makeText(Tuijian.this, "貌似网络没连,检查下吧", Toast.LENGTH_LONG).show();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Cancelling the previous toast makes quick messages replace each other instead of queueing;
	 * the toast sits centred, 60 px lower.
	 */
	private void showToast(String text) {
		if (null != mToast) {
			mToast.cancel();
		}
		mToast = Toast.makeText(Tuijian.this, text, Toast.LENGTH_SHORT);
		mToast.setGravity(Gravity.CENTER, 0, 60);
		mToast.show();
	}

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD:
				mCircleBar.update(progress);
				break;
			case DOWNLOAD_FINISH:
				// The dialog is dismissed before the installer is launched.
				mDownloadDialog.cancel();
				installApk();
				break;
			case DOWNLOAD_ERROR:
				closeDownLoad("网络不稳定，下载被迫中断");
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 未安装时下载app
	 */
	private void installWeatherApp(String packageString, String urlString) {
		// Order matters: an installed package only gets a toast, otherwise a download needs a
		// connection, and without one another toast is shown.
		if (CheckProgectIsInstalled.isProgectInstalled(Tuijian.this,
				packageString)) {
			showToast("您已安装过此应用咯");
		} else if (new WebSituation(Tuijian.this).isConnect(Tuijian.this)) {
			downloadApp(packageString, urlString);
		} else {
			showToast("网络没有打开哟");
		}
	}

	/**
	 * 开始通过线程下载app
	 */
	private void downloadApp(String packageString, String urlString) {
		// The dialog is created first so that mCircleBar exists when the thread's first DOWNLOAD
		// message is handled.
		createDownLoadDialog();
		mDownLoadThread = new DownLoadThread(packageString, urlString);
		mDownLoadThread.start();
	}

	private class DownLoadThread extends Thread {
		String urlString;
		String packageString;

		private DownLoadThread(String packageString, String urlString) {
			this.urlString = urlString;
			this.packageString = packageString;
		}

		@Override
		public void run() {
			// 以下为利用URL下载app
			// 判断SD卡是否存在，并且是否具有读写权限
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				// 获得储存卡的路径
				String sdPath = Environment.getExternalStorageDirectory()
						.getPath() + "/";
				// Saves to the "download" folder on external storage when it is mounted, otherwise
				// under the app's files directory.
				mSavePath = sdPath + "download";
			} else {
				mSavePath = getFilesDir().getAbsolutePath() + "download";
			}

			URL url = null;
			try {
				url = new URL(urlString);
			} catch (MalformedURLException e) {
				// On a malformed address, url stays null and the whole download block is skipped.
				Log.e("", "软件中心下载好天气获取URL异常:" + e);
			}
			if (null != url) {
				try {
					// 建立连接
					connection = (HttpURLConnection) url.openConnection();
					connection.setConnectTimeout(OUTTIME);
					connection.setRequestMethod("GET");
					connection.connect();
					// Any status other than 200 posts DOWNLOAD_ERROR and returns; the finally
					// block still disconnects.
					int code = connection.getResponseCode();
					if (code != HttpURLConnection.HTTP_OK) {
						// 请求出现异常
						mHandler.sendEmptyMessage(DOWNLOAD_ERROR);
						return;
					}
					//获取文件大小
					int length = connection.getContentLength();
					//创建输入流
					mInputStream = connection.getInputStream();
					
					File file = new File(mSavePath);
					//判断文件目录是否存在
					if (!file.exists()) {
						// mkdir creates only the last directory level.
						file.mkdir();
					}
					
					File apkFile = new File(mSavePath, packageString);
					mfos = new FileOutputStream(apkFile);
					
					int count = 0;
					//缓存
					byte buf[] = new byte[1024];
					
					// Each pass reads up to 1024 bytes, adds them to count and sets progress to
					// count*100/length; for example, 51200 of 204800 bytes gives 25. A DOWNLOAD
					// message is posted for every chunk.
					do {
						 int numread = mInputStream.read(buf);
					        count += numread;
					        //计算进度条位置
					        progress = (int) (((float) count / length) * 100);
					        
					        // 下载完了
					        if (numread < 0) {
					        	// A negative read means end of stream: the name is recorded and
					        	// DOWNLOAD_FINISH is posted instead of writing.
					        	apkNameString = packageString;
					            // 下载完成
					            mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
					            break;
					        }
					        // 更新进度
					        mHandler.sendEmptyMessage(DOWNLOAD);
					        mfos.write(buf, 0, numread);
					} while (true);
					
				} catch (IOException e) {
					Log.e("", "软件中心下载好天气URL建立连接异常:" + e);
					// Any I/O failure while connecting, reading or writing ends in closeDownLoad
					// through the handler.
					mHandler.sendEmptyMessage(DOWNLOAD_ERROR);
				} finally{
					// Closes the file, then the input stream, then the connection; each close
					// failure is printed without stopping the others.
					if (null != mfos) {
						try {
							mfos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (null != mInputStream) {
						try {
							mInputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (null != connection) {
						connection.disconnect();
					}
				}
			}
		}
	}

	/**
	 * 取消下载管理
	 */
	private void closeDownLoad(String tips) {
		//移除对话框
		mDownloadDialog.cancel();
		//中断线程
		try {
			// The thread is interrupted after the dialog is cancelled, and a toast then explains
			// why.
			if (mDownLoadThread.isAlive()
					|| !mDownLoadThread.isInterrupted()) {
				mDownLoadThread.interrupt();
			}
		} catch (Exception e) {
			Log.e("", "互荐页面下载软件中断线程异常:" + e);
		}
		//提示
		showToast(tips);
	}

	/**
	 * 下载提示框
	 */
	private void createDownLoadDialog() {
		// The dialog cannot be closed by the back key or by touching outside it, so only a handler
		// message closes it.
		View v = LayoutInflater.from(this).inflate(R.layout.circle_layout, null);
		mCircleBar = (CircleBar) v.findViewById(R.id.soft_center_circle);
		// 创建dialog
		mDownloadDialog = new Dialog(this, R.style.round_dialog);
		// dialog设置布局
		mDownloadDialog.setContentView(v);
		// dialog点击回退键不能取消
		mDownloadDialog.setCancelable(false);
		// dialog除布局之外的地方点击无效
		mDownloadDialog.setCanceledOnTouchOutside(false);
		mDownloadDialog.show();
		// 设置对话框宽度
		// 获得手机像素
		DisplayMetrics dm = new DisplayMetrics();
		// The width becomes 40% of the screen width, for example 432 px on a 1080 px screen; it is
		// set after show().
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 获得窗口属性
		Window dialogWindow = mDownloadDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// 设置窗口宽度
		lp.width = (int) (0.4 * dm.widthPixels);//dialog宽
		dialogWindow.setAttributes(lp);
	}

	/**
	 * 安装app
	 */
	private void installApk() {
		File apkfile = new File(mSavePath, apkNameString);
		// Nothing happens if the file is missing. Otherwise the installer is opened through a file
		// URI with the package-archive MIME type, and the process then ends.
		if (apkfile.exists()) {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
					"application/vnd.android.package-archive");
			startActivity(i);
			System.exit(0);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Finishing in onStop means leaving the page always closes it.
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getName());
		MobclickAgent.onPause(this);
		// The visit length is measured from the startTime recorded in onResume.
		CYouMengStatistics.stayInZhuyeTime(this, startTime);
	}

	@Override
	protected void onResume() {
		// The time is taken before super.onResume so that the whole visit is counted.
		startTime = System.currentTimeMillis();
		super.onResume();
		MobclickAgent.onPageStart(getClass().getName());
		MobclickAgent.onResume(this);
		CYouMengStatistics.getInZhuye(this);
	}

}
