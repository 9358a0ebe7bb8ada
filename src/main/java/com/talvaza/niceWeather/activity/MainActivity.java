/*
 * Drives the main weather screen: it shows one City, either stored or freshly fetched, lists the
 * followed cities in a side drawer, and handles pull-to-refresh, deletion and navigation. A fetch
 * in getWeatherInfo starts two worker threads, one for the weather JSON and one for
 * CXiaoMiWeatherInfo indexes. Both post to handler, whose checkOver waits for both results, merges
 * the indexes into the parsed City, writes it through DBManager and passes it to
 * setDataAndListenerOnWidget. That method fills every widget through setData, then attaches
 * listeners through setListener, then runs goRefreshOrScore. updateChouti rebuilds the drawer from
 * the database after each fetch and in onStart. Static fields (MAIN_Contexts, isExit,
 * m_startUpInfo) are shared by all instances of the screen.
 */
package com.talvaza.niceWeather.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.talvaza.niceWeather.DAO.DBManager;
import com.talvaza.niceWeather.POJO.CXiaoMiZhishu;
import com.talvaza.niceWeather.POJO.CitiesAndCode;
import com.talvaza.niceWeather.POJO.City;
import com.talvaza.niceWeather.R;
import com.talvaza.niceWeather.callPingfen.CScroeMaker;
import com.talvaza.niceWeather.changeSkin.BianKuangSelector;
import com.talvaza.niceWeather.changeSkin.ReadOrWriteStyle;
import com.talvaza.niceWeather.changeSkin.SkinColorSelector;
import com.talvaza.niceWeather.changeSkin.TianqiIconSelecter;
import com.talvaza.niceWeather.changeSkin.ZhishuImgSelector;
import com.talvaza.niceWeather.mycrashcatch.crash.CrashApplication;
import com.talvaza.niceWeather.notificationService.NotifitionService;
import com.talvaza.niceWeather.otherData.CXiaoMiWeatherInfo;
import com.talvaza.niceWeather.refreshNote.CTimeDown;
import com.talvaza.niceWeather.softCenter.Tuijian;
import com.talvaza.niceWeather.util.CTodayDate;
import com.talvaza.niceWeather.util.CYouMengStatistics;
import com.talvaza.niceWeather.util.CheckTempData;
import com.talvaza.niceWeather.util.ChoutiAdapter;
import com.talvaza.niceWeather.util.CustomDialogBuilder;
import com.talvaza.niceWeather.util.DateToDate;
import com.talvaza.niceWeather.util.DealWithJSON;
import com.talvaza.niceWeather.util.MyListView;
import com.talvaza.niceWeather.util.SelectNumberImg;
import com.talvaza.niceWeather.util.Toast.ShowToast;
import com.talvaza.niceWeather.util.WeatherForecast;
import com.talvaza.niceWeather.util.WebSituation;
import com.talvaza.niceWeather.util.font.ZhiShuAdapter;
import com.talvaza.niceWeather.util.staticParams.StaticParams;
import com.example.imagescaletool.CImageScaleDeal;
import com.kuwanapp.util.crash.CActivityCollector;
import com.kuwanapp.util.startUpInfo.collectInfo.CGetEndStartUp;
import com.kuwanapp.util.startUpInfo.collectInfo.CGetStartUpInfo;
import com.kuwanapp.util.startUpInfo.javaBeen.CStartUpInfo;
import com.kuwanapp.util.startUpInfo.sendInfo.CStartUpInfoSend;
import com.kuwanapp.util.startUpInfo.staticParam.CStaticParam;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * 本类是主界面的Activity类，展示当前城市的最新天气，并且能在抽屉中点击选择关注城市
 */
public class MainActivity extends Activity {
	/**
	 * Values sent as Message.what by the weather thread. NOTINGUANZHU means the city is not yet in
	 * the database, so checkOver inserts it; ISINGUANZHU means it is, so checkOver compares and
	 * updates. Both must differ from XIAOMI_ZHISHU (4), because handleMessage treats every other
	 * what value as a weather result.
	 */
	private static final int NOTINGUANZHU = 1;
	private static final int ISINGUANZHU = 2;
	
	private ImageView m_imageViewSetting = null;//竖三点的图标
	Intent m_intent;//从其他activity跳转过来带有Bundle的Intent。
	private ImageView m_imageViewCurrent = null;//当前天气的图标
	private TextView m_cityName;//城市名显示
	private TextView m_todayTemperature;//今天气温显示
	private TextView m_fengli;//风力显示
	private TextView m_shidu;//空气湿度显示
	private TextView m_fengxiang;//风向显示
	private TextView m_xingqi;//星期显示
	private ImageView m_tempNum1;
	private ImageView m_tempNum2;
	private ImageView m_tempNum3;
	private ImageView m_tempNum4;
	private TextView m_ziwaixian;
	private ImageView m_pm1;
	private ImageView m_pm2;
	private ImageView m_pm3;
	private ProgressBar m_refreshing;//更新进度条
	/**
	 * City-name-to-ID lookup shared by all instances. refresh, goSetting and the drawer click get
	 * the ID from the displayed name here, and a name that is not a key yields a null ID.
	 */
	private static final Map<String, String> m_citiesAndCodeMap = CitiesAndCode.getCitiesAndCodeMap();
	
	private GridView m_zhishuGridView;//指数手机界面的界面
	/**
	 * setData throws if the icon list, the R.array.indexNum names or the status array does not
	 * hold exactly this many entries.
	 */
	private static int ZHISHU_NUM = 20;//界面指数的总数
	/**
	 * getDateOrWeek must return exactly this many labels, or setData throws.
	 */
	private static int SIX_NUM = 6;//界面未来六天的总数
	
	private TextView m_kongqizhiliang;//空气质量显示
	private TextView m_wurandengji;//污染等级显示
	
	private ImageView m_kongqizhiliangImage;
	
