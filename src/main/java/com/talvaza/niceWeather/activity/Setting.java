/*
 * Runs the settings screen. The activity colors its top bar from the stored style index and hosts
 * SettingsFragment, which reacts to preference taps and to the notification-city switch. Three
 * static fields are shared with the nested fragment: the screen width, the last touch X and the
 * style index. Together they pick one of three skin colors from where the user tapped.
 * STYLE_CHANGED carries a pending theme change until goMain, which restarts MainActivity with the
 * original extras. The fragment stores the notification settings in two SharedPreferences files
 * and starts or stops NotifitionService with city data read through DBManager.
 */
package com.talvaza.niceWeather.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.talvaza.niceWeather.DAO.DBManager;
import com.talvaza.niceWeather.POJO.City;
import com.talvaza.niceWeather.R;
import com.talvaza.niceWeather.changeSkin.ReadOrWriteStyle;
import com.talvaza.niceWeather.changeSkin.SkinColorSelector;
import com.talvaza.niceWeather.changeSkin.TianqiIconSelecter;
import com.talvaza.niceWeather.notificationService.NotifitionService;
import com.talvaza.niceWeather.util.CYouMengStatistics;
import com.talvaza.niceWeather.util.CustomDialogBuilder;
import com.talvaza.niceWeather.util.Pingfen;
import com.talvaza.niceWeather.util.WebSituation;
import com.talvaza.niceWeather.util.staticParams.StaticParams;
import com.kuwanapp.util.crash.CActivityCollector;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressWarnings("deprecation")
public class Setting extends Activity {
	private View m_view;
	/**
	 * Static so the static nested fragment can read them without an outer instance; m_touchX is
	 * overwritten on every dispatched touch event.
	 */
	private static int m_screenWidth, m_touchX,m_styleType;
	ArrayList<String> list;
	ImageView m_backImageView;
	TextView textView;
	/**
	 * Set by a skin-color tap and cleared in goMain, so MainActivity is restarted at most once per
	 * change.
	 */
	private static  boolean STYLE_CHANGED = false;  //主题颜色是否发生改变
	Spinner spinner;
	/**
	 * Extras of the launching intent, possibly null; forwarded unchanged when MainActivity is
	 * restarted.
	 */
	private Bundle m_bundle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		CActivityCollector.getInstance().addActivity(this);  //存储当前Activity
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);

		ActionBar actionBar = getActionBar();
		actionBar.hide();
		m_bundle = getIntent().getExtras();
        // Must run before any skin-color tap, because the third boundaries are computed from
        // m_screenWidth.
        getScreen();
		getFragmentManager().beginTransaction().replace(R.id.setting_main,
				new SettingsFragment()).commit();
		
		m_backImageView=(ImageView)findViewById(R.id.setting_back_image);
		ReadOrWriteStyle read = ReadOrWriteStyle.getInstance(this);
		// The stored style index picks the bar color, so the screen opens in the current skin.
		m_styleType = read.read();
		SkinColorSelector selector=new SkinColorSelector(m_styleType);
		int color= selector.getColor();
		m_view=findViewById(R.id.setting_bar);
		m_view.setBackgroundColor(color);
		m_backImageView.setBackgroundColor(color);
        findViewById(R.id.setting_back_parent).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goMain();
			}
		});
	}
	
	private void getScreen() {
		WindowManager manager = getWindowManager();
        Display defaultDisplay = manager.getDefaultDisplay();
        m_screenWidth = defaultDisplay.getWidth();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		 // Recorded before super dispatches the event, so a click fired while handling ACTION_UP
		 // sees this event's X.
		 m_touchX = (int) ev.getX();
		 return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDestroy() {
	    CActivityCollector.getInstance().removeActivity(this);
 	    super.onDestroy();
	}
	
	@SuppressLint("SimpleDateFormat")
	public static String formateDate(City city) {
		// Parses the update time in full date-time form and keeps only hour and minute; if parsing
		// fails, the result is an empty string.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date = null;
		try {
			date = format.parse(city.getShishitianqigengxinshijian());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
		String strForcastTime = "";
		if (date!=null) {
			strForcastTime = dateFormat.format(date);
		}
		return strForcastTime;
	}

	/** 监听返回键 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes Back so the activity closes through goMain, which may restart MainActivity
		// first.
		if (keyCode == KeyEvent.KEYCODE_BACK) { 
			goMain();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void goMain() {
		// Restarting MainActivity lets it redraw with the newly written style.
		if (STYLE_CHANGED) {   // 如果主题颜色改变了，退出主界面时，刷新
		    STYLE_CHANGED = false;
		    Intent intent = new Intent(this, MainActivity.class);
		    if (null != m_bundle) {
			    intent.putExtras(m_bundle);
		    }
		    startActivity(intent);
		}
	    finish();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the page start and resume calls in onResume for the analytics session.
		MobclickAgent.onPageEnd(this.getClass().getName());
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getName());
	    MobclickAgent.onResume(this);
	}
	

	/**
	 * 设置页
	 * */
	public static class SettingsFragment extends PreferenceFragment implements
			Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener, DialogInterface.OnClickListener {

		/**
		 * Each key must match a key in R.xml.preferences; onPreferenceClick switches on these
		 * strings.
		 */
		private static final String SKIN_COLOR = "preference_skinColor";
		private static final String NOTE = "preference_note";
		private static final String SCORE = "preference_score";
		private static final String UPDATE = "preference_checkversion";
		private static final String ADVICE = "preference_sendadvice";
		private static final String ABOUT = "preference_about";
		private static final String WEBSITE = "preference_website";
		private static final String BOOL_OPEN_NOTE_CITY = "preference_open_note_city";
		private static final String SKIN = "preference_skin";
		
		
		private String[] m_styleText;
		private CheckBoxPreference m_openNoteCity;
		private Preference m_note, m_skinColor, m_scorePreference,
		m_checkVersionPreference,m_advicePreference, m_aboutPreference,m_skin, m_websitePreference;

		/**
		 * The file named IS_OR_OPEN_CITY_NOTE holds the on/off flag under a key of the same name.
		 */
		private SharedPreferences m_isOpenNoteCity;

		/**
		 * The NOTE_CITY file holds "noteCityName" and "noteCityID", written together by writeFile.
		 */
		private SharedPreferences m_noteCity;

		/** 提示语 */
		private Toast mToast;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Preferences must be inflated before initWidget, or every findPreference lookup would
			// return null.
			addPreferencesFromResource(R.xml.preferences);
			initWidget();
		}

		public boolean initWidget() {
			m_openNoteCity = (CheckBoxPreference) findPreference(BOOL_OPEN_NOTE_CITY);
			m_skin = findPreference(SKIN);
			m_skinColor = findPreference(SKIN_COLOR);
			m_note = findPreference(NOTE);
			m_scorePreference = findPreference(SCORE);
			m_checkVersionPreference = findPreference(UPDATE);
			m_advicePreference = findPreference(ADVICE);
			m_aboutPreference = findPreference(ABOUT);
			m_websitePreference  = findPreference(WEBSITE);
			// Mode 0 is Context.MODE_PRIVATE.
			m_isOpenNoteCity = getActivity().getSharedPreferences(
					StaticParams.IS_OR_OPEN_CITY_NOTE, 0);
			m_noteCity = getActivity().getSharedPreferences(StaticParams.NOTE_CITY, 0);
			m_styleText = getActivity().getResources().getStringArray(R.array.style_text);
			
			if( null != m_styleText && m_styleType >= 0 ) {
				int len = m_styleText.length;  // 这里无意义，检查是否有问题。
			}
			
			return true;
		}

		@Override
		public void onStart() {
			// Runs on every start, so the checkbox, the summary and a stopped service are resynced
			// whenever the screen comes back.
			setData();
			setListener();
			super.onStart();
		}

		private void setData() {
			if (m_isOpenNoteCity.getBoolean(StaticParams.IS_OR_OPEN_CITY_NOTE, false)) {
				m_openNoteCity.setChecked(true);
				String noteCityName = m_noteCity.getString("noteCityName", "");
				m_note.setSummary(noteCityName);
				// Restarts the service only when the switch is on but the service is not running.
				if (!NotifitionService.isRun()) {
					startNoteService(getActivity(), noteCityName);
				}
			} else {
				m_openNoteCity.setChecked(false);
				// With notifications off, the city picker stays disabled until onPreferenceChange
				// enables it.
				m_note.setEnabled(false);
			}

		}

		public boolean setListener() {
			m_openNoteCity.setOnPreferenceChangeListener(this);
			m_skin.setOnPreferenceClickListener(this);
			m_skinColor.setOnPreferenceClickListener(this);
			m_note.setOnPreferenceClickListener(this);
			m_scorePreference.setOnPreferenceClickListener(this);
			m_checkVersionPreference.setOnPreferenceClickListener(this);
			m_advicePreference.setOnPreferenceClickListener(this);
			m_aboutPreference.setOnPreferenceClickListener(this);
			m_websitePreference.setOnPreferenceClickListener(this);
			return true;
		}

		@Override
		public boolean onPreferenceClick(Preference preference) {
			String key = preference.getKey();
			boolean flag = true;
			switch (key) {
			case SKIN_COLOR:
				STYLE_CHANGED = true;
				int which;  
				// Splits the width into thirds by integer division. With width 1080 the bounds are
				// 360 and 720, so a tap at X 500 picks index 1. With width 1000 the bounds are 333
				// and 666.
				if (m_touchX < m_screenWidth / 3) {
					which = 0;
				}else if (m_touchX < m_screenWidth/3*2) {
					which = 1;
				}else {
					which = 2;
				}
				changeStyleDeal(which);
				break;
			case NOTE:
				DBManager dbManager2 = new DBManager(getActivity()); 
				// The picker opens only when the database has cities; the analytics event is sent
				// either way.
				if (!dbManager2.cityIsEmpty()) {
					showDialog(dbManager2);
				}
				CYouMengStatistics.selectCityWarn(getActivity());
				break;
			case SCORE:
				CYouMengStatistics.clickPingfen(getActivity());
				WebSituation situation = new WebSituation(getActivity());
				// Pingfen errors, such as no app-store app being present, are caught and shown as
				// a toast.
				if (situation.isConnect(getActivity())) {
					try {
						Pingfen.pingfen(getActivity());
					} catch (Exception e) {
						getShowToast(getActivity(), "无法去评分，好像没有安装应用市场呦");
					}
				}else {
					getShowToast(getActivity(), "无法去评分，当前网络好像没有连接呦");
				}
				break;

			case UPDATE:
				CYouMengStatistics.clickUpdate(getActivity());
				WebSituation webSituation2 = new WebSituation(getActivity());
				// Only connectivity is checked; the connected branch shows a fixed message.
				if (webSituation2.isConnect(getActivity())) {
					getShowToast(getActivity(), "当前已是最新版本");
				}else {
					getShowToast(getActivity(), "无法检查版本，当前网络好像没有连接呦");
				}
				break;
			case ADVICE:
				CYouMengStatistics.clickFeedBack(getActivity());
				WebSituation webSituation = new WebSituation(getActivity());
				if (webSituation.isConnect(getActivity())) {
					try {
					Intent intentFeedBack = new Intent(getActivity(), FeedBackActivity.class);  //跳转反馈页
					startActivity(intentFeedBack);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else {
					getShowToast(getActivity(), "无法执行反馈，当前网络好像没有连接呦");
				}
				break;
				
			case ABOUT:
				CYouMengStatistics.clickAbout(getActivity());
				Intent intentAbout = new Intent(getActivity(), AboutActivity.class);   //跳转关于页
				startActivity(intentAbout);
				break;
			case SKIN:
				AlertDialog.Builder builder = CustomDialogBuilder
						.getCustomDialog(getActivity());
				builder.setTitle(R.string.style_text);
				// Preselects the current style index; this fragment is the choice listener, so a
				// pick lands in onClick below.
				builder.setSingleChoiceItems(m_styleText, m_styleType, this);
				AlertDialog dialog = builder.create();
				dialog.show();
				CustomDialogBuilder.dialogTitleLineColor(dialog, getActivity());
				CYouMengStatistics.selectColor(getActivity());
				break;
			case WEBSITE:
				CYouMengStatistics.clickHomeWeb(getActivity());
				WebSituation webSituation3 = new WebSituation(getActivity());
				if (webSituation3.isConnect(getActivity())) {
					Intent intentWeb = new Intent(getActivity(),GuanWangViewActivity.class);  //跳转官网
					startActivity(intentWeb);
				}else {
					getShowToast(getActivity(), "无法前往官网，当前网络好像没有连接呦");
				}
				break;
			default:
				// Returning false tells the framework the click was not handled here.
				flag = false;
				break;
			}
			return flag;
		}

		private void getShowToast(Context context, String msg) {
			// Cancels the previous toast so that quick taps replace it instead of queuing.
			if (null != mToast) {
				mToast.cancel();
			}
			mToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
			// Centered, shifted 60 pixels down.
			mToast.setGravity(Gravity.CENTER, 0, 60);
			mToast.show();
		}

		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			// Only the notification switch is given this listener.
			if (preference instanceof CheckBoxPreference) {
				SharedPreferences.Editor editor = m_isOpenNoteCity.edit();
				editor.putBoolean(StaticParams.IS_OR_OPEN_CITY_NOTE, (Boolean) newValue);
				// commit writes synchronously, so setData sees the new flag on the next start.
				editor.commit();
				if ((Boolean) newValue) {
					m_note.setEnabled(true);
					String cityName = m_noteCity.getString("noteCityName", "");
					m_note.setSummary(cityName);
					// With no saved city, turning the switch on only enables the picker; the
					// service starts once a city is chosen.
					if (cityName!=null && !"".equals(cityName)) {
					  startNoteService(getActivity(), cityName);   //如果没有提醒城市，开启提醒开关时，不启动服务
					}
				} else {
					m_note.setEnabled(false);
					stopNoteCityService();
				}

			}
			// Returning true lets the checkbox keep the new value.
			return true;
		}

		/**
		 * 城市选择
		 */
		private void showDialog(DBManager dbManager) {

			List<String> listCities = dbManager.getCityNames();
			final String strCurrentNoteCityName = m_noteCity.getString(
					"noteCityName", "");
			// The current city is marked by appending a suffix; the item click compares against
			// the same suffixed string to ignore reselection.
			if (!"".equals(strCurrentNoteCityName)) {
				int idex = listCities.indexOf(strCurrentNoteCityName);
				if (idex >= 0) {
					listCities.set(idex, strCurrentNoteCityName + "(当前提醒城市)");
				}
			}
			final String[] cities = listCities.toArray(new String[0]);

			AlertDialog.Builder builder = CustomDialogBuilder
					.getCustomDialog(getActivity());
			builder.setTitle("提醒城市");

			// The positive button is labeled as cancel and only dismisses the dialog.
			builder.setPositiveButton("取消",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.setItems(cities, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

					if (cities[which]
							.equals(strCurrentNoteCityName + "(当前提醒城市)")) {
						return;
					} else {
						// The service is started before saving. If the lookup fails, an empty ID
						// is saved with the name.
						String cityID = startNoteService(getActivity(),
								cities[which]);
						m_note.setSummary(cities[which]);
						writeFile(cities[which], cityID, m_noteCity);
					}
				}
			});
			AlertDialog dialog = builder.create();
			dialog.show();
			CustomDialogBuilder.dialogTitleLineColor(dialog, getActivity());

		}

		/**
		 * 保存当前选中的提醒城市
		 */
		private void writeFile(String cityName, String cityID,
				SharedPreferences noteCity) {
			SharedPreferences.Editor editor = noteCity.edit();
			editor.putString("noteCityName", cityName);
			editor.putString("noteCityID", cityID);
			editor.commit();
		}

		/**
		 * 启动推送服务： 传城市名，返回城市ID
		 */
		private String startNoteService(Context context, String cityName) {
			Intent intent = new Intent(context, NotifitionService.class);
			DBManager dbManager = new DBManager(context);
			City city = dbManager.selectByCityName(cityName);
			String strCityId = "";
			// An unknown city name starts no service and returns "".
			if (city != null) {
				strCityId = city.getCityId();
				intent.putExtra("m_strCityName", city.getCityName());
				intent.putExtra("m_strCityID", city.getCityId());
				String amWeather = city.getImg1();
				String pmWeather = city.getImg2();
				// The notification icon always comes from the blue skin, whatever style is
				// selected.
				intent.putExtra("m_iWeatherSituationResID", TianqiIconSelecter.getInstance(TianqiIconSelecter.SKIN_BLUE).getNotiationWeatherImage( amWeather, pmWeather));// 获取图片id
				intent.putExtra("m_strCurrentTemputer",
						city.getCurrentTemp() + "℃");
				intent.putExtra("m_strTodayTemputer", city.getTemp1());
				intent.putExtra("m_strWeatherSituation", city.getWeather1());
				intent.putExtra(
						"m_strPMDescrib_value",
						city.getKongqizhiliang() + " " + city.getWuranzhishu());
				String strForcastTime = formateDate(city);
				intent.putExtra("m_strWeatherForcastTime", strForcastTime);
				context.startService(intent);
			}

			return strCityId;
		}

		/** 关闭服务 */
		private void stopNoteCityService() {
			Intent intent = new Intent(getActivity(), NotifitionService.class);
			getActivity().stopService(intent);
		}

		@SuppressLint("InlinedApi")
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Writes the chosen style, then opens MainActivity and closes settings directly, so
			// STYLE_CHANGED is not needed on this path.
			dialog.dismiss();
			ReadOrWriteStyle writeStyle = ReadOrWriteStyle.getInstance(getActivity());
			writeStyle.write(which);
			
			Intent intent = new Intent(getActivity(),MainActivity.class);
			getActivity().startActivity(intent);
			getActivity().finish();
		} 
		
		/**
		 * Writes the style and updates the static m_styleType so the style dialog preselects it.
		 * It recolors the host's bar and back image at once, which requires the host activity to
		 * be Setting.
		 */
		private void changeStyleDeal(int which) {
			ReadOrWriteStyle read = ReadOrWriteStyle.getInstance(getActivity());
			read.write(which);
			m_styleType = which;
			SkinColorSelector selector=new SkinColorSelector(which);
			int color= selector.getColor();
			((Setting) getActivity()).m_view.setBackgroundColor(color);
			((Setting) getActivity()).m_backImageView.setBackgroundColor(color);
		}
		
	}
	
}
