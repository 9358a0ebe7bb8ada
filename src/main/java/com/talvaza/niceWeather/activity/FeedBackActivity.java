/*
 * Collects a feedback text and an optional contact, then emails them from a background thread. The
 * mail subject carries device details and a send time. A click on submit checks connectivity and
 * non-empty text, shows a progress dialog, and starts a worker that calls sendMyOwnMail. The
 * worker posts a result code to the main-thread handler, which dismisses the dialog, shows a toast
 * and clears the fields on success. onCreate must run setTopLayoutParams before any send, because
 * that call stores the screen size used in the subject, and onResume/onPause time each visit for
 * statistics.
 */
package com.talvaza.niceWeather.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.talvaza.niceWeather.R;
import com.talvaza.niceWeather.changeSkin.ReadOrWriteStyle;
import com.talvaza.niceWeather.changeSkin.SkinColorSelector;
import com.talvaza.niceWeather.util.CYouMengStatistics;
import com.talvaza.niceWeather.util.Toast.ShowToast;
import com.talvaza.niceWeather.util.mail.MultiMailsender;
import com.kuwanapp.util.crash.CActivityCollector;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FeedBackActivity extends Activity {
	/** 代表发送邮件，也代表接受邮件 */
	private static final String EAMILADDRESS1 = "feedback@mail.example";
	/** 发件邮箱密码由设置 niceWeather.smtp.password 给出，默认值只是占位 */
	private static final String EAMILADDRESS1PASSWORD = System.getProperty("niceWeather.smtp.password", "YOUR_MAIL_PASSWORD");
	/**
	 * Second recipient, placed both in the receivers list and in the copy list.
	 */
	private static final String EAMILADDRESS2 = "receiver@mail.example";
	/**
	 * The SMTP host and port can be overridden by system properties. The port is kept as a string
	 * because the mail info setter takes one.
	 */
	private static final String EAMILSMTP = System.getProperty("niceWeather.smtp.host", "smtp.exmail.qq.com");
	private static final String EAMILSMTPPORT = System.getProperty("niceWeather.smtp.port", "25");

	/** 和手机相关的参数 */
	private int m_i_devicesHegiht_px;
	/**
	 * Set together with the height by setTopLayoutParams and stays 0 until then; both values
	 * appear in the mail subject.
	 */
	private int m_i_devicesWidth_px;

	private EditText mEditText_feedBackContents;
	private EditText mEditText_conntct;
	private Button submit_button;
	/**
	 * Written on the main thread at click time and read by the send thread, so a send uses the
	 * text captured at its own click.
	 */
	private String m_str_feedBackContents;
	private String m_str_conntct;

	/** 和视图相关的参数 */
	private View mBackButton;
	private RelativeLayout mRelativeLayout_topLayout;

	/** 顶部布局高度占屏幕高度的比例 */
	private static final double TOPLAYOUTHEIGHTPERCENAGE = 0.08;

	private Toast mToast;
	private ShowToast mShowToast;
	/**
	 * Created per send in the click handler and dismissed by the handler, whatever the result.
	 */
	private ProgressDialog progressDialog = null;

	/**
	 * Created on the thread that builds the activity, so handleMessage runs on the UI thread. Code
	 * 0 means failure and 1 success; any other code only dismisses the dialog.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Dismissed first so the dialog never outlives a result, whether the send succeeded or
			// failed.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			switch (msg.what) {
			case 0:
				mShowToast.showToast("发送失败,请稍后重新发送");
				break;
			case 1:
				mShowToast.showToast("发送成功,谢谢您的支持");
				// 发送成功 文字和联系方式都清空
				mEditText_feedBackContents.setText("");
				mEditText_conntct.setText("");
				break;
			}
		}
	};

	/**
	 * Stamped in onResume and handed to the statistics call in onPause, measuring one visible
	 * period.
	 */
	private long startTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Any exception during setup opens the Setting activity and logs the message; this
		// activity is not finished here.
		try {
			// Registered with the collector here and removed again in onDestroy.
			CActivityCollector.getInstance().addActivity(this);
			// The no-title feature has to be requested before setContentView, or the window call
			// fails.
			requestWindowFeature(getWindow().FEATURE_NO_TITLE);
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_feedback);
			if (!initWidgte()) {
				mShowToast.showToast("反馈页页初始化组件出现异常");
			}
			// Besides sizing the top bar, this stores the screen height and width that getSysInfo
			// later puts into the subject.
			if (!setTopLayoutParams(mRelativeLayout_topLayout)) {
				mShowToast.showToast("反馈页设置顶部高度容器出现异常");
			}
			submit_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CYouMengStatistics.clickSendFeedBack(FeedBackActivity.this);
					// 这里需要判断网络连接是否可用
					if (!isConnect(FeedBackActivity.this)) {
						mShowToast.showToast("请查看网络连接");
						return;
					} else {
						// The contact field is optional and is read on every send; an empty field
						// gives "".
						m_str_conntct = mEditText_conntct.getText().toString().trim();
						// The empty check is made on the trimmed text.
						m_str_feedBackContents = mEditText_feedBackContents.getText().toString().trim();
						if (TextUtils.isEmpty(m_str_feedBackContents)) {
							mShowToast.showToast("您宝贵的意见是我们最大的动力，写下您的意见吧");
						} else {
							// Four-argument show gives an indeterminate spinner; the handler is
							// the only place that dismisses it.
							progressDialog = ProgressDialog.show(FeedBackActivity.this, "请稍等...", "反馈发送中...", true);
							// The mail send blocks on the network, so it runs off the UI thread
							// and reports back only through the handler.
							new Thread() {
								@Override
								public void run() {
									Message message = Message.obtain();
									if (sendMyOwnMail(m_str_feedBackContents, m_str_conntct)) {
										message.what = 1;
									} else {
										message.what = 0;
									}
									// Only the what code reaches the handler, as an empty message;
									// it carries no other data.
									handler.sendEmptyMessage(message.what);
								}
							}.start();
						}
					}
				}
			});

			mBackButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
		} catch (Exception e) {
			startActivity(new Intent(FeedBackActivity.this, Setting.class));
			Log.e("", "建议反馈页面出现异常：" + String.valueOf(e.getMessage()));
		}
	}

	/**
	 * Returns true only when a manager exists, an active network is present and reports connected,
	 * and its state is CONNECTED. A null manager, no active network or any exception gives false.
	 */
	public static boolean isConnect(Context context) {
		try {
			ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null) {
				NetworkInfo info = connectivity.getActiveNetworkInfo();
				if (info != null && info.isConnected()) {
					if (info.getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Fills a MultiMailSenderInfo with server, login and addresses, then sends it as plain text.
	 * Success is assumed unless sendTextMail or any setup step throws, in which case false is
	 * returned. It blocks and is called from the worker thread.
	 */
	public boolean sendMyOwnMail(String m_str_feedBackContents, String m_str_conntct) {
		boolean bool_iisSucesss = true;
		// 这是我们自己写的一个发送服务
		try {
			// 这个类主要是设置邮件
			MultiMailsender.MultiMailSenderInfo mailInfo = new MultiMailsender.MultiMailSenderInfo();
			mailInfo.setMailServerHost(EAMILSMTP);
			mailInfo.setMailServerPort(EAMILSMTPPORT);
			mailInfo.setValidate(true);
			mailInfo.setUserName(EAMILADDRESS1); // 实际发送者
			mailInfo.setPassword(EAMILADDRESS1PASSWORD);// 您的邮箱密码
			mailInfo.setFromAddress(EAMILADDRESS1); // 设置发送邮箱
			mailInfo.setToAddress(EAMILADDRESS1); // 设置接受邮箱
			// The click path always passes non-empty trimmed text. Content is text, newline,
			// contact, so "Nice app" with an empty contact becomes "Nice app\n".
			if (m_str_feedBackContents != null) {
				String mailSubject = getSysInfo();
				mailInfo.setSubject(mailSubject);
				mailInfo.setContent(m_str_feedBackContents + "\n" + m_str_conntct);
			}
			// The same array object serves as both receivers and copies.
			String[] receivers = new String[] { EAMILADDRESS1, EAMILADDRESS2 };
			String[] cc = receivers;
			mailInfo.setReceivers(receivers);// 接受邮箱
			mailInfo.setCcs(cc);// 抄送邮箱与接受邮箱相同
			// 这个类主要来发送邮件
			MultiMailsender sms = new MultiMailsender();
			sms.sendTextMail(mailInfo);// 发送文体格式
		} catch (Exception e) {
			e.printStackTrace();
			bool_iisSucesss = false;
		}
		return bool_iisSucesss;
	}

	/**
	 * Builds the mail subject from manufacturer, model, SDK string, release, screen size and send
	 * time. Size is printed height first: a 1920x1080 portrait screen gives "1920x1080". Any
	 * exception gives a fixed error text in place of the subject.
	 */
	public String getSysInfo() {

		String sysInfo = "";
		try {
			// 发送邮件的时间刻度
			String time = getSendTime();
			// 获取手机的一些信息
			String phoneModel = android.os.Build.MODEL;
			String phoneProducer = android.os.Build.MANUFACTURER;
			// VERSION.SDK is the API level as a string.
			String phoneSDKAPILevel = android.os.Build.VERSION.SDK;
			String phonePlatForm = android.os.Build.VERSION.RELEASE;
			sysInfo = "来自 " + "厂商" + phoneProducer + " 型号" + phoneModel + " 系统版本" + phoneSDKAPILevel + " 平台" + phonePlatForm + " 屏幕大小为 " + m_i_devicesHegiht_px + "x" + m_i_devicesWidth_px + "于" + time;
		} catch (Exception e) {
			e.printStackTrace();
			sysInfo = "获取系统信息出错";
		}
		return sysInfo;
	}

	/******************************************************************************************
	 * 管理邮件的一些方法一些属性
	 * 
	 ******************************************************************************************/

	public String getSendTime() {
		// Formatted in the device's default time zone, with a 24-hour clock and zero-padded
		// fields.
		Date ti = new Date(System.currentTimeMillis());
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = simpleDateFormat.format(ti);
		return time;
	}

	/**
	 * Reads the stored skin, colors the top bar and submit button with its color, and picks the
	 * edit-text frame drawable for blue, green or red. Any other skin value keeps the blue frame
	 * set above. Any exception returns false, and fields assigned after the failing step stay
	 * null.
	 */
	public boolean initWidgte() {
		boolean bool_chusuh = true;
		try {
			mRelativeLayout_topLayout = (RelativeLayout) findViewById(R.id.activity_feedBack_title_layout);
			int styleType = ReadOrWriteStyle.getInstance(this).read();
			int color = new SkinColorSelector(styleType).getColor();
			mRelativeLayout_topLayout.setBackgroundColor(color);
			int backgroudid= R.drawable.personal_edittext_frame;;
			switch (styleType) {
			case ReadOrWriteStyle.SKIN_BLUE:
				backgroudid=R.drawable.personal_edittext_frame;
				
				break;
			case ReadOrWriteStyle.SKIN_GREEN:
				backgroudid=R.drawable.personal_edittext_frame_green;
				break;
			case ReadOrWriteStyle.SKIN_RED:
				backgroudid=R.drawable.personal_edittext_frame_red;
				break;
			}
			mEditText_feedBackContents = (EditText) findViewById(R.id.feedback_content_edit);
			mEditText_conntct = (EditText) findViewById(R.id.feedback_contact_edit);
			mEditText_feedBackContents.setBackgroundResource(backgroudid);
			mEditText_conntct.setBackgroundResource(backgroudid);
			submit_button = (Button) findViewById(R.id.submit_button);
			submit_button.setBackgroundColor(color);
			// The back control is the feedback_parent view; its click listener in onCreate
			// finishes the activity.
			mBackButton = findViewById(R.id.feedback_parent);
			mShowToast = new ShowToast(this, mToast);
		} catch (Exception e) {
			e.printStackTrace();
			bool_chusuh = false;
		}
		return bool_chusuh;
	}

	/**
	 * Screen metrics are read outside the try, so a failure there throws to onCreate's catch
	 * rather than returning false. The bar height is 8% of screen height, truncated: 1920 * 0.08 =
	 * 153.6 gives 153 px.
	 */
	public boolean setTopLayoutParams(RelativeLayout mRelativeLayout_topLayout) {
		boolean bool_isSetParamsSucess = true;
		WindowManager windowManager = getWindowManager();
		DisplayMetrics metrics = new DisplayMetrics();
		Display display = windowManager.getDefaultDisplay();
		display.getMetrics(metrics);
		m_i_devicesHegiht_px = metrics.heightPixels;
		m_i_devicesWidth_px = metrics.widthPixels;
		try {
			mRelativeLayout_topLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (m_i_devicesHegiht_px * TOPLAYOUTHEIGHTPERCENAGE)));
		} catch (Exception e) {
			e.printStackTrace();
			bool_isSetParamsSucess = false;
		}
		return bool_isSetParamsSucess;
	}

	/** Dialog对话框方法 */
	protected void upmitSuccessDialog() {
		// Confirm dialog whose button clears both fields, the same as the handler's success
		// branch.
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage("反馈发送成功");
		// 设置按钮形式
		dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			// 回调
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// 发送成功 文字和联系方式都清空
				mEditText_feedBackContents.setText("");
				mEditText_conntct.setText("");
			}
		});
		dialog.create().show();
	}

	/**
	 * Failure dialog whose button only dismisses it, leaving the typed text in place.
	 */
	protected void upmitFailDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage("反馈发送失败,请优先查看网络状况");
		// 设置按钮形式
		dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			// 回调
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.create().show();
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
		// Reports the time elapsed since the startTime taken in the last onResume.
		CYouMengStatistics.stayInHomeWebTime(FeedBackActivity.this, startTime);
	}

	@Override
	protected void onResume() {
		// Taken before super.onResume so the timed period starts as the activity becomes visible.
		startTime = System.currentTimeMillis();
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getName());
		MobclickAgent.onResume(this);
	}

}
