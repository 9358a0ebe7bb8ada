/*
 * Shows a six-day high/low temperature line chart for the City passed in the launching intent, in
 * a window resized to the bottom 48% of the screen. onCreate reads the skin colour, binds the
 * twelve week/date labels and pulls the City out of the extras. onStart parses the six temperature
 * strings and six icon pairs into parallel lists, fills the labels, then adds a lineView built
 * from those lists and the stored screen size. A missing city or unparseable data shows a toast
 * and finishes the activity, and onPause also finishes it, so the chart only lives while in front.
 */
package com.talvaza.niceWeather.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Time;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talvaza.niceWeather.POJO.City;
import com.talvaza.niceWeather.R;
import com.talvaza.niceWeather.changeSkin.ReadOrWriteStyle;
import com.talvaza.niceWeather.changeSkin.SkinColorSelector;
import com.talvaza.niceWeather.changeSkin.TianqiIconSelecter;
import com.talvaza.niceWeather.util.DateToDate;
import com.talvaza.niceWeather.util.Toast.ShowToast;
import com.talvaza.niceWeather.util.lineView;
import com.kuwanapp.util.crash.CActivityCollector;

import java.util.ArrayList;

public class TempLineActivity extends Activity {
    LinearLayout m_lineLinearLayout;
    private City m_city = null;
    private static final String CITY_NAME = "city";
    /**
     * Filled in step by splitAdd, which adds one entry to each per day, so both lists keep equal
     * length and hold six values after a successful parse.
     */
    private ArrayList<Integer> m_temperatureHigh, m_temperatureLow;// 高低温度
    /**
     * Holds one drawable id per day from TianqiIconSelecter; a -1 entry makes setWeatherPicture
     * report failure.
     */
    private ArrayList<Integer> m_picture;// 日期图片
    /**
     * Static and set by initView before the chart is built; lineView receives these values as its
     * drawing bounds.
     */
    private static int m_screenHeight;// 屏幕高度
    private static int m_screenWidth;// 屏幕宽度
    private String m_updateDate;
    private String m_updateWeek;
    private int m_styleType;// 皮肤类型
    private ShowToast mShowToast;
    private Toast mToast;
    private TextView m_week1, m_date1, m_week2, m_date2, m_week3, m_date3, m_week4, m_date4,
            m_week5, m_date5, m_week6, m_date6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before anything else and removed again in onDestroy, so the collector tracks
        // this instance for its whole life.
        CActivityCollector.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_temp_line);
        // initWidge returns false only when the extras carry no City under "city"; by then
        // mShowToast is already built, so the toast can be shown.
        if (!initWidge()) {
            mShowToast.showToast("没有城市，画温度图失败");
            this.finish();
        }
    }

    /**
     * 初始化界面属性
     */
    private boolean initWidge() {
        // 初始化界面，调整界面大小
        initView();

        // 根据皮肤设置字体颜色
        ReadOrWriteStyle ros = ReadOrWriteStyle.getInstance(this);
        // The skin type is kept in a field because setWeatherPicture later uses it to choose the
        // icon set, so it must be read before onStart runs.
        m_styleType = ros.read();
        SkinColorSelector sc = new SkinColorSelector(m_styleType);
        int color = sc.getColor();

        // 设置顶部颜色
        View view = findViewById(R.id.templine_top);
        view.setBackgroundColor(color);

        // 初始化画图工具
        m_lineLinearLayout = (LinearLayout) findViewById(R.id.temp_line);

        // 设置日期组件
        m_week1 = (TextView) findViewById(R.id.week1);
        m_date1 = (TextView) findViewById(R.id.date1);
        m_week2 = (TextView) findViewById(R.id.week2);
        m_date2 = (TextView) findViewById(R.id.date2);
        m_week3 = (TextView) findViewById(R.id.week3);
        m_date3 = (TextView) findViewById(R.id.date3);
        m_week4 = (TextView) findViewById(R.id.week4);
        m_date4 = (TextView) findViewById(R.id.date4);
        m_week5 = (TextView) findViewById(R.id.week5);
        m_date5 = (TextView) findViewById(R.id.date5);
        m_week6 = (TextView) findViewById(R.id.week6);
        m_date6 = (TextView) findViewById(R.id.date6);

        // Created before the city check so both onCreate's and onStart's failure paths have a
        // toast helper.
        mShowToast = new ShowToast(this, mToast);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        m_city = (City) bundle.get(CITY_NAME);
        if (null == m_city) {
            return false;
        }
        return true;
    }

    @Override
    protected void onStart() {
        // Parsing and chart creation happen here rather than in onCreate; because onPause finishes
        // the activity, it never returns through onStart to add a second chart view.
        if (true == LineDataBase(m_city)) {
            setDate();
            // lineView takes the three parallel lists day by day, so they must be aligned and of
            // equal size.
            View lineView = new lineView(this, m_temperatureHigh, m_temperatureLow, m_picture,
                    m_screenHeight, m_screenWidth);
            m_lineLinearLayout.addView(lineView);
        } else {
            mShowToast.showToast("数据有误,温度折线图关闭");
            this.finish();
        }
        super.onStart();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.temp_line, menu);
        return true;
    }

    /**
     * 初始化界面，确定大小
     */
    public void initView() {
        WindowManager windowManager = getWindowManager();
        // The full display size is captured before the window is shrunk; this is the value later
        // handed to lineView.
        m_screenHeight = windowManager.getDefaultDisplay().getHeight();
        m_screenWidth = windowManager.getDefaultDisplay().getWidth();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        // For example, a display 1920 px high gives a window of (int) 921.6 = 921 px, anchored to
        // the bottom edge.
        params.height = (int) (m_screenHeight * 0.48);
        getWindow().setAttributes(params);
    }

    /**
     * 获取数据库数据
     */
    public boolean LineDataBase(City city) {
        boolean res = false;
        if (null != city) {
            // Fresh lists on each call, so a repeated parse never appends to an earlier day set.
            m_temperatureHigh = new ArrayList<Integer>();
            m_temperatureLow = new ArrayList<Integer>();
            m_picture = new ArrayList<Integer>();
            String updateDate = city.getCityDate();// 更新的日期
            String updateWeek = city.getWeek();
            // Saved for setDate, which runs only after this method returns true.
            m_updateDate = updateDate;
            m_updateWeek = updateWeek;
            // Icons are looked up only when all six temperatures parsed; the first failure
            // short-circuits to false.
            res = setTemperature(city) == false ? false : setWeatherPicture(city);
        }
        return res;
    }

    /**
     * 设置温度
     */
    public boolean setTemperature(City city) {
        boolean res = false;
        String temString1 = city.getTemp1();
        String temString2 = city.getTemp2();
        String temString3 = city.getTemp3();
        String temString4 = city.getTemp4();
        String temString5 = city.getTemp5();
        String temString6 = city.getTemp6();
        // Every one of the six strings must be non-null and non-empty, or the lists stay empty and
        // false is returned.
        if (null != temString1 && null != temString2 && null != temString3 && null != temString4
                && null != temString5 && null != temString6 && !("".equals(temString1))
                && !("".equals(temString2)) && !("".equals(temString3)) && !("".equals(temString4))
                && !("".equals(temString5)) && !("".equals(temString6))) {
            try {
                // If a later string throws, entries already added remain, but the false result
                // makes onStart finish without drawing.
                splitAdd(temString1);
                splitAdd(temString2);
                splitAdd(temString3);
                splitAdd(temString4);
                splitAdd(temString5);
                splitAdd(temString6);
                res = true;
            } catch (IndexOutOfBoundsException | NumberFormatException e) {
                // A text without ℃ or with a non-numeric part refuses the chart like a missing one.
                res = false;
            }
        }
        return res;
    }

    /**
     * 分割数字
     */
    public void splitAdd(String string) {
        int firstIndex, lastIndex;
        String Lowtemp_fromString;
        String Hightemp_fromString;
        // For "25℃~18℃" the first index is 2 and the last is 6, giving high 25 and low
        // substring(4,6) = "18". The separator must be exactly one character. A single "20℃" gives
        // 20 for both high and low. With no ℃ both indexes are -1 and substring throws.
        // Non-numeric text makes Integer.valueOf throw NumberFormatException; setTemperature
        // takes either as bad data.
        firstIndex = string.indexOf("℃");
        lastIndex = string.lastIndexOf("℃");
        if (firstIndex == lastIndex) {
            Hightemp_fromString = string.substring(0, firstIndex);
            m_temperatureHigh.add(Integer.valueOf(Hightemp_fromString));
            m_temperatureLow.add(Integer.valueOf(Hightemp_fromString));
        } else {
            Hightemp_fromString = string.substring(0, firstIndex);
            m_temperatureHigh.add(Integer.valueOf(Hightemp_fromString));
            Lowtemp_fromString = string.substring(firstIndex + 2, lastIndex);// 跳过温度符号和分隔符
            m_temperatureLow.add(Integer.valueOf(Lowtemp_fromString));
        }
    }

    /**
     * 设置天气图标
     */
    public boolean setWeatherPicture(City city) {
        TianqiIconSelecter iconSelect = TianqiIconSelecter.getInstance(m_styleType);
        // Each day's icon is chosen from a consecutive pair of image codes: img1/img2 for day one,
        // img3/img4 for day two, and so on up to img11/img12.
        m_picture.add(iconSelect.getTheWeatherImage(city.getImg1(), city.getImg2(), TianqiIconSelecter.SMALL_YES_BACK));
        m_picture.add(iconSelect.getTheWeatherImage(city.getImg3(), city.getImg4(), TianqiIconSelecter.SMALL_YES_BACK));
        m_picture.add(iconSelect.getTheWeatherImage(city.getImg5(), city.getImg6(), TianqiIconSelecter.SMALL_YES_BACK));
        m_picture.add(iconSelect.getTheWeatherImage(city.getImg7(), city.getImg8(), TianqiIconSelecter.SMALL_YES_BACK));
        m_picture.add(iconSelect.getTheWeatherImage(city.getImg9(), city.getImg10(), TianqiIconSelecter.SMALL_YES_BACK));
        m_picture.add(iconSelect.getTheWeatherImage(city.getImg11(), city.getImg12(), TianqiIconSelecter.SMALL_YES_BACK));

        // A single unmatched icon (-1) rejects the whole chart.
        for (int i = 0; i < m_picture.size(); i++) {
            if (m_picture.get(i) == -1) {
                return false;
            }
        }
        return true;
    }

    /**
     * 设置日期
     */
    public void setDate() {
        // 抽取日期
        String string_date = m_updateDate;
        // The year, month and day are the digits before the 年, 月 and 日 markers; if a marker is
        // absent indexOf gives -1 and the substring calls throw.
        int int_year = string_date.indexOf("年");
        int int_month = string_date.indexOf("月");
        int int_day = string_date.indexOf("日");
        String string_year = string_date.substring(0, int_year);
        String string_month = string_date.substring(int_year + 1, int_month);
        String string_day = string_date.substring(int_month + 1, int_day);

        // 设置日期
        ArrayList<String> date = DateToDate.getDate(Integer.valueOf(string_year),
                Integer.valueOf(string_month), Integer.valueOf(string_day));
        m_date1.setText(date.get(0));
        m_date2.setText(date.get(1));
        m_date3.setText(date.get(2));
        m_date4.setText(date.get(3));
        m_date5.setText(date.get(4));
        m_date6.setText(date.get(5));

        // 得到星期伸缩数组
        ArrayList<String> week = DateToDate.getWeek(m_updateWeek);

        // 实时时间格式（7/2）
        Time now_time = new Time();
        now_time.setToNow();
        // Time.month counts from 0, so 1 is added; neither part is zero-padded, so for the seventh
        // month and second day now_date is "7/2".
        int now_month = (now_time.month) + 1;
        int now_monthDay = now_time.monthDay;
        String now_date = now_month + "/" + now_monthDay;

        // 当天的日期显示为“今天”
        for (int i = 0; i < date.size(); i++) {
            // Exact string comparison, so a match needs getDate to use the same unpadded month/day
            // form.
            if (date.get(i).equals(now_date)) {
                week.set(i, "今天");
            }
        }
        // 伸缩数组设置星期
        m_week1.setText(week.get(0));
        m_week2.setText(week.get(1));
        m_week3.setText(week.get(2));
        m_week4.setText(week.get(3));
        m_week5.setText(week.get(4));
        m_week6.setText(week.get(5));
    }

    @Override
    protected void onPause() {
        // Finishing on every pause means leaving the screen in any way closes the chart instead of
        // keeping it in the back stack.
        this.finish();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        CActivityCollector.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
