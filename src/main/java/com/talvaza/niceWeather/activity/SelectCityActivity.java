/*
 * Lets the user pick a city by typing with suggestions, tapping a preset grid entry or asking for
 * a location fix. The typing and grid paths end in chooseCity, which looks the name up in the
 * shared city-code map and, on a hit, opens MainActivity with the name and code and closes this
 * screen. The title bar takes its colour from the stored skin.
 */
package com.talvaza.niceWeather.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.talvaza.niceWeather.POJO.CitiesAndCode;
import com.talvaza.niceWeather.R;
import com.talvaza.niceWeather.broadcastReceiver.BaiduDingweiBroadcastReceiver;
import com.talvaza.niceWeather.broadcastReceiver.GaodeDingweiBroadcastReceiver;
import com.talvaza.niceWeather.changeSkin.ReadOrWriteStyle;
import com.talvaza.niceWeather.changeSkin.SkinColorSelector;
import com.talvaza.niceWeather.util.Toast.ShowToast;
import com.talvaza.niceWeather.util.dingwei.BaiduDingwei;
import com.talvaza.niceWeather.util.dingwei.GaodeGps;
import com.kuwanapp.util.crash.CActivityCollector;

import java.util.ArrayList;
import java.util.Map;

/**
 * 选择城市：输入城市名（带提示）、点热门城市或定位当前城市，然后带着城市名和城市ID进入主界面
 */
public class SelectCityActivity extends Activity {
	/**
	 * Filled when the class initialises, so a failure to read the code list surfaces as an
	 * ExceptionInInitializerError before this screen opens.
	 */
	private static final Map<String, String> m_citiesAndCodeMap = CitiesAndCode.getCitiesAndCodeMap();
	private AutoCompleteTextView m_inputCity;
	private ShowToast mShowToast;
	private Toast mToast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		CActivityCollector.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectcity);
		mShowToast = new ShowToast(this, mToast);
		int color = new SkinColorSelector(ReadOrWriteStyle.getInstance(this).read()).getColor();
		findViewById(R.id.select_bar).setBackgroundColor(color);

		m_inputCity = (AutoCompleteTextView) findViewById(R.id.input_city);
		// Suggestions are every key of the map in whatever order the HashMap yields, so the list
		// is not sorted.
		m_inputCity.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line,
				new ArrayList<String>(m_citiesAndCodeMap.keySet())));
		// One typed character is enough to show the drop-down.
		m_inputCity.setThreshold(1);
		m_inputCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				chooseCity((String) parent.getItemAtPosition(position));
			}
		});
		m_inputCity.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Any editor action, not only Done, submits the trimmed text; returning true marks
				// the action as handled.
				chooseCity(v.getText().toString().trim());
				return true;
			}
		});

		GridView gridView = (GridView) findViewById(R.id.gridView);
		// Grid names go through the same lookup, so an entry missing from the code list only
		// brings up the not-found toast.
		gridView.setAdapter(new ArrayAdapter<String>(this, R.layout.city_item, R.id.city,
				getResources().getStringArray(R.array.gridViewCities)));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				chooseCity((String) parent.getItemAtPosition(position));
			}
		});

		findViewById(R.id.select_locate).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				locate();
			}
		});
	}

	/**
	 * Locates from this screen (where = 1), so a failed first try falls back to GaodeGps, whose
	 * broadcast reaches the receiver registered here.
	 */
	private void locate() {
		mShowToast.showToast("正在定位...");
		// Both receivers are registered before the request goes out, so a result broadcast from
		// either provider has a listener.
		registerReceiver(new BaiduDingweiBroadcastReceiver(), new IntentFilter(BaiduDingwei.BAIDU_BROADCAST));
		registerReceiver(new GaodeDingweiBroadcastReceiver(), new IntentFilter(GaodeGps.GAODE_GPS_BROADCAST));
		new BaiduDingwei(this, 1).requestLocation();
	}

	/** A known city opens the main screen with its name and ID; an unknown name is only told. */
	private void chooseCity(String cityName) {
		String cityID = m_citiesAndCodeMap.get(cityName);
		if (cityID == null) {
			mShowToast.showToast("没有找到\"" + cityName + "\"，请重新输入");
			return;
		}
		Intent intent = new Intent(this, MainActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("cityName", cityName);
		// Keys are case-sensitive; the receiving screen has to read exactly cityName and cityID.
		bundle.putString("cityID", cityID);
		intent.putExtras(bundle);
		startActivity(intent);
		// Finishing drops this screen from the back stack, so Back from the main screen does not
		// return here.
		finish();
	}

	@Override
	protected void onDestroy() {
		CActivityCollector.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