	private TextView m_gengxinshijian;//更新时间
	private LinearLayout m_sixLinearLayout;
	private TextView m_sixXingQi1;
	private TextView m_sixXingQi2;
	private TextView m_sixXingQi3;
	private TextView m_sixXingQi4;
	private TextView m_sixXingQi5;
	private TextView m_sixXingQi6;
	private ImageView m_sixPicture1;
	private ImageView m_sixPicture2;
	private ImageView m_sixPicture3;
	private ImageView m_sixPicture4;
	private ImageView m_sixPicture5;
	private ImageView m_sixPicture6;
	private TextView m_sixTemp1;
	private TextView m_sixTemp2;
	private TextView m_sixTemp3;
	private TextView m_sixTemp4;
	private TextView m_sixTemp5;
	private TextView m_sixTemp6;
	private TextView m_shushidu;
	private TextView m_nongli;
	private TextView m_date;
	private TextView m_nongliText;
    private TextView m_weatherCurrent;
    private ImageView m_goChouti;
    //刷新界面使用
    private ArrayList<String> m_refreshData;
    private BaseAdapter m_refreshAdapter;
    /**
     * True between an ACTION_DOWN and the ACTION_UP forwarded to the refresh list. While it is
     * set, dispatchTouchEvent skips its position test, so the rest of that gesture keeps reaching
     * the list.
     */
    private boolean m_refreshDown = false;//判断用户是否抬起手指
    private MyListView m_refreshListView = null;//下拉刷新界面
    /**
     * Vertical band set in initWidget at 60% and 80% of screen height; on a 1280-pixel screen it
     * spans 768 to 1024. Touches strictly inside the band get only normal dispatch, and touches
     * outside it are also fed to the refresh list.
     */
    private int m_freshSmallY = 0;
    private int m_freshLargeY = 0;//刷新界面的Y值
    //可以记数的Toast
    private ShowToast mShowToast;
    private Toast mToast;
    //可以拉出的设置界面
    private PopupWindow m_popWindow;
    private LinearLayout m_entryLinearLayout;
    //抽屉布局
    private DrawerLayout m_check_DrawerLayout = null;
    private LinearLayout m_choutiLinearLayout = null;
    //这是数据的Adapter
    private ListView m_cityListView;//ListView
    private ArrayList<Map<String,Object>> m_cityListData;//放置数据的Map
    private RelativeLayout m_selectCityLayout;
    private SimpleAdapter m_cityListAdapter;
    private Map<String, String> m_zhishuJianyiText;//指数详细建议文字
	private List<String> m_zhishuJianyiTitle;//指数建议题目文字
    private DBManager m_dbManager;
    private ProgressDialog m_progressDialog = null;
    private String m_userCity;
    private String m_cityID;
    /**
     * Skin index read in setData from ReadOrWriteStyle. updateChouti also uses it, so until
     * setData has run it holds the int default 0.
     */
    private int m_styleType;//皮肤的选择
    private static final int XIAOMI_ZHISHU = 4;
    /**
     * Static, so exitByTwoClick can build the end report from the start record that onCreate
     * created. It is assigned only in an onCreate that finds CStaticParam.CAN_SEND true.
     */
    private static CStartUpInfo m_startUpInfo = null;
    private CStartUpInfoSend m_startInfoSend;
    /**
     * Static double-Back flag. exitByTwoClick sets it on the first Back press and a timer clears
     * it 2000 ms later; a second press while it is true exits.
     */
    public static Boolean isExit = false;//判断是否退出
    /**
     * Holds live main screens. onCreate finishes and clears every earlier entry before adding
     * itself, and onDestroy removes the instance, so normally only the newest main screen
     * survives.
     */
    public static ArrayList<Context> MAIN_Contexts = new ArrayList<Context>();
    /**
     * Returned by getServerNum for any string other than the four it matches.
     */
    private static int NOCARD = 999;
    /**
     * Passed with DOWN_FROME and APP_VERSION to CGetStartUpInfo.initStartInfoParam in onCreate.
     */
    private static String APP_ID = "a002";
    private static int DOWN_FROME = 12;
    private static int APP_VERSION = 11;
    /**
     * Filled from DisplayMetrics in initWidget. Every scaled image size and both adapters derive
     * from these, so they must be set before setData or updateChouti runs.
     */
    private int m_screenHeight = 0;
    private int m_screenWidth = 0;
    private DisplayMetrics metrics;
    /**
     * Set in onResume and read in onPause to report how long the screen stayed visible.
     */
    private long startTime;
    /**
	 * 接收获取数据的线程发来的信息，包括天气数据和小米指数数据
	 */
    @SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
    	// One completion flag per fetch thread, each set by that thread's message. checkOver
    	// proceeds only when both are true, then clears them for the next fetch. The stored City
    	// and index object persist between fetches and are overwritten by the next messages.
    	private boolean m_jinshanOK = false;
    	private boolean m_xiaomiOK = false;
    	private int m_insertOrUpdate = 0;
    	private CXiaoMiZhishu m_xiaomiZhishu = null;
    	private City handler_city = null;
		// Runs on the main thread. A message with what XIAOMI_ZHISHU carries a CXiaoMiZhishu. Any
		// other what carries the raw weather JSON plus the insert-or-update choice; the JSON is
		// parsed right here by DealWithJSON before checkOver is called.
		public void handleMessage(android.os.Message msg) {
			if(msg.what == XIAOMI_ZHISHU){
				m_xiaomiOK = true;
				m_xiaomiZhishu = (CXiaoMiZhishu)msg.obj;
				checkOver();
			}else{
				m_jinshanOK = true;
				m_insertOrUpdate = msg.what;
				String allJsonDataString = (String)msg.obj;//得到天气的Json字符串
				handler_city = new DealWithJSON().dealWithJsonString(allJsonDataString);
				checkOver();
			}
		};
		// Merges and shows results only after both threads have reported, whichever arrives first.
		// Both flags are reset before any other step, so the failure path also leaves them ready
		// for the next fetch.
		private void checkOver(){
			if(m_jinshanOK && m_xiaomiOK){//当两个数据都获取完成，才合并数据，并显示
				m_jinshanOK = false;
				m_xiaomiOK = false;
				
				// A null City from DealWithJSON means the weather part failed. The index result is
				// then dropped, and failGetWeather falls back to the database or to the city
				// picker.
				if(handler_city == null){//如果没有获取到数据，把进度条取消
					if(m_progressDialog != null){
						m_progressDialog.dismiss();
					}
					failGetWeather();
					return;
				}
				
				// Copies the xiche, fangshai, liangshai and yundong values with their advice, plus
				// the chuanyi value and zhuozhuang advice, over the parsed City. When the index
				// object is null, the values from the weather JSON stay.
				if(m_xiaomiZhishu != null){
					handler_city.setXichezhishu(m_xiaomiZhishu.getXichezhishu());
					handler_city.setXichejianyi(m_xiaomiZhishu.getXichejianyi());
					handler_city.setFangshaizhishu(m_xiaomiZhishu.getFangshaizhishu());
					handler_city.setFangshaijianyi(m_xiaomiZhishu.getFangshaijianyi());
					handler_city.setLiangshaizhishu(m_xiaomiZhishu.getLiangshaizhishu());
					handler_city.setLiangshaijianyi(m_xiaomiZhishu.getLiangshaijianyi());
					handler_city.setYundongzhishu(m_xiaomiZhishu.getYundongzhishu());
					handler_city.setYundongjianyi(m_xiaomiZhishu.getYundongjianyi());
					handler_city.setChuanyishushidu(m_xiaomiZhishu.getChuanyishushidu());
					handler_city.setZhuozhuangjianyi(m_xiaomiZhishu.getZhuozhuangjianyi());
				}
				// A new city is inserted as fetched. For a followed city the stored row is read
				// back: a different date always replaces it, while on the same date
				// CheckTempData.checkCityTempData decides whether the download is written or the
				// stored City is shown instead.
				if(m_insertOrUpdate == NOTINGUANZHU){//这里需要一个boolean值，提示添加还是更新，插入==》假
					m_dbManager.insertCity(handler_city);
				}else{
					String cityName = handler_city.getCityName();
					/**
					 * 当从服务器下载的天气与以前比较，如果日期相同切温度低于或等于以前的，应该取以前的数据，如果
					 * 高于以前的，就使用下载的数据
					 */
					City baseCity = m_dbManager.selectByCityName(cityName);
					if(!baseCity.getCityDate().equals(handler_city.getCityDate())){//日期不同,给数据库添加下载城市
						m_dbManager.updateCity(handler_city);
                    }else{//日期相同，在对比温度
                    	if(CheckTempData.checkCityTempData(handler_city)){
                    		m_dbManager.updateCity(handler_city);
                    	}else{
                    		// The stored row stays untouched and is the one displayed, so a
                    		// rejected download is neither written nor shown.
                    		handler_city = baseCity;
                    	}
                    }
					// Only this update branch hides the m_refreshing bar.
					atLastSetRefreshSituation();
				}
				
				// Closes the dialog opened by getDataFromOtherActivity before the screen is
				// redrawn.
				if(m_progressDialog != null){
					m_progressDialog.dismiss();
				}
				// Redraws the whole screen with the chosen City, then rebuilds the drawer so its
				// icon and temperature match the rows just written.
				setDataAndListenerOnWidget(handler_city);
				updateChouti();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registers with CActivityCollector, so finishAll also closes this screen. finishAll runs
		// on exit, when the last city is deleted, and when a followed city has no row.
		CActivityCollector.getInstance().addActivity(this);
		/**
		 * 每次打开一个主界面都把之前该类的主界面关掉
		 */
		if(MAIN_Contexts.size() > 0){
			// Finishes every earlier main screen before this one registers. The list is cleared
			// after the loop, not inside it, because removing entries while the for-each runs
			// would throw ConcurrentModificationException.
			for(Context n : MAIN_Contexts){
				((Activity)n).finish();
			}
			MAIN_Contexts.clear();
		}
		MAIN_Contexts.add(this);
		
		// setContentView must come before initWidget, which looks up every view by ID. initWidget
		// must come before getInFirstOrNot, which needs m_intent and the view fields.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initWidget();
		getInFirstOrNot();
		/**
		 * start统计
		 */
		if(CStaticParam.CAN_SEND){
			// Cleared at once, so later main screens in the same run do not send another start
			// report. exitByTwoClick sets it back to true after sending the end report.
			CStaticParam.CAN_SEND = false;
			m_startUpInfo = CGetStartUpInfo.initStartInfoParam(MainActivity.this, APP_ID, DOWN_FROME , APP_VERSION);
			m_startInfoSend = new CStartUpInfoSend(MainActivity.this,m_startUpInfo);
			m_startInfoSend.start();
		}
	}
	
	@Override
	protected void onStart() {
		// Rebuilds the drawer each time the screen becomes visible, so cities added or removed in
		// other screens show up on return.
		updateChouti();
		super.onStart();
	}
	
	/**
	 * 更新抽屉布局的界面，抽屉布局选择就是从数据库里面读出数据
	 */
	private void updateChouti(){
		// Builds a fresh list on every call. Each row holds the keys cityname, image and temp,
		// which the adapter maps to the three row views. The status-bar city gets the suffix "
		// (状态栏提醒)", and later code recognises that row only by the space in its label.
		m_cityListData = new ArrayList<Map<String,Object>>();
		TianqiIconSelecter selecter = TianqiIconSelecter.getInstance(m_styleType);
		ArrayList<String> cityList = (ArrayList<String>)m_dbManager.getCityNames();//从数据库中获得城市名单
		//从SharedPreferences中获取数据
		SharedPreferences sharedPreferences = MainActivity.this.getSharedPreferences(StaticParams.NOTE_CITY, Context.MODE_PRIVATE);
		// Name saved by startNotificationService. The suffix is added only when a row matches it
		// and NotifitionService.isRun() is true.
		String strNoteCityName = sharedPreferences.getString("noteCityName", "");
		if(cityList.size() != 0){
			for(String i : cityList){//当里面的数据不为空，就填充数据形成一个Map
				City cityDemo = m_dbManager.selectByCityName(i);
				HashMap<String,Object> example = new HashMap<String,Object>();
				String temp = cityDemo.getTemp1();
				// Icon resource chosen from the first two image codes, using the SMALL_NO_BACK
				// variant of the current skin.
				int image = selecter.getTheWeatherImage(cityDemo.getImg1(),cityDemo.getImg2(),TianqiIconSelecter.SMALL_NO_BACK);//获取当前天气的图标
				if(i.equals(strNoteCityName) && NotifitionService.isRun()){
					example.put("cityname", i+" (状态栏提醒)");
				}else{
					example.put("cityname", i);
				}
				example.put("image", image);
				example.put("temp", temp);
				m_cityListData.add(example);
			}
		}
		// With no rows the adapter is not replaced, so the drawer keeps whatever it showed before.
		if(m_cityListData.size() != 0){
			// The last four arguments give ChoutiAdapter the screen size and two scale factors for
			// sizing rows.
			m_cityListAdapter = new ChoutiAdapter(
					this,
					m_cityListData,//数据源
				    R.layout.chouti_content_element,//显示布局
				    new String[] { "cityname","temp","image" },//数据源的属性字段
				    new int[] { R.id.list_cityname, R.id.list_temp,R.id.list_weather },//布局问价ID数组
				    m_screenHeight,
				    m_screenWidth,
				    0.0390625f,
				    1.44f
				    );
			m_cityListView.setAdapter(m_cityListAdapter);
		}
	}
	
	/**
	 * 实现评分程序
	 */
	private void goRefreshOrScore(City city){
		/**
		 * 当成功获取数据的时候启动服务显示天气
		 */
		SharedPreferences sharedPreferences = MainActivity.this.getSharedPreferences("RefreshOrScore", Context.MODE_PRIVATE);
		// The flag defaults to true, so the first display after install takes the first branch
		// once and stores false. Every later call goes to the score dialog, because each
		// setDataAndListenerOnWidget call ends here.
		boolean refresh = sharedPreferences.getBoolean("RefreshOrScore", true);
		if(refresh){
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putBoolean("RefreshOrScore", false);
			editor.commit();
			// Starts a CTimeDown built with 3000 and 1100, then the status-bar service for the
			// displayed city.
			CTimeDown timeDown = new CTimeDown(this,3000,1100);
			timeDown.start();
			startNotificationService(city);
		}else{
			CScroeMaker scroemarket = new CScroeMaker();
			scroemarket.showScoreDialog(MainActivity.this);
		}
	}
	
	/**
	 * 本方法用来初始化用的小控件
	 */
	private boolean initWidget(){
		// Any exception stops the lookups where it happened and returns false, so fields assigned
		// after that point stay null.
		boolean init = true;
		try {
			ActionBar actionBar = getActionBar();
			actionBar.hide();
			// Kept for getInFirstOrNot, which reads the city extras from it.
			m_intent = getIntent();
			/** 以下三个是竖三点                    */
			LayoutInflater inflater = LayoutInflater.from(this);
			// The popup content is inflated on its own because PopupWindow shows it outside the
			// activity layout. Its two entries share MyOnClickListener with the main views.
			View v = inflater.inflate(R.layout.entry_set_tuijian, null);
			m_entryLinearLayout = (LinearLayout)v.findViewById(R.id.entry_linearlayout);
			
			//控件的点击事件
			v.findViewById(R.id.entry_one).setOnClickListener(new MyOnClickListener());
			v.findViewById(R.id.entry_two).setOnClickListener(new MyOnClickListener());
			m_popWindow = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			m_popWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_oragen));
			// Outside-touch plus focus lets a tap elsewhere, or Back, close the popup without
			// going through MyOnClickListener.
			m_popWindow.setOutsideTouchable(true);//设置外部点击消失
			m_popWindow.setFocusable(true);//设置焦点
			
			/**
			 * 获取设备信息
			 */
			metrics = new DisplayMetrics();
			// Metrics are read before any size-dependent step, and m_freshSmallY and m_freshLargeY
			// derive from the height stored just below.
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			setActivityTextSize(metrics);
			m_screenHeight = getDevicesHeight(metrics);
			m_screenWidth = getDevicesWidth(metrics);
			
			m_freshSmallY = (int) (m_screenHeight *0.60f);
			m_freshLargeY = (int) (m_screenHeight *0.80f);
			
			m_check_DrawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout);
			m_choutiLinearLayout = (LinearLayout)findViewById(R.id.chouti);
			m_selectCityLayout = (RelativeLayout)findViewById(R.id.chouti_selectcity);//点击关注城市跳入选择城市界面
			m_goChouti = (ImageView)findViewById(R.id.goChouti);
			// Created early because getInFirstOrNot, updateChouti and the fetch handler all use
			// it. Several methods still recreate it if it is null.
			m_dbManager = new DBManager(this);//数据库初始化
			m_imageViewSetting = (ImageView)findViewById(R.id.setting);
			m_refreshing = (ProgressBar)findViewById(R.id.refreshing);
			m_cityName = (TextView)findViewById(R.id.cityName);
			m_date = (TextView)findViewById(R.id.date);
			m_nongliText = (TextView)findViewById(R.id.nonglitext);
			m_nongli = (TextView)findViewById(R.id.nongli);
			m_xingqi = (TextView)findViewById(R.id.xingqi);
			m_weatherCurrent = (TextView)findViewById(R.id.weatherCurrent);
			m_tempNum1 = (ImageView)findViewById(R.id.tempNum1);
			m_tempNum2 = (ImageView)findViewById(R.id.tempNum2);
			m_tempNum3 = (ImageView)findViewById(R.id.tempNum3);
			m_tempNum4 = (ImageView)findViewById(R.id.tempNum4);
			m_ziwaixian = (TextView)findViewById(R.id.ziwaixian);
			m_todayTemperature = (TextView)findViewById(R.id.todayTemperature);
			m_fengxiang = (TextView)findViewById(R.id.fengxiang);
			m_fengli = (TextView)findViewById(R.id.fengli);
			m_pm1 = (ImageView)findViewById(R.id.pm1);
			m_pm2 = (ImageView)findViewById(R.id.pm2);
			m_pm3 = (ImageView)findViewById(R.id.pm3);
			m_kongqizhiliangImage = (ImageView)findViewById(R.id.kongqizhiliangImage);
			m_shushidu = (TextView)findViewById(R.id.shushidu);
			m_shidu = (TextView)findViewById(R.id.shidu);
			m_kongqizhiliang = (TextView)findViewById(R.id.kongqizhiliang);
			m_wurandengji = (TextView)findViewById(R.id.wurandengji);
			m_gengxinshijian = (TextView)findViewById(R.id.gengxinshijian);
			m_imageViewCurrent = (ImageView)findViewById(R.id.ImageViewCurrent);
			m_zhishuGridView = (GridView)findViewById(R.id.zhishuGrideView);
			//这是未来六天的控件初始化
			m_sixLinearLayout = (LinearLayout)findViewById(R.id.sixWeather);
			m_sixXingQi1 = (TextView)findViewById(R.id.yubaotianqiWeek1);
			m_sixXingQi2 = (TextView)findViewById(R.id.yubaotianqiWeek2);
			m_sixXingQi3 = (TextView)findViewById(R.id.yubaotianqiWeek3);
			m_sixXingQi4 = (TextView)findViewById(R.id.yubaotianqiWeek4);
			m_sixXingQi5 = (TextView)findViewById(R.id.yubaotianqiWeek5);
			m_sixXingQi6 = (TextView)findViewById(R.id.yubaotianqiWeek6);
			m_sixPicture1 = (ImageView)findViewById(R.id.yubaotianqiImage1);
			m_sixPicture2 = (ImageView)findViewById(R.id.yubaotianqiImage2);
			m_sixPicture3 = (ImageView)findViewById(R.id.yubaotianqiImage3);
			m_sixPicture4 = (ImageView)findViewById(R.id.yubaotianqiImage4);
			m_sixPicture5 = (ImageView)findViewById(R.id.yubaotianqiImage5);
			m_sixPicture6 = (ImageView)findViewById(R.id.yubaotianqiImage6);
			m_sixTemp1 = (TextView)findViewById(R.id.yubaotianqiTemperature1);
			m_sixTemp2 = (TextView)findViewById(R.id.yubaotianqiTemperature2);
			m_sixTemp3 = (TextView)findViewById(R.id.yubaotianqiTemperature3);
			m_sixTemp4 = (TextView)findViewById(R.id.yubaotianqiTemperature4);
			m_sixTemp5 = (TextView)findViewById(R.id.yubaotianqiTemperature5);
			m_sixTemp6 = (TextView)findViewById(R.id.yubaotianqiTemperature6);
			m_refreshListView = (MyListView)findViewById(R.id.main_freshList);
			m_cityListView = (ListView)findViewById(R.id.chouti_content);//抽屉布局的ListView
			mShowToast = new ShowToast(this, mToast);
			
		} catch (Exception e) {
			init = false;
			e.printStackTrace();
		}
		
		return init;
	}
	
	/**
	 * 判断是否从别的界面带着城市数据进入，否则根据数据库中是否有城市，
	 * 进入选择城市界面或者显示最后一个城市的天气。
	 */
	private void getInFirstOrNot(){
		// Covers the case where initWidget threw before creating the manager.
		if(m_dbManager == null){
			m_dbManager = new DBManager(this);
		}
		
		// Extras mean another screen passed a city name and ID. No extras means a plain launch,
		// which shows the last stored city or, with an empty database, opens the picker and closes
		// this screen.
		Bundle bundle = m_intent.getExtras();//得到传入的参数，并且进行判断
		if(bundle != null){
			getDataFromOtherActivity(bundle);//当别的类里通过Intent传数据过来的情况
		}else{
			if (m_dbManager.cityIsEmpty()) {
				goActivityNoCity(SelectCityActivity.class);
				finish();
			}else{
				if (!m_dbManager.cityIsEmpty()) {
					// selectLastLineCity supplies the launch city; the same fallback is used after
					// a failed fetch and after deleting the displayed city.
					City city = m_dbManager.selectLastLineCity();
					setDataAndListenerOnWidget(city);
				}
			}
		}
	}
	
	/**
	 * 传入的数据包括城市名和ID号，用于直接获取最新天气和从数据库直接拿天气。
	 */
	private void getDataFromOtherActivity(Bundle bundleCityInfo){
		if(bundleCityInfo == null){
			throw new NullPointerException("连网查询前，包含城市名和城市ID的Bundle为空");
		}
		
		// Both keys come from the starting screen. A missing cityID is handled later, in
		// getWeatherInfo.
		m_userCity = bundleCityInfo.getString("cityName");
		m_cityID = bundleCityInfo.getString("cityID");
		// A null or empty name sends the user back to the picker.
		if(m_userCity != null && !"".equals(m_userCity)){//如果自传输过来的data为空，跳入选择城市界面
			WebSituation webSituation = new WebSituation(MainActivity.this);
			// Offline, the stored row is shown if the city is followed. Otherwise the picker
			// opens, because there is nothing to display.
			if(!webSituation.isConnect(this)){//没有连接网络，优先从数据库中拿数据
				DBManager manager = new DBManager(this);
				City tempCity = manager.selectByCityName(m_userCity);
				if(tempCity != null){
					setDataAndListenerOnWidget(tempCity);
				}else{
					startActivity(new Intent(this, SelectCityActivity.class));
					finish();
				}
			}else{//连接网络
				// A blocking dialog covers the wait; checkOver or onStop dismisses it.
				m_progressDialog = ProgressDialog.show(this, "请稍后...", "数据读取中...");
				getWeatherInfo(m_cityID,m_userCity);
			}
		}else{
			startActivity(new Intent(this, SelectCityActivity.class));
			finish();
		}
	}
	
	/**
	 * 本方法用来获取最新的天气数据。
	 */
	private void getWeatherInfo(final String cityID,final String cityName){
		// A null name throws. A null ID, as when the name is not a key of m_citiesAndCodeMap, asks
		// for manual input and opens the picker instead of fetching.
		if(cityName == null){
			throw new NullPointerException("获取最新天气时，从其它页面传递的城市名或者城市ID为空");
		}
		
		if(cityID == null){
			new ShowToast(this, mToast).showToast("--请手动输入所在地名--");
			goActivityNoCity(SelectCityActivity.class);
			finish();
			return;
		}
		// First worker: downloads the weather JSON, then chooses insert or update by whether the
		// name is already stored, and posts both in one message.
		new Thread(){							//通过线程来获取网络数据
			public void run() {
				WeatherForecast weatherForecast = new WeatherForecast(cityID);
				String allJsonDataString = weatherForecast.getWeatherForecast();
				
				// obtainMessage binds the message to handler, so after sendMessage it is handled
				// on the main thread.
				Message message = handler.obtainMessage();
				message.obj = allJsonDataString;
				if(m_dbManager == null){
					m_dbManager = new DBManager(MainActivity.this);
				}
				
				// The name lookup on this thread uses a separate DBManager.
				List<String> dbnames = new DBManager(MainActivity.this).getCityNames();
				message.what = NOTINGUANZHU;
				if(dbnames != null && dbnames.contains(cityName)){
					message.what = ISINGUANZHU;
				}
				
				handler.sendMessage(message);
			};
		}.start();
		
		// Second worker, running in parallel. Its XIAOMI_ZHISHU message must also arrive before
		// checkOver shows anything, so if either thread does not post, the screen is not updated.
		new Thread(){
			public void run() {
				CXiaoMiWeatherInfo info = new CXiaoMiWeatherInfo(cityID);
				HashMap<String, HashMap<String, String>> xiaomi_map = info.checkXiaoMiWeatherJSON();
				CXiaoMiZhishu xiaomi_zhishu = new CXiaoMiZhishu(xiaomi_map);
				Message message = handler.obtainMessage();
				
				message.obj = xiaomi_zhishu;
				message.what = XIAOMI_ZHISHU;
				handler.sendMessage(message);
			};
		}.start();
	}
	

	/**
	 * 本方法用来给界面添加数据和监听器，当JSON数据解析之后就可以调用本方法，然后在handler里面配置
	 */
	private void setDataAndListenerOnWidget(City city){
		// Each caller that shows a city goes through here. That keeps three steps together: fill
		// the views, attach listeners to the fresh index data, then the first-run or score step.
		if(city == null){
			throw new NullPointerException("查询数据库城市为空");
		}
		
		setData(city);
		// setListener must follow setData, because MyOnItemClickListener captures the title list
		// and advice map that setData has just rebuilt.
		setListener();
		goRefreshOrScore(city);
	}
	/**
	 * 本方法用来给各个控件赋值
	 */
	private void setData(City city){
		//读取当前Style设置
		ReadOrWriteStyle readStyle = ReadOrWriteStyle.getInstance(MainActivity.this);
		// The skin is reread on every display, so a skin changed in another screen applies on the
		// next setData. The same colour tints the popup, both top bars and the drawer header.
		m_styleType = readStyle.read();
		SkinColorSelector color = new SkinColorSelector(m_styleType);
		int colorId = color.getColor();
		m_entryLinearLayout.setBackgroundColor(colorId);
		View topView = findViewById(R.id.top1);
		topView.setBackgroundColor(colorId);
		View linView = findViewById(R.id.top4);
		linView.setBackgroundColor(colorId);
		m_selectCityLayout.setBackgroundColor(colorId);
		//取出数据库中的城市和更新时间
		String gengxinshijianString = city.getShishitianqigengxinshijian();
		// These checkData guards leave a view's previous text in place when the field is null or
		// empty. After switching cities, an empty field can therefore still show the earlier
		// city's value.
		if(checkData(gengxinshijianString)){
			m_gengxinshijian.setText(gengxinshijianString);//更新时间
		}
		String cityNameString = city.getCityName();
		if(checkData(cityNameString)){
			m_cityName.setText(cityNameString);
		}
		// Date, lunar date and weekday come from the device clock via CTodayDate, not from the
		// City record.
		m_date.setText(CTodayDate.getTodayFormatDate());
		m_nongliText.setText("农历：");
		m_nongli.setText(CTodayDate.getTodayNongli());//从别的类来获取农历
		//星期
		m_xingqi.setText(CTodayDate.getTodayFormatWeek());
		String currentTemp = city.getCurrentTemp();
		//当前天气温度
		setTempNum(currentTemp);
		String currentWeatherString = city.getWeather1();
		// dealFeng rejects text containing 无, so such a weather, wind direction or wind force
		// value also leaves the old text.
		if(checkData(currentWeatherString) && dealFeng(currentWeatherString)){
			m_weatherCurrent.setText(currentWeatherString);
		}
		//显示今天天气的大图标
		TianqiIconSelecter selecter = TianqiIconSelecter.getInstance(m_styleType);
		// The big icon's height is 12.5% of screen height and its width 1.4375 times that; a
		// 1280-pixel screen gives 160 by 230.
		int imgHeight = (int) (m_screenHeight * 0.1250f);
		int imgWidth = (int) (imgHeight * 1.4375f);
		CImageScaleDeal scaleDeal_bigWeather = new CImageScaleDeal(this, imgHeight, imgWidth);
		
		String img1String = city.getImg1();
		String img2String = city.getImg2();
		int bigWeather = selecter.getTheWeatherBigImage(img1String,img2String);
		m_imageViewCurrent.setImageBitmap(scaleDeal_bigWeather.scaleBitmap(bigWeather));
		//紫外线强度
		String ziwaixianString = city.getZiwaixianqiangdu();
		// dealNoData shows 暂无 in place of text containing 无. Unlike dealFeng, it still updates the
		// view.
		if(checkData(ziwaixianString)){
			m_ziwaixian.setText(dealNoData(ziwaixianString));
		}
		//今日气温
		String todayTemp = city.getTemp1();
		if(checkData(todayTemp)){
			m_todayTemperature.setText(dealNoData(todayTemp));
		}
		//风向
		String fengxiangString = city.getCurrentWind();
		if(checkData(fengxiangString) && dealFeng(fengxiangString)){
			m_fengxiang.setText(fengxiangString);
		}
		//湿度
		String shiduString = city.getShidu();
		if(checkData(shiduString)){
			m_shidu.setText(dealNoData(shiduString));
		}
		//风力
		String fengliString = city.getCurrentfengli();
		if(checkData(fengliString) &&dealFeng(fengliString)){
			m_fengli.setText(fengliString);
		}
		//污染指数
		String pmPoint = city.getWuranzhishu();
		// setPmNum draws the pollution value as digit images in the three pm slots.
		setPmNum(pmPoint);
		//空气质量
		String kongqizhiliangString = city.getKongqizhiliang();
		// Air quality and pollution level fall back to 暂无 instead of keeping the old text.
		if(checkData(kongqizhiliangString)){
			m_kongqizhiliang.setText(kongqizhiliangString);
		}else{
			m_kongqizhiliang.setText("暂无");
		}
		//污染等级以及图片
		String wurandengjiString = city.getWurandengji();
		// The leaf image height is 8.28125% of screen height, 106 on a 1280-pixel screen, and its
		// width is 1.4622642 times that.
		int imgLeafHeight = (int) (m_screenHeight * 0.0828125f);
		int imgLeafWidth = (int) (imgLeafHeight * 1.4622642f);
		CImageScaleDeal scaleDeal_Leaf = new CImageScaleDeal(this, imgLeafHeight, imgLeafWidth);
		if(checkData(wurandengjiString)){
			m_wurandengji.setText(wurandengjiString);
			// The leaf picture is picked from the pollution level text; an empty level shows
			// R.drawable.pollute_nodata instead.
			int wuranInt = selecter.getWuranPicture(wurandengjiString);
			Bitmap map = scaleDeal_Leaf.scaleBitmap(wuranInt);
			m_kongqizhiliangImage.setImageBitmap(map);
		}else{
			m_wurandengji.setText("暂无");
			Bitmap map = scaleDeal_Leaf.scaleBitmap(R.drawable.pollute_nodata);
			m_kongqizhiliangImage.setImageBitmap(map);
		}
		//指数的图标
		ZhishuImgSelector zhishuImgSelector = new ZhishuImgSelector(m_styleType);
		// Icons, names, statuses and advice form four parallel 20-entry lists, where entry i of
		// each describes the same index. sortList keeps them aligned.
		Integer[] zhishuPicture = zhishuImgSelector.getZhishuImg();
		List<Integer> zhishuList = new ArrayList<Integer>(Arrays.asList(zhishuPicture));
		//指数名称
		String[] zhishuString = getResources().getStringArray(R.array.indexNum);
		// Names come from R.array.indexNum, which must follow the same order as the status array
		// below.
		List<String> zhishuStringList = new ArrayList<String>(Arrays.asList(zhishuString));
		//指数的等级
		
		String[] zhishuStatus = {
				city.getShushizhishu(),//暑湿
				city.getMeifazhishu(),//梅发
				city.getChuanyishushidu(),//穿衣-数据
				city.getHufupinxuanze(),//护肤品选择
				city.getDiaoyuzhishu(),//钓鱼指数
				city.getGanmaozhishu(),//感冒指数
				city.getHuanchuanzhishu(),//换穿
				city.getGuangjiezhishu(),//光接指数
				city.getYuehuizhishu(),//约会指数
				city.getChenlianzhishu(),//晨练指数
				city.getYushuizhishu(),//雨伞指数
				city.getZiwaixianqiangdu(),//紫外线强度
				city.getLukuangzhishu(),//路况指数
				city.getYundongzhishu(),//运动指数
				city.getLiangshaizhishu(),//晾晒指数
				city.getFangshaizhishu(),//防晒指数
				city.getJiaotongzhishu(),//交通指数
				city.getLvyoujianyi(),//旅游指数
				city.getXichezhishu(),//洗车指数
				city.getFangshaizhishu()//防晒
		};
		// checkZhishu cuts each status longer than four characters to its first four, so 较不宜洗车
		// becomes 较不宜洗. Null entries stay null for sortList to catch.
		zhishuStatus = checkZhishu(zhishuStatus);
		List<String> zhishuStatusList = new ArrayList<String>(Arrays.asList(zhishuStatus));
		//指数建议
		String[] zhishuJianYi = new String[ZHISHU_NUM];
		// Entries 0, 17 and 19 have no advice source and hold empty strings, which the click
		// handler shows as 暂无建议.
		zhishuJianYi[0] = "";
		zhishuJianYi[1] = city.getMeifajianyi();//梅发建议
		zhishuJianYi[2] = city.getZhuozhuangjianyi();//穿衣-建议
		zhishuJianYi[3] = city.getHufupinjianyi();//化妆建议
		zhishuJianYi[4] = city.getDiaoyujianyi();//钓鱼建议
		zhishuJianYi[5] = city.getGanmaozhuozhuangjianyi();//感冒指数--建议
		zhishuJianYi[6] = city.getHuachuanjianyi();//化穿建议
		zhishuJianYi[7] = city.getGuangjiejianyiString();//光接建议
		zhishuJianYi[8] = city.getYuehuijianyi();//约会建议
		zhishuJianYi[9] = city.getChenlianjianyi();//晨练建议
		zhishuJianYi[10] = city.getYushuijianyi();//雨伞建议
		zhishuJianYi[11] = city.getZiwaixianjianyi();//紫外
		zhishuJianYi[12] = city.getLukuangjianyi();//路况
		zhishuJianYi[13] = city.getYundongjianyi();//运动
		zhishuJianYi[14] = city.getLiangshaijianyi();//晾晒
		zhishuJianYi[15] = city.getFangshaijianyi();//防晒
		zhishuJianYi[16] = city.getJiaotongjianyi();//交通
		zhishuJianYi[17] = "";//旅游
		zhishuJianYi[18] = city.getXichejianyi();//洗车
		zhishuJianYi[19] = "";
		List<String> zhishuJianYiList = new ArrayList<String>(Arrays.asList(zhishuJianYi));
		// Size check before sorting. The advice array is built at ZHISHU_NUM, so it is not tested.
		if(zhishuList.size() != ZHISHU_NUM || zhishuStringList.size() != ZHISHU_NUM || zhishuStatusList.size() != ZHISHU_NUM){
			throw new NullPointerException("MainAcitivity,setData方法中的指数数据有误");
		}
		// Moves indexes without a status to the end of all four lists at once; sortList describes
		// the resulting order.
		sortList(zhishuStatusList, zhishuJianYiList, zhishuStringList, zhishuList);
		Integer[] zhishuPicture1 = zhishuList.toArray(new Integer[0]);
		String[] zhishuString1 = zhishuStringList.toArray(new String[0]);
		String[] zhishuStatus1 = zhishuStatusList.toArray(new String[0]);
		String[] zhishuJianYi1 = zhishuJianYiList.toArray(new String[0]);
		// The adapter gets the sorted arrays plus the screen size and two scale factors.
		ZhiShuAdapter zhiShuAdapter = new ZhiShuAdapter(MainActivity.this,
				zhishuPicture1, zhishuString1, zhishuStatus1,
				m_screenWidth, m_screenHeight,
				0.03359375f, 1.0f);
		m_zhishuGridView.setAdapter(zhiShuAdapter);
		//设置指数建议内容的方法
		m_zhishuJianyiTitle = new ArrayList<String>();
		// Rebuilt on every display: titles in grid order, and a map from title to advice, both
		// used by MyOnItemClickListener. Titles must be distinct, because a repeated title
		// overwrites its map entry and the listener's size check then throws.
		m_zhishuJianyiText = new HashMap<String, String>();
		for(String i : zhishuString1){
			m_zhishuJianyiTitle.add(i);
		}
		// Guards against mismatched lengths; with the arrays built above, both are 20.
		if(m_zhishuJianyiTitle.size() != zhishuJianYi1.length){
			throw new NullPointerException("MainActivity,setData中，点击指数指数弹出对话框建议数据中,指数名字(title)长度大于建议(text)长度");
		}
		// Pairs each title with the advice at the same sorted position.
		for(int i = 0;i < m_zhishuJianyiTitle.size();i++){
			m_zhishuJianyiText.put(m_zhishuJianyiTitle.get(i), zhishuJianYi1[i]);
		}
		/**
		 * 指数名称和建议存放在List和HashMap里面，供GridView的点击监听器弹出建议使用
		 */
		//未来六天的星期
		List<String> tianqiListDateWeek = getDateOrWeek(city.getCityDate(),city.getWeek());
		// Six weekday labels for the forecast row; the label for the device's current date reads
		// 今天.
		if(tianqiListDateWeek == null || tianqiListDateWeek.size() != SIX_NUM){
			throw new NullPointerException("MainActivity，setData()中获取星期有误");
		}
		m_sixXingQi1.setText(tianqiListDateWeek.get(0));
		m_sixXingQi2.setText(tianqiListDateWeek.get(1));
		m_sixXingQi3.setText(tianqiListDateWeek.get(2));
		m_sixXingQi4.setText(tianqiListDateWeek.get(3));
		m_sixXingQi5.setText(tianqiListDateWeek.get(4));
		m_sixXingQi6.setText(tianqiListDateWeek.get(5));
		//从今天以后的六天的图片
		String img3String = city.getImg3();
		// Each forecast day uses two consecutive image codes: day one uses img1 and img2, day two
		// img3 and img4, and so on up to img11 and img12 for day six.
		String img4String = city.getImg4();
		String img5String = city.getImg5();
		String img6String = city.getImg6();
		String img7String = city.getImg7();
		String img8String = city.getImg8();
		String img9String = city.getImg9();
		String img10String = city.getImg10();
		String img11String = city.getImg11();
		String img12String = city.getImg12();
		//图片的适配
		
		int img1 = selecter.getTheWeatherImage(img1String, img2String,TianqiIconSelecter.SMALL_YES_BACK);
		int img2 = selecter.getTheWeatherImage(img3String, img4String,TianqiIconSelecter.SMALL_YES_BACK);
		int img3 = selecter.getTheWeatherImage(img5String, img6String,TianqiIconSelecter.SMALL_YES_BACK);
		int img4 = selecter.getTheWeatherImage(img7String, img8String,TianqiIconSelecter.SMALL_YES_BACK);
		int img5 = selecter.getTheWeatherImage(img9String, img10String,TianqiIconSelecter.SMALL_YES_BACK);
		int img6 = selecter.getTheWeatherImage(img11String, img12String,TianqiIconSelecter.SMALL_YES_BACK);
		//自适应图标大小
		int smallHeight = (int) (m_screenHeight * 0.05859375f);
		// Forecast icons are square at 5.859375% of screen height, 75 pixels on a 1280-pixel
		// screen.
		int smallWidth = (int) (smallHeight * 1.0f);
		CImageScaleDeal scaleDeal = new CImageScaleDeal(this, smallHeight, smallWidth);
		
		m_sixPicture1.setImageBitmap(scaleDeal.scaleBitmap(img1));
		m_sixPicture2.setImageBitmap(scaleDeal.scaleBitmap(img2));
		m_sixPicture3.setImageBitmap(scaleDeal.scaleBitmap(img3));
		m_sixPicture4.setImageBitmap(scaleDeal.scaleBitmap(img4));
		m_sixPicture5.setImageBitmap(scaleDeal.scaleBitmap(img5));
		m_sixPicture6.setImageBitmap(scaleDeal.scaleBitmap(img6));
		//未来六天的温度
		m_sixTemp1.setText(checkTemp(city.getTemp1()));
		// checkTemp turns a single value into a range, so each forecast cell reads as a low~high
		// pair.
		m_sixTemp2.setText(checkTemp(city.getTemp2()));
		m_sixTemp3.setText(checkTemp(city.getTemp3()));
		m_sixTemp4.setText(checkTemp(city.getTemp4()));
		m_sixTemp5.setText(checkTemp(city.getTemp5()));
		m_sixTemp6.setText(checkTemp(city.getTemp6()));
		
		//刷新界面Adapter，也没有添加点击事件
		m_refreshData = new ArrayList<String>();
		// The pull-to-refresh list only hosts the gesture. Nothing in this class adds to
		// m_refreshData, so the list shows no rows.
		m_refreshAdapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return m_refreshData.size();
			}
			
			@Override
			public Object getItem(int position) {
				return null;
			}
			
			@Override
			public long getItemId(int position) {
				return 0;
			}
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView tv = new TextView(getApplicationContext());
				tv.setText(m_refreshData.get(position));
				return tv;
			}
		};
		m_refreshListView.setAdapter(m_refreshAdapter);
		//设置未来6天边框
		BianKuangSelector biankuangSelector = new BianKuangSelector(m_styleType);
		// The skin's border resource is applied to all six forecast cells.
		int biankuang = biankuangSelector.getBianKuang();
		View linearLayout_one = findViewById(R.id.sixWeather_one);
		linearLayout_one.setBackgroundResource(biankuang);
		View linearLayout_two = findViewById(R.id.sixWeather_two);
		linearLayout_two.setBackgroundResource(biankuang);
		View linearLayout_three = findViewById(R.id.sixWeather_three);
		linearLayout_three.setBackgroundResource(biankuang);
		View linearLayout_four = findViewById(R.id.sixWeather_four);
		linearLayout_four.setBackgroundResource(biankuang);
		View linearLayout_five = findViewById(R.id.sixWeather_five);
		linearLayout_five.setBackgroundResource(biankuang);
		View linearLayout_six = findViewById(R.id.sixWeather_six);
		linearLayout_six.setBackgroundResource(biankuang);
	}
	/**
	 * True only for a non-null string with at least one character; whitespace-only text counts as
	 * data.
	 */
	private boolean checkData(String data){
		/**
		 * 检查字段是否为空，字段为null或长度为0时认为没有数据
		 */
		if(data == null || data.length() <=0){
			return false;
		}
		return true;
	}
	/**
	 * 本方法用来给界面各个控件增加监听器，
	 * 包括向用户建议的控件的监听者，抽屉布局ListView的监听，以及长按城市删除所触发的事件
	 */
	private boolean setListener(){
		// Runs on every display, so each call attaches new listener objects in place of the old
		// ones and registers the drawer list for context menus again.
		findViewById(R.id.goChouti_parent).setOnClickListener(new MyOnClickListener());
		m_selectCityLayout.setOnClickListener(new MyOnClickListener());
		findViewById(R.id.setting_parent).setOnClickListener(new MyOnClickListener());
		m_cityName.setOnClickListener(new MyOnClickListener());
		m_sixLinearLayout.setOnClickListener(new MyOnClickListener());
		//向用户建议的控件的监听者，通过对话框控件来实现
		m_zhishuGridView.setOnItemClickListener(new MyOnItemClickListener(m_zhishuJianyiTitle, m_zhishuJianyiText));
		// A drawer row tap switches the displayed city. Long presses reach onCreateContextMenu
		// through the registration below.
		m_cityListView.setOnItemClickListener(new MyCheckOnItemClickListener());
		registerForContextMenu(m_cityListView);
		
		m_refreshListView.setonRefreshListener(new MyListView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				// The background step only waits one second. The connection check and the refresh
				// then run on the main thread in onPostExecute.
				new AsyncTask<Void, Void, Void>() {
					 
		            @Override
		            protected Void doInBackground(Void... params) {
		                try {
		                    // Simulates a background job.
		                    Thread.sleep(1000);
		                } catch (Exception e) {
		                	e.printStackTrace();
		                }
		                return null;
		            }
		 
		            @Override
		            protected void onPostExecute(Void result) {
		                
		            	WebSituation webSituation = new WebSituation(MainActivity.this);
					    boolean isConnect = webSituation.isConnect(MainActivity.this);
					    if(!isConnect){
					    	mShowToast.showToast("更新失败，请打开网络连接");
					    }else{//进行刷新
					    	// The city comes from the displayed name. refresh returns false only
					    	// when the lookup or starting the fetch throws.
					    	String cityCurrent = m_cityName.getText().toString();
				    		if(cityCurrent != null && !refresh(cityCurrent)){
				    			mShowToast.showToast("天气数据更新失败");
				    		}
				    	}
		                // The pull indicator is released as soon as the fetch threads start, not
		                // when the data arrives; the handler redraws the screen later.
		                m_refreshListView.onRefreshComplete();// Calls onRefreshComplete when the list has been refreshed.
		                
		            }
		        }.execute();
			}
		});
		
		return true;
	}
	/**
	 * 为了要保证打开的状态下不发生弹跳
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		/**
		 * 内部构造了一个菜单，如果菜单是打开的，就应该不改变菜单的状态，如果菜单是关闭的
		 * 且没有按在刷新界面上，就应该不让改变菜单状态，如果按在刷新界面上，就应该让下拉
		 * 刷新控件监控滑动事件
		 */
		if(!m_refreshDown){//判断是抬起还是下压
			// Drawer views are looked up again in case initWidget did not set them.
			if(m_check_DrawerLayout == null){
				m_check_DrawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout);
			}
			if(m_choutiLinearLayout == null){
				m_choutiLinearLayout = (LinearLayout)findViewById(R.id.chouti);
			}
			
			int y = (int)ev.getY();
			// With no refresh gesture in progress, a touch strictly between m_freshSmallY and
			// m_freshLargeY, or any touch while the drawer is open, gets only normal dispatch. On
			// a 1280-pixel screen, a touch at y 900 is handled normally, while one at y 300 with
			// the drawer closed is also sent to the refresh list.
			if((y < m_freshLargeY && y > m_freshSmallY) || m_check_DrawerLayout.isDrawerOpen(m_choutiLinearLayout)){
				return super.dispatchTouchEvent(ev);
			}
		}
		
		// isRefreshable is read from MyListView; while it is false, touches are not forwarded.
		if (m_refreshListView.isRefreshable) {
            // If refreshing, do not listen for scrolls.
            // I'm controlling a boolean flag here.
            switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The user is currently touching the list
                m_refreshDown = true;
                break;
            case MotionEvent.ACTION_UP:
                // The user is no longer touching the list
                m_refreshDown = false;
                break;
            default:
            	break;
            }

            // The list receives the raw activity event on top of normal dispatch. It therefore
            // sees the gesture from ACTION_DOWN to ACTION_UP even when the touch starts over other
            // views.
            m_refreshListView.onTouchEvent(ev);
        }
		
		return super.dispatchTouchEvent(ev);
	}
	/**
	 * 当长按的时候，判断是否是状态栏提醒的城市，根据创建上下文的方式来传递不同的
	 * 菜单填充，当用户所长按的城市是状态栏提醒城市时，弹出对话框提醒，否则显示删除菜单
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// If menuInfo is not an AdapterContextMenuInfo or the position is out of range, index
		// stays -1 and cityName null, and the press gets the ordinary delete menu.
		String cityName = null;
		int index = -1;
		try {
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)menuInfo;
			index = info.position;
			cityName = (String) m_cityListData.get(index).get("cityname");
		} catch (Exception e) {
			System.out.println("------->>>>出现问题了");
		}
		/**
		 * 城市名含有空格说明是状态栏提醒城市，弹出对话框提醒
		 */
		if(cityName != null && cityName.contains(" ") && (index != -1) ){
			// A space marks the status-bar row built by updateChouti. Instead of menu items, a
			// warning dialog offers settings, delete or cancel.
			String nowCityName = (String) m_cityName.getText();
			showDeleteDialog(cityName,index,nowCityName);
		}else{
			menu.setHeaderTitle("操作栏");
			getMenuInflater().inflate(R.menu.set_listitem_menu, menu);
		}
	}
	
	/**
	 * 用户点击删除的时候，从数据库中删除该城市并提示结果
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean back_flog = false;
		
		// Position of the long-pressed row; it indexes m_cityListData directly.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
		int i_itemPosition = info.position;
		switch(item.getItemId()){
		case R.id.set_listitem_delete: {
			if(m_dbManager == null){
				m_dbManager = new DBManager(MainActivity.this);
			}
			String nowCityName = (String) m_cityName.getText();
			// Rows that reach this menu have no status-bar suffix, so the row label is the stored
			// city name.
			String cityName = (String) m_cityListData.get(i_itemPosition).get("cityname");//通过长按的View来得到TextView的值
			int result = m_dbManager.deleteByCityName(cityName);
			// The third argument tells showDeleteResult whether the deleted city is the one on
			// screen, so it can show another city in its place.
			showDeleteResult(result, i_itemPosition,(cityName.equals(nowCityName)));
			back_flog = true;
			}break;
		default :
			back_flog = super.onContextItemSelected(item);
		}
		return back_flog;
	}
	
	/**
	 * 刷新ListView，主要是数据，写在一个方法里，取出数据就不让人看着烦躁
	 * @param position
	 */
	public void refreshList(int position){
		// Removes the row from the adapter's data, so the drawer updates without re-reading the
		// database. It must run only after the database delete has succeeded.
		m_cityListData.remove(position);
		m_cityListAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 点击关注后跳入获取数据或者数据库数据的过程，
	 * 当用户在抽屉布局选择时会跳入此方法
	 */
	private void clickGuanzhu(String cityID,String cityName){
		if(m_dbManager == null){
			m_dbManager = new DBManager(MainActivity.this);
		}
		
		// A followed city is shown from its stored row, with no network fetch.
		City city = m_dbManager.selectByCityName(cityName);
		if(city != null){
			setDataAndListenerOnWidget(city);
		}else{
			//数据库无数据
			int er = m_dbManager.GetError();
			// GetError returning 1 is treated as a database fault and throws. Any other value
			// means the city is just absent, so all collected screens close and the picker opens.
			if(1 == er){
				throw new NullPointerException("MainActivity中,clickGuanzhu,数据库出现异常");
			}
			CActivityCollector.getInstance().finishAll();
			Intent intent = new Intent(this, SelectCityActivity.class);
			startActivity(intent);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	/**
	 * 传入每日天气的开始日期和每日星期，返回一个组好数据的数组
	 * 本方法返回星期的数组，同时用今天的日期和传进来的日期进行对比，相同的那天改为"今天"
	 * 日期的格式如：2014年4月21日
	 * @param parameter_date
	 * @param parameter_week
	 * @return
	 */
	private ArrayList<String> getDateOrWeek(String parameter_date,String parameter_week){
		ArrayList<String> date_date=new ArrayList<String>();
		ArrayList<String> date_week=new ArrayList<String>();
		String string_date=parameter_date;
		// Splits text of the form <year>年<month>月<day>日 at those three characters. substring
		// throws if a marker is missing, and Integer.valueOf throws if a part is not a number.
		int int_year=string_date.indexOf("年");
		int int_month=string_date.indexOf("月");
		int int_day=string_date.indexOf("日");
		String string_year=string_date.substring(0, int_year);
		String string_month=string_date.substring(int_year+1,int_month);
		String string_day=string_date.substring(int_month+1,int_day);
		//将string_year,string_month,string_day转化成需要的格式
		date_date=DateToDate.getDate(Integer.valueOf(string_year),Integer.valueOf(string_month),Integer.valueOf(string_day));
		date_week=DateToDate.getWeek(parameter_week);

		// DateToDate supplies parallel date and weekday lists. If their sizes differ, the method
		// returns null, and setData reports that by throwing.
		if(date_date.size()==date_week.size()){
			Time time = new Time();
			time.setToNow();//取得系统时间。
			// Time.month counts from 0, so 1 is added, and the result is matched against
			// DateToDate entries as month/day text without leading zeros.
			int month = time.month+1;
			int day = time.monthDay;
			String now_date=month+"/"+day;
			for(int i=0;i<date_date.size();i++){
				if(date_date.get(i).equals(now_date)){
					date_week.set(i, "今天");
				}
			}
			return date_week;
		}
		else return null;
	}
	
	/**
	 * 下拉刷新时，会调用此处来刷新用户的天气
	 */
	private boolean refresh(String cityName){
		try {
			// A name missing from the map gives a null ID. getWeatherInfo then opens the picker
			// instead of throwing, so true is still returned.
			String cityID = m_citiesAndCodeMap.get(cityName);
			getWeatherInfo(cityID,cityName);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * 设置刷新完之后应该显示的东西
	 */
	private void atLastSetRefreshSituation(){
		// Called only from checkOver's update branch.
		m_refreshing.setVisibility(View.GONE);
	}
	
	/**
	 * 本方法用来携带数据跳转到各个界面
	 */
	private boolean goActivityWithCity(Object activity){
		// The displayed name is the key for the stored row, which is handed to the next screen as
		// a serialized City under the key city. The result is false in every case.
		String cityName = m_cityName.getText().toString();
		if(TextUtils.isEmpty(cityName)){
			mShowToast.showToast("出错了，城市名为空");
		}else{
			if(m_dbManager == null){
				m_dbManager = new DBManager(MainActivity.this);
			}
			//将intent传入过去的城市数据换成从数据库中获取
			Intent intent = new Intent(this, (Class<?>) activity);
			City city = m_dbManager.selectByCityName(cityName);
			Bundle bundle = new Bundle();
			bundle.putSerializable("city", city);
			intent.putExtras(bundle);
			startActivity(intent);
		}
		return false;
	}
	/**
	 * 无数据状态下跳转各个界面
	 */
	private boolean goActivityNoCity(Object activity){
		// Opens the given screen and closes the drawer if it is open. It does not finish this
		// activity, so callers that must leave call finish themselves.
		Intent intent = new Intent(this, (Class<?>) activity);
		startActivity(intent);
		if(m_check_DrawerLayout == null){
			m_check_DrawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout);
		}
		if(m_choutiLinearLayout == null){
			m_choutiLinearLayout = (LinearLayout)findViewById(R.id.chouti);
		}
		if(m_check_DrawerLayout.isDrawerOpen(m_choutiLinearLayout)){
			m_check_DrawerLayout.closeDrawers();
		}
		return true;
	}
	
	/**
	 * 跳转到设置界面，并带上当前城市的名称和ID
	 */
	private void goSetting(){
		CYouMengStatistics.clickSetBtn(this);
		String cityName = m_cityName.getText().toString();
		// The ID is looked up in m_citiesAndCodeMap by the displayed name, and is null for a name
		// that is not in the map.
		String cityID = m_citiesAndCodeMap.get(cityName);
		System.out.println("============>>主页去setting中城市ID::::"+cityID);
		Intent intent = new Intent(this, Setting.class);
		Bundle bundle = new Bundle();
		bundle.putString("cityName", cityName);
		bundle.putString("cityID", cityID);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	/**
	 * 获取天气失败时，如果数据库是空的，就跳到选择城市界面，
	 * 否则显示数据库中最后一个城市的天气
	 */
	private void failGetWeather(){
		if(m_dbManager == null){
			m_dbManager = new DBManager(MainActivity.this);
		}
		
		// With no stored cities the screen is replaced by the picker; otherwise the last stored
		// row is shown, with a long toast.
		if(m_dbManager.cityIsEmpty()){//当失败的时候从数据库中查看数据，如果数据库没有数据
			mShowToast.showToastLong("暂没此城市信息,请重新选择或稍后再试");
			goActivityNoCity(SelectCityActivity.class);
			finish();
		}else{//获取最后一行城市数据,然后显示
			mShowToast.showToastLong("暂没此城市信息,显示最近天气");
			City city = m_dbManager.selectLastLineCity();
			setDataAndListenerOnWidget(city);
		}
	}

	/**
	 * 按返回键时如果抽屉布局是开的就隐藏抽屉布局，否则按两次退出程序
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the open drawer first. Other keys, such as volume, go to the default
		// handling.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Back closes the drawer if it is open, and otherwise counts toward the double-press
			// exit. The event is always consumed, so Back never finishes the activity directly.
			if(m_check_DrawerLayout.isDrawerOpen(m_choutiLinearLayout)){//如果抽屉是开的
				m_check_DrawerLayout.closeDrawers();
			}else{
				exitByTwoClick();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 本类用来处理主页上各个控件的点击事件
	 */
	class MyOnClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// One listener class serves the main views and both popup entries, dispatching on view
			// ID; IDs not listed are ignored.
			switch(v.getId()){
				case R.id.goChouti_parent:{
					CYouMengStatistics.openCehuaMenu(MainActivity.this);
					m_check_DrawerLayout.openDrawer(Gravity.LEFT);
				}break;
				// Tapping the city name and tapping the drawer's select row both open the picker
				// without passing a city.
				case R.id.cityName: goActivityNoCity(SelectCityActivity.class);break;
				case R.id.setting_parent:{
					if (m_popWindow != null) {
						if (m_popWindow.isShowing()) {
							m_popWindow.dismiss();
						} else {
							m_popWindow.showAsDropDown(v);
						}
					}
				}break;
				// The six-day row opens TempLineActivity with the stored City for the displayed
				// name.
				case R.id.sixWeather:goActivityWithCity(TempLineActivity.class);break;
				case R.id.chouti_selectcity:goActivityNoCity(SelectCityActivity.class);break;
				case R.id.entry_one:{
					if(m_popWindow != null){
						m_popWindow.dismiss();
					}
					goSetting();
				}break;
				case R.id.entry_two:{
					if(m_popWindow != null){
						m_popWindow.dismiss();
					}
					goTuijian();
				}break;
			}
		}
	}

	/**
	 * 当用户点击弹出窗口中的推荐时，跳到推荐界面中
	 */
	private void goTuijian() {
		CYouMengStatistics.clickSoftCenterBtn(this);
		Intent i = new Intent(this, Tuijian.class);
		startActivity(i);
	}

	/**
	 * Maps 46000 and 46002 to 1, 46001 to 2, 46003 to 3, and any other string to NOCARD (999). A
	 * null argument throws.
	 */
	public int getServerNum(String serverNum){
		if(serverNum.equals("46000") || serverNum.equals("46002")) return 1;
		else if(serverNum.equals("46001")) return 2;
		else if(serverNum.equals("46003")) return 3;
		else return NOCARD;
	}	
	@Override
	protected void onDestroy() {
		// Removes this instance from both registries. If a newer screen's onCreate has already
		// cleared MAIN_Contexts, the remove does nothing.
		MAIN_Contexts.remove(this);
		CActivityCollector.getInstance().removeActivity(this);
		super.onDestroy();
	}
	
	private void setActivityTextSize(DisplayMetrics metrics){
	}

	private int getDevicesHeight(DisplayMetrics metrics) {
		return metrics.heightPixels;
	}

	private int getDevicesWidth(DisplayMetrics metrics) {
		return metrics.widthPixels;
	}
	
	/**
	 * 本方法用来开启一个后台服务，该服务在状态栏显示天气
	 */
	private void startNotificationService(City city){
		// Display values reach NotifitionService as Intent extras under the keys set below.
		Intent intent = new Intent(MainActivity.this, NotifitionService.class);
		intent.putExtra("m_strCityName", city.getCityName());
		intent.putExtra("m_strCityID", city.getCityId());
		String img1String = city.getImg1();
		String img2String = city.getImg2();
		// The status-bar icon always comes from the SKIN_GREEN selector, whatever skin the screen
		// uses.
		intent.putExtra("m_iWeatherSituationResID", TianqiIconSelecter.getInstance(TianqiIconSelecter.SKIN_GREEN).getNotiationWeatherImage(img1String, img2String));
		intent.putExtra("m_strCurrentTemputer", city.getCurrentTemp()+"℃");
		intent.putExtra("m_strTodayTemputer", city.getTemp1());
		intent.putExtra("m_strWeatherSituation", city.getWeather1());
		// The air-quality extra is the air quality text and the pollution index joined by one
		// space.
		StringBuffer buffer = new StringBuffer();
		buffer.append(city.getKongqizhiliang());
		buffer.append(" ");
		buffer.append(city.getWuranzhishu());
		intent.putExtra("m_strPMDescrib_value", buffer.toString());
		String strWeatherForcastTime = Setting.formateDate(city);
		intent.putExtra("m_strWeatherForcastTime", strWeatherForcastTime);
		startService(intent);
		//当打开这个状态栏时，把是否打开存储在SharePerference中
		SharedPreferences isOpenCityNote = getSharedPreferences(StaticParams.IS_OR_OPEN_CITY_NOTE, Context.MODE_PRIVATE);
		// Records that the note is on and, below, which city it is for. updateChouti reads these
		// preferences, and showDeleteDialog resets them.
		SharedPreferences.Editor editor = isOpenCityNote.edit();
		editor.putBoolean(StaticParams.IS_OR_OPEN_CITY_NOTE, true);
		editor.commit();
		
		//存储城市的名字以及城市ID
		SharedPreferences sharedPreferences = getSharedPreferences(StaticParams.NOTE_CITY, Context.MODE_PRIVATE);
		SharedPreferences.Editor sharedEdit = sharedPreferences.edit();
		sharedEdit.putString("noteCityName", city.getCityName());
		sharedEdit.putString("noteCityID", city.getCityId());
		sharedEdit.commit();
	}
	
	/**
	 * 当存储的城市名字包含了状态栏提醒的情况，就将踢掉状态栏提醒，返回城市名字
	 * @param cityName
	 * @return
	 */
	private String dealWithNoteCityNameForDelete(String cityName){
		// Returns the text before the first space, so "Abc (状态栏提醒)" gives "Abc". A name with no
		// space gives an empty string, unlike dealWithNoteCityNameForClick, which returns such a
		// name unchanged.
		String temp = "";
		if(cityName.contains(" ")){
			int index = cityName.indexOf(" ");
			temp = cityName.substring(0, index);
		}
		return temp;
	}
	//点击关注时去掉状态栏提醒的后缀
	private String dealWithNoteCityNameForClick(String cityName){
		// Same split as the delete variant, but a name with no space is returned as is, so plain
		// rows pass through.
		if(cityName.contains(" ")){
			int index = cityName.indexOf(" ");
			cityName = cityName.substring(0, index);
		}
		return cityName;
	}

	/**
	 * 提示删除结果（成功和失败两种提示），置标志位判断是不是要跳转到最后一条
	 * @param result
	 * @param i_itemPosition
	 */
	private void showDeleteResult(int result, int i_itemPosition,boolean refreshMain) {
		// A non-zero result from deleteByCityName counts as success. If that delete emptied the
		// database, every collected screen closes and the picker opens. Otherwise the last stored
		// city is shown, but only if the deleted one was on screen.
		if(result != 0){
			if(m_dbManager.cityIsEmpty()){//数据库无数据
				mShowToast.showToast("所有天气信息被删除了，请重新获取");
				CActivityCollector.getInstance().finishAll();
				goActivityNoCity(SelectCityActivity.class);
				finish();
			}else{
				mShowToast.showToast("删除成功");
				if(refreshMain){
					City city = m_dbManager.selectLastLineCity();
					setDataAndListenerOnWidget(city);
				}
			}
			// The drawer row is removed in both success cases, including the one where this
			// activity has just been finished.
			refreshList(i_itemPosition);
		}else{
			mShowToast.showToast("删除失败");
		}
	}

	/**
	 * 显示将要删除的界面
	 * @param cityName
	 * @param i_itemPosition
	 * @param nowCityName
	 */
	private void showDeleteDialog(final String cityName,final int i_itemPosition,final String nowCityName){
		AlertDialog.Builder builder = CustomDialogBuilder.getCustomDialog(this);
		builder.setTitle("提示");
		builder.setMessage("当前城市为状态栏提醒城市，删除后记得重新设置哦");
		// 去设置 opens settings without deleting, 删除 deletes, and 取消 only closes the dialog.
		builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				goSetting();
			}
		});
		builder.setNeutralButton("删除", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The status-bar service is stopped before the row is deleted.
				if(NotifitionService.isRun()){
					Intent stopService = new Intent(MainActivity.this, NotifitionService.class);
					stopService(stopService);
				}
				// Strips the suffix so the database is queried by the stored name.
				String tempCityName = dealWithNoteCityNameForDelete(cityName);
				int result = m_dbManager.deleteByCityName(tempCityName);
				showDeleteResult(
						result, 
						i_itemPosition,
						(tempCityName.equals(nowCityName)));
				
				//对SharedPerferences修改内容
				SharedPreferences isOpenCityNote = MainActivity.this.getSharedPreferences(StaticParams.IS_OR_OPEN_CITY_NOTE, Context.MODE_PRIVATE);
				// Resets the note state: the open flag becomes false and every NOTE_CITY entry is
				// removed, so updateChouti adds no suffix afterwards.
				SharedPreferences.Editor editor = isOpenCityNote.edit();
				editor.putBoolean(StaticParams.IS_OR_OPEN_CITY_NOTE, false);
				editor.commit();
				SharedPreferences cityNote = MainActivity.this.getSharedPreferences(StaticParams.NOTE_CITY, Context.MODE_PRIVATE);
				SharedPreferences.Editor noteCityEditor = cityNote.edit();
				noteCityEditor.clear().commit();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
		CustomDialogBuilder.dialogTitleLineColor(dialog, this);
	}
	
	private class MyCheckOnItemClickListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			// The row text may carry the status-bar suffix, which is stripped before the ID lookup
			// and the database read.
			String cityName = (String) m_cityListData.get(position).get("cityname");
			cityName = dealWithNoteCityNameForClick(cityName);
			String cityID = m_citiesAndCodeMap.get(cityName);
			
			clickGuanzhu(cityID,cityName);
			// The drawer closes after the new city is shown, or after the picker has been started.
			m_check_DrawerLayout.closeDrawers();
			
		}
	}
	
	/**
	 * 将当前温度显示成数字图片
	 */
	private void setTempNum(String currentTemp) {
		// Digit images are 6.77% of screen height tall and about 0.615 of that wide; a 1280-pixel
		// screen gives 86 by 52.
		int numbHeight = (int) (m_screenHeight * 0.06770833333333333);
		int numbWidth = (int) (numbHeight * 0.6153846153846154);
		CImageScaleDeal scaleDeal = new CImageScaleDeal(
				this,
				numbHeight ,
				numbWidth);
		SelectNumberImg numberImg = SelectNumberImg.getInstance(currentTemp);
		int[] numArray = numberImg.getNumberImg();
		
		// No digit images means no data. The first slot shows R.drawable.nodata, sized 5.36% of
		// screen height tall and about 2.38 times as wide (68 by 161 at 1280 pixels), and the
		// other slots are cleared.
		if(numArray == null || numArray.length == 0){//说明暂无数据,显示icon
			int iconHeight = (int) (m_screenHeight * 0.05364583333333333);
			int iconWidth = (int) (iconHeight * 2.378640776699029);

			CImageScaleDeal icon_scaleDeal = new CImageScaleDeal(
					this,
					iconHeight ,
					iconWidth);
			m_tempNum1.setImageBitmap(icon_scaleDeal.scaleBitmap(R.drawable.nodata));
			m_tempNum2.setImageBitmap(null);
			m_tempNum3.setImageBitmap(null);
			m_tempNum4.setImageBitmap(null);
		}else{//填充数字
			int length = numArray.length;
			int i = 0;
			// Five or more images cannot fit the four slots, so the method returns and leaves the
			// previous images in place.
			if(length <= 0 || length >= 5){
				return;
			}
			// Fills slots in order and clears the rest; with two images, slots 1 and 2 are set and
			// slots 3 and 4 cleared.
			m_tempNum1.setImageBitmap(scaleDeal.scaleBitmap(numArray[i++]));
			if(i < length){
				m_tempNum2.setImageBitmap(scaleDeal.scaleBitmap(numArray[i++]));
				if(i < length){
					m_tempNum3.setImageBitmap(scaleDeal.scaleBitmap(numArray[i++]));
					if(i < length){
						m_tempNum4.setImageBitmap(scaleDeal.scaleBitmap(numArray[i++]));
					}else{
						m_tempNum4.setImageBitmap(null);
					}
				}else{
					m_tempNum3.setImageBitmap(null);
					m_tempNum4.setImageBitmap(null);
				}
			}else{
				m_tempNum2.setImageBitmap(null);
				m_tempNum3.setImageBitmap(null);
				m_tempNum4.setImageBitmap(null);
			}
		}
	}

	private void setPmNum(String pmPoint) {
		SelectNumberImg numberImg = SelectNumberImg.getInstance(pmPoint);
		int[] numArray = numberImg.getNumberImg();
		// Same no-data fallback as setTempNum, applied to the three pm slots.
		if(numArray == null || numArray.length == 0){
			int iconHeight = (int) (m_screenHeight * 0.05364583333333333);
			int iconWidth = (int) (iconHeight * 2.378640776699029);

			CImageScaleDeal icon_scaleDeal = new CImageScaleDeal(
					this,
					iconHeight ,
					iconWidth);
			m_pm1.setImageBitmap(icon_scaleDeal.scaleBitmap(R.drawable.nodata));
			m_pm2.setImageBitmap(null);
			m_pm3.setImageBitmap(null);
		}else{
			int numbHeight = (int) (m_screenHeight * 0.06770833333333333);
			int numbWidth = (int) (numbHeight * 0.6153846153846154);
			CImageScaleDeal scaleDeal = new CImageScaleDeal(
					this,
					numbHeight ,
					numbWidth);
			int length = numArray.length;
			int i = 0;
			// Only one to four images are drawn. Slots 2 and 3 are filled while the index stays
			// below length minus one: with three images, slots 1 and 2 get the first two and slot
			// 3 is cleared; with one image only slot 1 is set.
			if(length > 0 && length < 5){
				m_pm1.setImageBitmap(scaleDeal.scaleBitmap(numArray[i++]));
				if(i < length - 1){
					m_pm2.setImageBitmap(scaleDeal.scaleBitmap(numArray[i++]));
					if(i < length - 1){
						m_pm3.setImageBitmap(scaleDeal.scaleBitmap(numArray[i++]));
					}else{
						m_pm3.setImageBitmap(null);
					}
				}else{
					m_pm2.setImageBitmap(null);
					m_pm3.setImageBitmap(null);
				}
			}
		}
	}

	/**
	 * 对指数的内容排序，把没有数据的指数移到后面
	 * @param zhishuStatusList
	 * @param zhishuJianYiList
	 */
	private void sortList(List<String> zhishuStatusList,List<String> zhishuJianYiList,List<String> zhishuList,List<Integer> zhishuPicture1) {
		/**
		 * 检查集合是否有问题
		 */
		if(zhishuStatusList == null ||
		   zhishuJianYiList == null ||
		   zhishuList == null ||
		   zhishuPicture1 == null){
			return;
		}
		
		// Two-pointer pass: start walks forward and check walks back from the last index. A null
		// or empty status at start becomes 暂缺, trailing empties are marked and skipped, and the
		// last filled entry is swapped into start across all four lists.
		int start = 0;
		//check是集合最后一个还未处理的位置，从后向前移动
		int check = zhishuStatusList.size() - 1;
		for(start = 0;start <= check && start < zhishuStatusList.size();start++){
			String empty = zhishuStatusList.get(start);
			if(empty == null || "".equals(empty)){
				zhishuStatusList.set(start, "暂缺");
				String end = null;
				while(check > start){
					end = zhishuStatusList.get(check);
					if(end == null || "".equals(end)){
						zhishuStatusList.set(check, "暂缺");
						check--;
						continue;
					}else{
						break;
					}
				}
				// If every entry from start to check is empty, nothing remains to swap and the
				// pass ends.
				if(end == null || "".equals(end)){
					break;
				}
				//将start和end的数据进行交换已经将他们的建议跟着进行交换
				sortByList(zhishuStatusList , start , check);
				sortByList(zhishuJianYiList , start , check);
				sortByList(zhishuList , start , check);
				//交换图片，因为是Integer，所以不能直接交换
				if(start >= 0 && check >=0 && zhishuPicture1.size() > check && zhishuPicture1.size() > start){
					int si = zhishuPicture1.get(start);
					int ci = zhishuPicture1.get(check);
					zhishuPicture1.set(start, ci);
					zhishuPicture1.set(check, si);
				}
				// The slot at check now holds 暂缺, so it drops out of further scanning.
				check--;
			}
		}
	}
	
	private void sortByList(List<String> sortList,int start,int end){
		// Negative or out-of-range indexes leave the list unchanged instead of throwing.
		if(start < 0 || end < 0 || (sortList.size() <= end) || (sortList.size() <= start) ){
			return;
		}
		String startData = sortList.get(start);
		String endData = sortList.get(end);
		sortList.set(end, startData);
		sortList.set(start, endData);
	}
	
	/**
	 * 检查温度，如果只有一个温度值，就补成"温度~温度"的形式
	 * @return
	 */
	private String checkTemp(String temp){
		// indexOf and lastIndexOf agree when the text has one ℃ or none, and then the value is
		// doubled: "20℃" becomes "20℃~20℃". Text with two ℃ signs is returned unchanged.
		String back_info = temp;
		int one = temp.indexOf("℃");
		int two = temp.lastIndexOf("℃");
		if(one == two){
			StringBuilder bilder = new StringBuilder();
			bilder.append(temp);
			bilder.append("~");
			bilder.append(temp);
			back_info = bilder.toString();
		}
		return back_info;
	}
	
	/**
	 * 检查指数状态是否太长，如果比较长，就切取前面的四个汉字
	 * @param zhishuStatus
	 * @return
	 */
	private String[] checkZhishu(String[] zhishuStatus) {
		if(zhishuStatus != null){
			for(int i = 0;i < zhishuStatus.length;i++){
				String string = zhishuStatus[i];
				// Null entries are skipped; the array is changed in place and then returned.
				if(string != null && string.length() > 4){
					String string1 = string.substring(0, 4);
					zhishuStatus[i] = string1;
				}
			}
			return zhishuStatus;
		}
		return zhishuStatus;
	}
	
	private boolean dealFeng(String data){
		boolean back_info = true;
		// False for null or for any text containing 无, in which case setData leaves the view
		// unchanged.
		if(data == null || data.contains("无")){
			back_info = false;
		}
		return back_info;
	}
	
	private String dealNoData(String data){
		// Null or text containing 无 becomes 暂无; any other text passes through.
		String back_info = data;
		if(data == null || data.contains("无")){
			back_info = "暂无";
		}
		return back_info;
	}

	/**
	 * 点击后退一次后提示，如果在2秒之内再按一次，则退出程序
	 */
	private void exitByTwoClick(){
		if(!isExit){
			// First press: sets the flag and schedules a one-shot Timer that clears it after 2000
			// ms on the timer's own thread.
			isExit = true;
			mShowToast.showToast("再按一次退出程序");
			Timer tExit = new Timer();
			TimerTask task = new TimerTask() {
				@Override
				public void run() {
					isExit = false;
					// The timer has done its one task; its thread ends here.
					tExit.cancel();
				}
            };
            tExit.schedule(task, 2000);// 2秒后
		}else{
			// Second press within the window: sets the update and score flags, sends the end
			// report built from m_startUpInfo, re-enables the start report for the next launch,
			// and finishes every collected activity.
			CrashApplication.AUTO_UPDATE = true;
			CScroeMaker.reSetUpedWhenQuit();
			CGetEndStartUp getEndStartUp = new CGetEndStartUp(MainActivity.this, m_startUpInfo);
			CStartUpInfo endStartInfo = getEndStartUp.getEndStartUp();
			m_startInfoSend = new CStartUpInfoSend(MainActivity.this,endStartInfo);
			m_startInfoSend.start();
			CStaticParam.CAN_SEND = true;
			CActivityCollector.getInstance().finishAll();
		}
	}
	
	private class MyOnItemClickListener implements AdapterView.OnItemClickListener{
		/**
		 * One dialog builder serves every click on this listener; createDialog resets its title,
		 * message and button before each create.
		 */
		AlertDialog.Builder builder = CustomDialogBuilder.getCustomDialog(MainActivity.this);
		private List<String> popName = null;
		private Map<String, String> popText = null;
		
		/**
		 * Keeps the title list and advice map built by setData by reference. Their sizes must
		 * match, which requires unique titles.
		 */
		public MyOnItemClickListener(List<String> popName,Map<String, String> popText) {
			if(popName == null || popText == null){
				throw new NullPointerException("MainActivity,建议监听器(MyOnItemClickListener)构造函数里的参数有空值");
			}
			if(popName.size() != popText.size()){
				throw new NullPointerException("MainActivity,建议监听器(MyOnItemClickListener)构造函数里的两个参数的长度不一致");
			}
			this.popName = popName;
			this.popText = popText;
		}
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Index into the sorted title list, which matches the grid order after sortList.
			if(position > popName.size()){//当点击超出范围的时候
				return;
			}
			// Null or empty advice is shown as 暂无建议.
			String zhishuText = popText.get(popName.get(position));
			if(zhishuText == null || "".equals(zhishuText)){
				createDialog(popName.get(position), "暂无建议");
			}else{
				createDialog(popName.get(position), zhishuText);
			}
		}
		
		private void createDialog(String title,String message){
			builder.setTitle(title);
			builder.setMessage(message);
			builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			AlertDialog dialog = builder.create();
			dialog.show();
			CustomDialogBuilder.dialogTitleLineColor(dialog, MainActivity.this);
		}
	}
	
	@Override
	protected void onStop() {
		/**
		 * 当停止的时候取消进度条
		 */
		if(m_progressDialog != null){
			// Closes a fetch dialog left open when the screen stops, for example when another
			// activity opens during a fetch.
			m_progressDialog.dismiss();
		}
		super.onStop();
	}
	
	@Override
	protected void onPause() {
		// Reports page end and the stay time measured from startTime, which onResume sets.
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getName());
		MobclickAgent.onPause( this );
		CYouMengStatistics.stayInZhuyeTime(this,startTime);//统计用户停留在主界面时间
	}
	
	@Override
	protected void onResume() {
		// startTime is recorded first, so the reported stay covers the whole visible period.
		startTime = System.currentTimeMillis();
		super.onResume();
		MobclickAgent.onPageStart(getClass().getName());
		MobclickAgent.onResume(this);
		CYouMengStatistics.getInZhuye(this);//统计在主页面中的用户的型号等数据
	}
}
