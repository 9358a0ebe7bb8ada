/*
 * Opens or creates the local SQLite database named by DATABASE_NAME and builds one wide table that
 * caches a city's weather as rows of text columns: identity, dates, six temperature, weather and
 * wind slots, twelve image and image-title slots, current conditions and many index and advice
 * pairs. SQLiteOpenHelper calls onCreate only when the database file does not exist yet, and
 * onUpgrade when DATABASE_VERSION is higher than the version stored in the file. Both callbacks
 * use the table name in WEATHERINFO. Callers reach the database through the inherited
 * getReadableDatabase or getWritableDatabase, which is what triggers these callbacks.
 */
package com.talvaza.niceWeather.DAO;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

//******************************************************************
/**
 * 创建数据库，建表
 */
//******************************************************************
public class DBHelper extends SQLiteOpenHelper
{
	private static final String DATABASE_NAME = "tqyb_info"; // 数据库名称
	
	/**
	 * Raising this number makes SQLiteOpenHelper run onUpgrade on existing installs the next time
	 * the database is opened. Setting it below the stored version makes opening throw, because the
	 * default onDowngrade does.
	 */
	private static final int DATABASE_VERSION = 1;// 数据库版本
	
	/**
	 * Table name shared by creation and upgrade; every column declared in createCityTable belongs
	 * to this table.
	 */
	private static final String WEATHERINFO = "city";

	public DBHelper(Context context)
	{
		// 第三个参数CursorFactory指定在执行查询时获得一个游标实例的工厂类,设置为null,代表使用系统默认的工厂类
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	/**
	 * onCreate方法：只有在创建数据库的时候才会被执行.
	 */
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// 建城市天气表
		createCityTable(db, WEATHERINFO);
	}

