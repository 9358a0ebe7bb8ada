/*
 * Offers to download an app package from a given URL, shows the progress in a dialog and launches
 * the installer when the download ends. checkUpdate accepts only two known package names and skips
 * the offer when that package's installed version code is 4. Otherwise a confirm dialog leads to a
 * progress dialog that starts a worker thread. The thread streams the file to external storage or
 * app files and posts progress, finish and error codes to a Handler, which updates the bar,
 * installs or shows a toast. progress, cancelUpdate and mSavePath are shared between that thread
 * and the UI callbacks.
 */
package com.talvaza.niceWeather.softCenter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownLoadSoftManager {
	HashMap<String, String> mHashMap;
	/* 下载保存路径 */
	private String mSavePath;

	/**
	 * The percentage downloaded, written by the worker thread and read by the handler when
	 * DOWNLOAD arrives.
	 */
	private int progress;
	/**
	 * Set by the progress dialog's cancel button; the copy loop checks it after each write and
	 * then stops.
	 */
	private boolean cancelUpdate = false;

	private Context mContext;
	private String mDownloadUrl;
	/* 进度条与通知ui刷新的handler和msg常量 */
	private ProgressBar mProgress;

	private static final int DOWNLOAD = 1;
	private static final int DOWNLOAD_FINISH = 2;
	private static final int DOWNLOAD_ERROR = 3;

	private Dialog mDownloadDialog;
	
	public DownLoadSoftManager(Context context,String downloadUrl) {
		this.mContext=context;
		this.mDownloadUrl=downloadUrl;
	}
	
	/**更新程序入口,需要更新的packageName*/
	public void checkUpdate(String packageName) {
		if (null==packageName||notMyApk(packageName)) {
			Toast.makeText(mContext, "所需更新的APK信息有误", Toast.LENGTH_SHORT).show();
			return;
		} else {
			// getApkVersion returns 0 for a package that is not installed, so the offer is skipped
			// only when the installed version code is exactly 4.
			if(getApkVersion(packageName)==4){
				Toast.makeText(mContext, "已有最新版生物钟，无需再次安装", Toast.LENGTH_LONG).show();
			}else{
				showNoticeDialog();
			}
		}
	}
	
	public void downLoadAPP(){
		showNoticeDialog();
	}
	
	/**检查是否不为要更新的APK*/
	private boolean notMyApk(String apkPackageName){
		// True for any name other than the two listed package names, so MISUO_PACKAGE is rejected
		// here too.
		return !(BIOLOGICAL_PACKAGE.equals(apkPackageName)||NICEWEATHER_PACKAGE.equals(apkPackageName));
	}

	/* 显示提示更新的对话框 */
	private void showNoticeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("提示");
		builder.setMessage("是否下载该软件");
		builder.setPositiveButton("是", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				showDownloadDialog();
			}
		});
		builder.setNegativeButton("稍后再说", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		Dialog noticeDialog = builder.create();
		noticeDialog.show();
	}

	/**
	 * 显示下载更新的进度条
	 */
	private void showDownloadDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("下载");

		mProgress = new ProgressBar(mContext, null,
				android.R.attr.progressBarStyleHorizontal);
		builder.setView(mProgress);

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				cancelUpdate = true;
			}
		});
		mDownloadDialog = builder.create();
		mDownloadDialog.show();

		// The download starts as soon as the dialog shows; the worker dismisses the dialog when
		// the loop ends by finishing, cancelling or failing.
		downloadApk();
	}

	/**
	 * 下载Apk
	 */
	private void downloadApk() {
		new downloadApkThread().start();
	}

	/** 下载文件线程 */
	private class downloadApkThread extends Thread {
		@Override
		public void run() {
			HttpURLConnection conn = null;
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				// 判断SD卡是否存在
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					// 获取存储卡的路径
					String sdpath = Environment.getExternalStorageDirectory()
							+ "/";
					mSavePath = sdpath + "download";
				} else {
					mSavePath = mContext.getFilesDir().getAbsolutePath()
							+ "download";
				}
				URL url = new URL(mDownloadUrl);
				// 创建链接
				conn = (HttpURLConnection) url
						.openConnection();
				conn.connect();
				// 获取文件大小
				int length = conn.getContentLength();
				Log.e("", "---------------获取文件大小" + length);
				// 创建输入流
				is = conn.getInputStream();

				File file = new File(mSavePath);
				// 判断文件目录是否存在
				if (!file.exists()) {
					file.mkdir();
				}
				// The file is always named after NICEWEATHER_PACKAGE, and installApk and the error
				// path look it up by that same name.
				File apkFile = new File(mSavePath,
						NICEWEATHER_PACKAGE);
				fos = new FileOutputStream(apkFile);
				int count = 0;
				// 缓存
				byte buf[] = new byte[1024];
				// 写入到文件中
				do {
					int numread = is.read(buf);
					// Example: with length 2048 and 1024 bytes read so far, progress becomes
					// (1024/2048)*100 = 50.
					count += numread;
					// 计算进度条位置
					progress = (int) (((float) count / length) * 100);
					// 更新进度
					mHandler.sendEmptyMessage(DOWNLOAD);
					// read returns -1 at the end of the stream. That read has already posted a
					// DOWNLOAD update, and DOWNLOAD_FINISH then runs installApk through the
					// handler.
					if (numread <= 0) {
						// 下载完成
						mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
						break;
					}
					// 写入文件
					fos.write(buf, 0, numread);
				} while (!cancelUpdate);// 点击取消就停止下载.
			} catch (Exception e) {
				e.printStackTrace();
				// 下载失败：删除不完整的文件，并提示用户
				new File(mSavePath, NICEWEATHER_PACKAGE).delete();
				mHandler.sendEmptyMessage(DOWNLOAD_ERROR);
			} finally {
				// 无论成功与否，都关闭流和连接
				try {
					if (fos != null) {
						fos.close();
					}
					if (is != null) {
						is.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (conn != null) {
					conn.disconnect();
				}
			}
			// 取消下载对话框显示
			mDownloadDialog.dismiss();
		}
	}

	/**
	 * 下载完成后自动安装apk
	 */
	private void installApk() {
		File apkfile = new File(mSavePath, NICEWEATHER_PACKAGE);
		if (!apkfile.exists()) {
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		mContext.startActivity(i);
		killAll();
	}

	/**
	 * The handler is created while the manager is being constructed, so it binds to the
	 * constructing thread's Looper, and the worker's messages are handled on that thread.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD:
				// 设置进度条位置
				mProgress.setProgress(progress);
				break;
			case DOWNLOAD_FINISH:
				// 安装文件
				installApk();
				break;
			case DOWNLOAD_ERROR:
				Toast.makeText(mContext, "网络不稳定，下载被迫中断", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};

	public static final String BIOLOGICAL_PACKAGE="com.talvaZa.biorhythms";
	public static final String NICEWEATHER_PACKAGE="com.talvaza.niceWeather";
	public static final String MISUO_PACKAGE="com.kuwanapp.dogoodsoftjiami";
	
	/*** 获取指定包名的 APK版本*/
	private int getApkVersion(String packageName){
		//获取已安装APP，进行下一步的版本检查！
		Map<String, Integer> infoMap=getApkInfo();
		// Packages that are not installed are absent from the map and give version 0.
		Integer getVersion=infoMap.get(packageName);
		int version=0;
		if(getVersion!=null){
			version=getVersion;
		}
		return version;
	}
	
	/**获取已安装应用的包名和版本*/
	private Map<String, Integer> getApkInfo() {
		PackageManager packageManager=mContext.getPackageManager();
		// Each call lists every installed package just to look up one name, keyed by package name
		// with its versionCode.
		List<PackageInfo> apkList=packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS);
		Map<String, Integer> map=new HashMap<String, Integer>();
		for (PackageInfo packageInfo : apkList) {
			map.put(packageInfo.packageName, packageInfo.versionCode);
		}
		return map;
	}
	/**结束进程*/
	private void killAll(){
		// Ends the whole process right after the installer activity has been started.
		System.exit(0);
	}
}
