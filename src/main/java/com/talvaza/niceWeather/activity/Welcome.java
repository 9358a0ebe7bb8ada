/*
 * Splash screen that starts the store update check and the analytics channel, then on its first
 * resume moves on to the guide or toward the main screen. The "GuideOrMain" preference chooses:
 * true or unset opens CGuideActivity after a delay. Otherwise a connected device may start a Wi-Fi
 * refresh of followed cities, then after one second registers a location broadcast receiver and
 * requests a location. With no connection it opens MainActivity after a delay. The receiver is
 * unregistered on destroy if still registered.
 */
package com.talvaza.niceWeather.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.talvaza.niceWeather.DAO.DBManager;
import com.talvaza.niceWeather.R;
import com.talvaza.niceWeather.broadcastReceiver.BaiduDingweiBroadcastReceiver;
import com.talvaza.niceWeather.mycrashcatch.crash.CrashApplication;
import com.talvaza.niceWeather.service.UpdateGuanzhuService;
import com.talvaza.niceWeather.util.CYouMengStatistics;
import com.talvaza.niceWeather.util.WebSituation;
import com.talvaza.niceWeather.util.dingwei.BaiduDingwei;
import com.talvaza.niceWeather.util.staticParams.StaticParams;
import com.kuwanapp.util.crash.CActivityCollector;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.market.sdk.XiaomiUpdateAgent;

import java.util.HashMap;
import java.util.Map;

public class Welcome extends Activity {

    private BaiduDingwei m_dingwei;
    private BaiduDingweiBroadcastReceiver m_receiver;
    /** Set on the first resume, which alone schedules the guide or the main screen. */
    private boolean m_isStarted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CActivityCollector.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.welcom);
        init();

        // The channel is set before the other analytics calls in this method.
        AnalyticsConfig.setChannel(getChannel());
        // 调试时将其值设置为true，来observe debug log
        MobclickAgent.setDebugMode(false);
        // 统计开机次数
        CYouMengStatistics.getInQidong(this);

    }

    /**
     * 引导、主页面转换
     */
    private void guideOrMain() {
        // Mode 0 is a private preference file; this class only reads the flag, so the guide keeps
        // showing until something else writes false.
        SharedPreferences preference = getSharedPreferences("GuideOrMain", 0);
        boolean guideOrMain = preference.getBoolean("GuideOrMain", true);
        if (guideOrMain) {
            // The Handler binds to the main thread, so run executes there after the delay; the
            // Thread object is only used as a Runnable and is never started.
            new Handler().postDelayed(new Thread() {
                @Override
                public void run() {
                    Intent intent = new Intent(Welcome.this, CGuideActivity.class);
                    Welcome.this.startActivity(intent);
                    Welcome.this.finish();
                }
            }, StaticParams.THREAD_DELAY);
        } else {
            goMain();
        }
    }

    /**
     * 进入主页面
     */
    private void goMain() {
        WebSituation ws = new WebSituation(this);
        if (ws.isConnect(this)) {// 有网
            // 升级
            if (CrashApplication.AUTO_UPDATE) {
                // The static flag is cleared first, so later visits to this screen in the same
                // process skip the refresh.
                CrashApplication.AUTO_UPDATE = false;
                updateDataByWifi();
            }
            // The receiver is registered inside the same delayed task just before the request, so
            // the location broadcast has a listener when it arrives.
            new Handler().postDelayed(new Thread() {
                @Override
                public void run() {
                    // 注册百度定位广播接收器
                    registerDingWeiReceiver();
                    // 开启百度定位
                    dingWei();
                }
            }, 1000);
        } else {
            goToMainActivity();
        }
    }

    /**
     * 初始化打开
     */
    private void init() {
        // 从服务器获取更新信息
        XiaomiUpdateAgent.setUpdateAutoPopup(false);
        // Auto-popup is turned off before the update request is issued.
        XiaomiUpdateAgent.update(this);
    }

    /**
     * 百度定位
     */
    private void dingWei() {
        m_dingwei = new BaiduDingwei(this, 0);
        m_dingwei.requestLocation();
    }

    /**
     * 进入主页面
     */
    private void goToMainActivity() {
        new Handler().postDelayed(new Thread() {
            @Override
            public void run() {
                // 进入主界面
                Intent mainMenu = new Intent(Welcome.this, MainActivity.class);
                Welcome.this.startActivity(mainMenu);
                Welcome.this.finish();
            }
        }, StaticParams.THREAD_DELAY);
    }

    /**
     * 注册百度定位receiver
     */
    private void registerDingWeiReceiver() {
        // 注册广播接收器，action为"BAIDUDINGWEI"
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BaiduDingwei.BAIDU_BROADCAST);
        m_receiver = new BaiduDingweiBroadcastReceiver();
        registerReceiver(m_receiver, intentFilter);
    }

    /**
     * 自动升级所有关注的城市数据
     */
    private void updateDataByWifi() {
        WebSituation ws = new WebSituation(this);
        DBManager db = new DBManager(this);
        // The refresh service starts only when at least one city is followed and the connection
        // type reads exactly "WIFI".
        if (!db.cityIsEmpty()) {// 关注里有城市
            if (ws.getInternetType().equals("WIFI")) {// 判断是否是WIFI连接
                Intent updateGuanzhuService = new Intent(this, UpdateGuanzhuService.class);
                this.startService(updateGuanzhuService);
            }
        }
    }

    @Override
    protected void onDestroy() {
        CActivityCollector.getInstance().removeActivity(this);
        // m_receiver stays null on the guide and offline paths, where nothing was registered.
        if (m_receiver != null) {
            try {
                unregisterReceiver(m_receiver);
            } catch (IllegalArgumentException e) {
                // The receiver unregisters itself when the location arrives.
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the onPageStart and onResume calls in onResume so each visit is timed.
        MobclickAgent.onPageEnd(this.getClass().getName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        // Only the first resume schedules the transition; a later one would open the screen twice.
        if (!m_isStarted) {
            m_isStarted = true;
            guideOrMain();
        }
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getName()); // 统计页面
        MobclickAgent.onResume(this); // 统计时长
    }

    private String getChannel() {
        // 代表不同渠道的标号信息
        Map<String, String> channelMap = new HashMap<String, String>();
        channelMap.put("11", "huawei");
        channelMap.put("12", "wandoujia");
        channelMap.put("13", "lianxiang");
        channelMap.put("14", "anzhuoshichang");
        channelMap.put("15", "xiaomi");
        channelMap.put("16", "meizushichang");
        channelMap.put("17", "suning");
        channelMap.put("18", "baidu");
        channelMap.put("19", "mogu");
        channelMap.put("20", "91");
        channelMap.put("21", "360");
        channelMap.put("22", "jifeng");
        channelMap.put("23", "anzhi");
        channelMap.put("24", "youyi");
        channelMap.put("25", "guanwang");

        // Only the value under key "12" is ever returned, so every build reports the same channel;
        // the other entries are not read.
        return channelMap.get("12");
    }

}