	/**
	 * 建表
	 * @param db
	 * @param cityTable
	 */
	private void createCityTable(SQLiteDatabase db, String cityTable)
	{
		try
		{
			// The "if not exists" clause makes the statement do nothing when the table is already
			// present. Every column except _id is varchar, so SQLite gives it text affinity and
			// temperatures and indices are stored as strings. The _id autoincrement key is never
			// reused after a row is deleted, and the name _id is the one Android's CursorAdapter
			// requires.
			db.execSQL("create table if not exists "
					+ cityTable + "(_id integer  primary key autoincrement,"
					// 城市id，城市名称，城市拼音
					+ "cityId varchar,"
					+ "cityName varchar,"
					+ "cityPinyin varchar,"
					
					//预报时间，农历，星期，发布时间
					+ "cityDate varchar,"
					+ "nongli varchar,"
					+ "week varchar,"
					+ "fabushijian varchar,"
					
					//温度1至温度6
					+ "temp1 varchar,"
					+ "temp2 varchar,"
					+ "temp3 varchar,"
					+ "temp4 varchar,"
					+ "temp5 varchar,"
					+ "temp6 varchar,"
					//天气1,天气2,天气3,天气4,天气5,天气6
					+ "weather1 varchar,"
					+ "weather2 varchar,"
					+ "weather3 varchar,"
					+ "weather4 varchar,"
					+ "weather5 varchar,"
					+ "weather6 varchar,"
					//白天天气图片1,晚上天气图片1,白天天气图片2,晚上天气图片2,........
					+ "img1 varchar,"
					+ "img2 varchar,"
					+ "img3 varchar,"
					+ "img4 varchar,"
					+ "img5 varchar,"
					+ "img6 varchar,"
					+ "img7 varchar,"
					+ "img8 varchar,"
					+ "img9 varchar,"
					+ "img10 varchar,"
					+ "img11 varchar,"
					+ "img12 varchar,"
					//白天天气描述1,晚上天气描述1,白天天气描述2,晚上天气描述2,........
					+ "img_title1 varchar,"
					+ "img_title2 varchar,"
					+ "img_title3 varchar,"
					+ "img_title4 varchar,"
					+ "img_title5 varchar,"
					+ "img_title6 varchar,"
					+ "img_title7 varchar,"
					+ "img_title8 varchar,"
					+ "img_title9 varchar,"
					+ "img_title10 varchar,"
					+ "img_title11 varchar,"
					+ "img_title12 varchar,"
					//wind1,wind2,wind3,wind4,wind5,wind6
					+ "wind1 varchar,"
					+ "wind2 varchar,"
					+ "wind3 varchar,"
					+ "wind4 varchar,"
					+ "wind5 varchar,"
					+ "wind6 varchar,"
					
					//基本生活指数
					+ "shushidu varchar,"
					+ "zhuozhuangjianyi varchar,"
					+ "ziwaixianqiangdu varchar,"
					+ "lvyoujianyi varchar,"
					+ "shushizhishu varchar,"
					+ "chenlianzhishu varchar,"
					+ "liangshaijianyi varchar,"
					+ "guominzhishu varchar,"
					
					// 实时温度，实时风向，实时风力，实时湿度，穿衣舒适度
					+ "currentTemp varchar,"
					+ "currentWind varchar,"
					+ "currentfengli varchar,"
					+ "shidu varchar,"
					+ "chuanyishushidu varchar,"
					
					// 运动指数，运动指导，洗车指数，洗车指导
					+ "yundongzhishu varchar,"
					+ "yundongjianyi varchar,"
					+ "xichezhishu varchar,"
					+ "xichejianyi varchar,"
					// 护肤品选择，护肤品选择指导
					+ "hufupinxuanze varchar,"
					+ "hufupinjianyi varchar,"
					// 感冒指数，穿衣指导，紫外线指导
					+ "ganmaozhishu varchar,"
					+ "ganmaozhuozhuangjianyi varchar,"
					+ "ziwaixianjianyi varchar,"
					
					+ "baitianshushidu varchar,"
					
					// 光洁指数，光洁指导，美发指数，美发指导
					+ "guangjiezhishu varchar,"
					+ "guangjiejianyiString varchar,"
					+ "meifazhishu varchar,"
					+ "meifajianyi varchar,"
					
					// 雨伞指数，雨伞指导，交通指数，交通指导
					+ "yushuizhishu varchar,"
					+ "yushuijianyi varchar,"
					+ "jiaotongzhishu varchar,"
					+ "jiaotongjianyi varchar,"
					
					// 路况指数，路况指导，晨练指导，钓鱼指数
					+ "lukuangzhishu varchar,"
					+ "lukuangjianyi varchar,"
					+ "chenlianjianyi varchar,"
					+ "diaoyuzhishu varchar,"
					
					// 钓鱼指导，划船指数，划船指导，约会指数，约会指导
					+ "diaoyujianyi varchar,"
					+ "huanchuanzhishu varchar,"
					+ "huachuanjianyi varchar,"
					+ "yuehuizhishu varchar,"
					+ "yuehuijianyi varchar,"
					
					// 晾晒指数，防晒指数，防晒指导，污染指数，污染等级，空气质量，实时天气更新时间
					+ "liangshaizhishu varchar,"
					+ "fangshaizhishu varchar,"
					+ "fangshaijianyi varchar,"
					+ "wuranzhishu varchar,"
					+ "wurandengji varchar,"					
					+ "kongqizhiliang varchar,"
					+ "shishitianqigengxinshijian varchar)");
			
		} catch (SQLException e)
		{
			// A failing statement is only printed here, so onCreate still returns normally and
			// SQLiteOpenHelper records the database as created at the current version.
			e.printStackTrace();
		}
	}

	/**
	 * onUpgrade方法:当数据库需要修改的时候才会执行,这个方法主要是做一些数据库的修改,添加，备份等操作
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Runs for any version jump, whatever oldVersion and newVersion are. Under SQLite's
		// affinity rules a declared type of STRING gets numeric affinity. No SQLException is
		// caught here, so an error propagates out of the call that opened the database.
		db.execSQL("ALTER TABLE " + WEATHERINFO + " ADD COLUMN other STRING");
	}
}
