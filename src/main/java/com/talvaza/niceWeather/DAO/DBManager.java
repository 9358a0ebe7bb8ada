/*
 * Persists weather records for cities in one SQLite table named "city" and reads them back as City
 * objects. Writes go through citytoContentValues, which turns every City getter into a column
 * value; the three readers (selectLastLineCity, selectByCityName, getAllCities) copy the same
 * columns back with the matching setters. Every public method opens its own handle from the
 * helper, stores it in the shared db field, runs one statement and closes the handle before
 * returning, so calls need no set order and no open step. The select methods report an empty
 * result as null and record a status code in m_error, which GetError exposes.
 */
package com.talvaza.niceWeather.DAO;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talvaza.niceWeather.POJO.City;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no open connection between calls: the db field only points at whatever handle the latest
 * method obtained, and that method has already closed it unless it threw. The column list is
 * written out four times, once in citytoContentValues and once in each reader, so a new column has
 * to be added in all four places or it will be saved but never loaded.
 */
public class DBManager {
	/**
	 * Table name used by insert, update and the two delete methods; the raw queries and the drop
	 * statement spell "city" out literally, so a rename has to change those strings too.
	 */
	private static final String WEATHERINFO = "city";
	/**
	 * Source of every database handle; created once in the constructor and reused by every method.
	 */
	private DBHelper helper;
	/**
	 * Overwritten at the start of each method with a fresh readable or writable handle, so it is
	 * shared state between calls and not safe to use from two threads at once.
	 */
	private SQLiteDatabase db;
	/**
	 * Status set only by the read paths: 0x0001 when rawQuery hands back a null cursor, 0x0000
	 * when the query ran but found no row. No other method resets it, so it keeps the last value
	 * written until another read overwrites it.
	 */
	private int m_error = 0;

	public DBManager(Context context) {
		helper = new DBHelper(context);
	}

	/**
	 * Returns the code from the most recent read that set it; a successful read leaves the earlier
	 * value in place, so a caller should check the returned City for null before relying on this.
	 */
	public int GetError() {
		return m_error;
	}

	// Convert city object to ContentValues which can be identified by SqLite
	public ContentValues citytoContentValues(City city) {
		ContentValues values = new ContentValues();
		// cityId is the only value converted before storing: the string must parse as a Java int,
		// so "123" is stored as 123, while null, "" or anything above 2147483647 throws
		// NumberFormatException before the database is touched.
		values.put("cityId", Integer.parseInt(city.getCityId()));
		// All remaining values go in as the City's strings unchanged, including nulls; each key
		// here must equal the column name the readers pass to getColumnIndex, or a value is
		// written under one name and read back from another.
		values.put("cityName", city.getCityName());
		values.put("cityPinyin", city.getCityPinyin());
		values.put("cityDate", city.getCityDate());
		values.put("nongli", city.getNongli());
		values.put("week", city.getWeek());
		values.put("fabushijian", city.getFabushijian());
		// Six numbered temp, weather and wind values and twelve numbered img and img_title values
		// are mapped one to one, in the same order the readers use.
		values.put("temp1", city.getTemp1());
		values.put("temp2", city.getTemp2());
		values.put("temp3", city.getTemp3());
		values.put("temp4", city.getTemp4());
		values.put("temp5", city.getTemp5());
		values.put("temp6", city.getTemp6());
		values.put("weather1", city.getWeather1());
		values.put("weather2", city.getWeather2());
		values.put("weather3", city.getWeather3());
		values.put("weather4", city.getWeather4());
		values.put("weather5", city.getWeather5());
		values.put("weather6", city.getWeather6());
		values.put("img1", city.getImg1());
		values.put("img2", city.getImg2());
		values.put("img3", city.getImg3());
		values.put("img4", city.getImg4());
		values.put("img5", city.getImg5());
		values.put("img6", city.getImg6());
		values.put("img7", city.getImg7());
		values.put("img8", city.getImg8());
		values.put("img9", city.getImg9());
		values.put("img10", city.getImg10());
		values.put("img11", city.getImg11());
		values.put("img12", city.getImg12());
		values.put("img_title1", city.getImg_title1());
		values.put("img_title2", city.getImg_title2());
		values.put("img_title3", city.getImg_title3());
		values.put("img_title4", city.getImg_title4());
		values.put("img_title5", city.getImg_title5());
		values.put("img_title6", city.getImg_title6());
		values.put("img_title7", city.getImg_title7());
		values.put("img_title8", city.getImg_title8());
		values.put("img_title9", city.getImg_title9());
		values.put("img_title10", city.getImg_title10());
		values.put("img_title11", city.getImg_title11());
		values.put("img_title12", city.getImg_title12());
		values.put("wind1", city.getWind1());
		values.put("wind2", city.getWind2());
		values.put("wind3", city.getWind3());
		values.put("wind4", city.getWind4());
		values.put("wind5", city.getWind5());
		values.put("wind6", city.getWind6());
		values.put("shushidu", city.getShushidu());
		values.put("zhuozhuangjianyi", city.getZhuozhuangjianyi());
		values.put("ziwaixianqiangdu", city.getZiwaixianqiangdu());
		values.put("lvyoujianyi", city.getLvyoujianyi());
		values.put("shushizhishu", city.getShushizhishu());
		values.put("chenlianzhishu", city.getChenlianzhishu());
		values.put("liangshaijianyi", city.getLiangshaijianyi());
		values.put("guominzhishu", city.getGuominzhishu());
		values.put("currentTemp", city.getCurrentTemp());
		values.put("currentWind", city.getCurrentWind());
		values.put("currentfengli", city.getCurrentfengli());
		values.put("shidu", city.getShidu());
		values.put("chuanyishushidu", city.getChuanyishushidu());
		values.put("yundongzhishu", city.getYundongzhishu());
		values.put("yundongjianyi", city.getYundongjianyi());
		values.put("xichezhishu", city.getXichezhishu());
		values.put("xichejianyi", city.getXichejianyi());
		values.put("hufupinxuanze", city.getHufupinxuanze());
		values.put("hufupinjianyi", city.getHufupinjianyi());
		values.put("ganmaozhishu", city.getGanmaozhishu());
		values.put("ganmaozhuozhuangjianyi", city.getGanmaozhuozhuangjianyi());
		values.put("ziwaixianjianyi", city.getZiwaixianjianyi());
		values.put("baitianshushidu", city.getBaitianshushidu());
		values.put("guangjiezhishu", city.getGuangjiezhishu());
		values.put("guangjiejianyiString", city.getGuangjiejianyiString());
		values.put("meifazhishu", city.getMeifazhishu());
		values.put("meifajianyi", city.getMeifajianyi());
		values.put("yushuizhishu", city.getYushuizhishu());
		values.put("yushuijianyi", city.getYushuijianyi());
		values.put("jiaotongzhishu", city.getJiaotongzhishu());
		values.put("jiaotongjianyi", city.getJiaotongjianyi());
		values.put("lukuangzhishu", city.getLukuangzhishu());
		values.put("lukuangjianyi", city.getLukuangjianyi());
		values.put("chenlianjianyi", city.getChenlianjianyi());
		values.put("diaoyuzhishu", city.getDiaoyuzhishu());
		values.put("diaoyujianyi", city.getDiaoyujianyi());
		values.put("huanchuanzhishu", city.getHuanchuanzhishu());
		values.put("huachuanjianyi", city.getHuachuanjianyi());
		values.put("yuehuizhishu", city.getYuehuizhishu());
		values.put("yuehuijianyi", city.getYuehuijianyi());
		values.put("liangshaizhishu", city.getLiangshaizhishu());
		values.put("fangshaizhishu", city.getFangshaizhishu());
		values.put("fangshaijianyi", city.getFangshaijianyi());
		values.put("wuranzhishu", city.getWuranzhishu());
		values.put("wurandengji", city.getWurandengji());
		values.put("kongqizhiliang", city.getKongqizhiliang());
		values.put("shishitianqigengxinshijian", city.getShishitianqigengxinshijian());
		return values;
	}

	// Insert An Item
	public long insertCity(City city) {
		// Opens a writable handle just for this insert and closes it right after, so the caller
		// never manages the connection.
		db = helper.getWritableDatabase();
		ContentValues values = citytoContentValues(city);
		// SQLiteDatabase.insert returns the new row ID, or -1 if the row could not be inserted,
		// for example when a constraint rejects it; that value is passed straight back to the
		// caller.
		long resultID = db.insert(WEATHERINFO, null, values);
		db.close();
		return resultID;
	}

	// Update An Item By CityID
	public int updateCity(City city) {
		// Every column is rewritten from the City, not just the changed ones, because the same
		// full ContentValues built for insert is reused here.
		db = helper.getWritableDatabase();
		ContentValues values = citytoContentValues(city);
		// Rows are matched on cityId using the City's string form as the bound argument, so the
		// City must carry the ID of an existing row; the return value is the number of rows
		// changed, 0 when none match.
		int result = db.update(WEATHERINFO, values, "cityId=?", new String[] {city.getCityId()});
		db.close();
		return result;
	}

	// Delete The City Object By CityID
	public int deleteCity(City city) {
		db = helper.getWritableDatabase();
		// Only cityId is read from the City; the count of deleted rows is returned, 0 if no row
		// had that ID.
		int result = db.delete(WEATHERINFO, "cityId=?", new String[] { city.getCityId() });
		db.close();
		return result;
	}

	// Delete The City Object By CityName
	public int deleteByCityName(String name) {
		db = helper.getWritableDatabase();
		// Removes every row whose cityName equals name, so two rows stored under the same name are
		// both deleted and the result is 2.
		int result = db.delete(DBManager.WEATHERINFO, "cityName=?", new String[] { name });
		db.close();
		return result;
	}

	// 查询最后一行记录
	public City selectLastLineCity() {
		City city = null;
		db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from city", null);
		// A null cursor leaves city as null, so the method returns null with m_error set to 0x0001
		// after closing the handle.
		if (cursor == null)
		{
			m_error = 0x0001;
			db.close();
		}
		else
		{
			// The City is created before knowing whether a row exists; the else branch below
			// throws it away again when the table is empty.
			city = new City();
			// moveToLast returns false only when the result has no rows, which is how an empty
			// table is told apart from a populated one.
			if (cursor.moveToLast()) {
				// Each field is looked up by column name; getColumnIndex returns -1 for a name the
				// table does not have, so a misspelled name here makes getString fail.
				city.setCityId(cursor.getString(cursor.getColumnIndex("cityId")));
				city.setCityName(cursor.getString(cursor.getColumnIndex("cityName")));
				city.setCityPinyin(cursor.getString(cursor.getColumnIndex("cityPinyin")));
				city.setCityDate(cursor.getString(cursor.getColumnIndex("cityDate")));
				city.setNongli(cursor.getString(cursor.getColumnIndex("nongli")));
				city.setWeek(cursor.getString(cursor.getColumnIndex("week")));
				city.setFabushijian(cursor.getString(cursor.getColumnIndex("fabushijian")));
				city.setTemp1(cursor.getString(cursor.getColumnIndex("temp1")));
				city.setTemp2(cursor.getString(cursor.getColumnIndex("temp2")));
				city.setTemp3(cursor.getString(cursor.getColumnIndex("temp3")));
				city.setTemp4(cursor.getString(cursor.getColumnIndex("temp4")));
				city.setTemp5(cursor.getString(cursor.getColumnIndex("temp5")));
				city.setTemp6(cursor.getString(cursor.getColumnIndex("temp6")));
				city.setWeather1(cursor.getString(cursor.getColumnIndex("weather1")));
				city.setWeather2(cursor.getString(cursor.getColumnIndex("weather2")));
				city.setWeather3(cursor.getString(cursor.getColumnIndex("weather3")));
				city.setWeather4(cursor.getString(cursor.getColumnIndex("weather4")));
				city.setWeather5(cursor.getString(cursor.getColumnIndex("weather5")));
				city.setWeather6(cursor.getString(cursor.getColumnIndex("weather6")));
				// Twelve img and twelve img_title columns follow, matching the numbered setters on
				// City.
				city.setImg1(cursor.getString(cursor.getColumnIndex("img1")));
				city.setImg2(cursor.getString(cursor.getColumnIndex("img2")));
				city.setImg3(cursor.getString(cursor.getColumnIndex("img3")));
				city.setImg4(cursor.getString(cursor.getColumnIndex("img4")));
				city.setImg5(cursor.getString(cursor.getColumnIndex("img5")));
				city.setImg6(cursor.getString(cursor.getColumnIndex("img6")));
				city.setImg7(cursor.getString(cursor.getColumnIndex("img7")));
				city.setImg8(cursor.getString(cursor.getColumnIndex("img8")));
				city.setImg9(cursor.getString(cursor.getColumnIndex("img9")));
				city.setImg10(cursor.getString(cursor.getColumnIndex("img10")));
				city.setImg11(cursor.getString(cursor.getColumnIndex("img11")));
				city.setImg12(cursor.getString(cursor.getColumnIndex("img12")));
				city.setImg_title1(cursor.getString(cursor.getColumnIndex("img_title1")));
				city.setImg_title2(cursor.getString(cursor.getColumnIndex("img_title2")));
				city.setImg_title3(cursor.getString(cursor.getColumnIndex("img_title3")));
				city.setImg_title4(cursor.getString(cursor.getColumnIndex("img_title4")));
				city.setImg_title5(cursor.getString(cursor.getColumnIndex("img_title5")));
				city.setImg_title6(cursor.getString(cursor.getColumnIndex("img_title6")));
				city.setImg_title7(cursor.getString(cursor.getColumnIndex("img_title7")));
				city.setImg_title8(cursor.getString(cursor.getColumnIndex("img_title8")));
				city.setImg_title9(cursor.getString(cursor.getColumnIndex("img_title9")));
				city.setImg_title10(cursor.getString(cursor.getColumnIndex("img_title10")));
				city.setImg_title11(cursor.getString(cursor.getColumnIndex("img_title11")));
				city.setImg_title12(cursor.getString(cursor.getColumnIndex("img_title12")));
				city.setWind1(cursor.getString(cursor.getColumnIndex("wind1")));
				city.setWind2(cursor.getString(cursor.getColumnIndex("wind2")));
				city.setWind3(cursor.getString(cursor.getColumnIndex("wind3")));
				city.setWind4(cursor.getString(cursor.getColumnIndex("wind4")));
				city.setWind5(cursor.getString(cursor.getColumnIndex("wind5")));
				city.setWind6(cursor.getString(cursor.getColumnIndex("wind6")));
				city.setShushidu(cursor.getString(cursor.getColumnIndex("shushidu")));
				city.setZhuozhuangjianyi(cursor.getString(cursor.getColumnIndex("zhuozhuangjianyi")));
				city.setZiwaixianqiangdu(cursor.getString(cursor.getColumnIndex("ziwaixianqiangdu")));
				city.setLvyoujianyi(cursor.getString(cursor.getColumnIndex("lvyoujianyi")));
				city.setShushizhishu(cursor.getString(cursor.getColumnIndex("shushizhishu")));
				city.setChenlianzhishu(cursor.getString(cursor.getColumnIndex("chenlianzhishu")));
				city.setLiangshaijianyi(cursor.getString(cursor.getColumnIndex("liangshaijianyi")));
				city.setGuominzhishu(cursor.getString(cursor.getColumnIndex("guominzhishu")));
				city.setCurrentTemp(cursor.getString(cursor.getColumnIndex("currentTemp")));
				city.setCurrentWind(cursor.getString(cursor.getColumnIndex("currentWind")));
				city.setCurrentfengli(cursor.getString(cursor.getColumnIndex("currentfengli")));
				city.setShidu(cursor.getString(cursor.getColumnIndex("shidu")));
				city.setChuanyishushidu(cursor.getString(cursor.getColumnIndex("chuanyishushidu")));
				city.setYundongzhishu(cursor.getString(cursor.getColumnIndex("yundongzhishu")));
				city.setYundongjianyi(cursor.getString(cursor.getColumnIndex("yundongjianyi")));
				city.setXichezhishu(cursor.getString(cursor.getColumnIndex("xichezhishu")));
				city.setXichejianyi(cursor.getString(cursor.getColumnIndex("xichejianyi")));
				city.setHufupinxuanze(cursor.getString(cursor.getColumnIndex("hufupinxuanze")));
				city.setHufupinjianyi(cursor.getString(cursor.getColumnIndex("hufupinjianyi")));
				city.setGanmaozhishu(cursor.getString(cursor.getColumnIndex("ganmaozhishu")));
				city.setGanmaozhuozhuangjianyi(cursor.getString(cursor.getColumnIndex("ganmaozhuozhuangjianyi")));
				city.setZiwaixianjianyi(cursor.getString(cursor.getColumnIndex("ziwaixianjianyi")));
				city.setBaitianshushidu(cursor.getString(cursor.getColumnIndex("baitianshushidu")));
				city.setGuangjiezhishu(cursor.getString(cursor.getColumnIndex("guangjiezhishu")));
				city.setGuangjiejianyiString(cursor.getString(cursor.getColumnIndex("guangjiejianyiString")));
				city.setMeifazhishu(cursor.getString(cursor.getColumnIndex("meifazhishu")));
				city.setMeifajianyi(cursor.getString(cursor.getColumnIndex("meifajianyi")));
				city.setYushuizhishu(cursor.getString(cursor.getColumnIndex("yushuizhishu")));
				city.setYushuijianyi(cursor.getString(cursor.getColumnIndex("yushuijianyi")));
				city.setJiaotongzhishu(cursor.getString(cursor.getColumnIndex("jiaotongzhishu")));
				city.setJiaotongjianyi(cursor.getString(cursor.getColumnIndex("jiaotongjianyi")));
				city.setLukuangzhishu(cursor.getString(cursor.getColumnIndex("lukuangzhishu")));
				city.setLukuangjianyi(cursor.getString(cursor.getColumnIndex("lukuangjianyi")));
				city.setChenlianjianyi(cursor.getString(cursor.getColumnIndex("chenlianjianyi")));
				city.setDiaoyuzhishu(cursor.getString(cursor.getColumnIndex("diaoyuzhishu")));
				city.setDiaoyujianyi(cursor.getString(cursor.getColumnIndex("diaoyujianyi")));
				city.setHuanchuanzhishu(cursor.getString(cursor.getColumnIndex("huanchuanzhishu")));
				city.setHuachuanjianyi(cursor.getString(cursor.getColumnIndex("huachuanjianyi")));
				city.setYuehuizhishu(cursor.getString(cursor.getColumnIndex("yuehuizhishu")));
				city.setYuehuijianyi(cursor.getString(cursor.getColumnIndex("yuehuijianyi")));
				city.setLiangshaizhishu(cursor.getString(cursor.getColumnIndex("liangshaizhishu")));
				city.setFangshaizhishu(cursor.getString(cursor.getColumnIndex("fangshaizhishu")));
				city.setFangshaijianyi(cursor.getString(cursor.getColumnIndex("fangshaijianyi")));
				city.setWuranzhishu(cursor.getString(cursor.getColumnIndex("wuranzhishu")));
				city.setWurandengji(cursor.getString(cursor.getColumnIndex("wurandengji")));
				city.setKongqizhiliang(cursor.getString(cursor.getColumnIndex("kongqizhiliang")));
				city.setShishitianqigengxinshijian(cursor.getString(cursor.getColumnIndex("shishitianqigengxinshijian")));
			}
			else
			{
				// Empty table: the result is null and m_error becomes 0x0000, so callers can tell
				// this case from the null-cursor case only through GetError.
				m_error = 0x0000;			
				city = null;
			}
			// The cursor is closed before the database handle it reads from, and both are closed
			// whatever the outcome of moveToLast.
			cursor.close();
			db.close();
		}
		return city;
	}

	// 根据城市名称查询
	public City selectByCityName(String cityName) {
		// Starts with a City and replaces it with null on either failure path, so the caller gets
		// either a filled City or null, never a half-filled one.
		City city = new City();
		db = helper.getReadableDatabase();
		// The name is bound through the ? placeholder, so quotes or other characters in it are
		// matched as text and do not change the query.
		Cursor cursor = db.rawQuery("select * from city where cityName=?", new String[]{cityName});
		// Same null-cursor handling as selectLastLineCity: handle closed, code 0x0001, null
		// returned.
		if (cursor == null)
		{
			db.close();
			m_error = 0x0001;
			city = null;
		}
		else
		{
			// Only the first matching row is read; if several rows share the name, the rest are
			// ignored.
			if (cursor.moveToNext()) {
				// Field copying is identical to selectLastLineCity, so a column added there must
				// be added here too.
				city.setCityId(cursor.getString(cursor.getColumnIndex("cityId")));
				city.setCityName(cursor.getString(cursor.getColumnIndex("cityName")));
				city.setCityPinyin(cursor.getString(cursor.getColumnIndex("cityPinyin")));
				city.setCityDate(cursor.getString(cursor.getColumnIndex("cityDate")));
				city.setNongli(cursor.getString(cursor.getColumnIndex("nongli")));
				city.setWeek(cursor.getString(cursor.getColumnIndex("week")));
				city.setFabushijian(cursor.getString(cursor.getColumnIndex("fabushijian")));
				city.setTemp1(cursor.getString(cursor.getColumnIndex("temp1")));
				city.setTemp2(cursor.getString(cursor.getColumnIndex("temp2")));
				city.setTemp3(cursor.getString(cursor.getColumnIndex("temp3")));
				city.setTemp4(cursor.getString(cursor.getColumnIndex("temp4")));
				city.setTemp5(cursor.getString(cursor.getColumnIndex("temp5")));
				city.setTemp6(cursor.getString(cursor.getColumnIndex("temp6")));
				city.setWeather1(cursor.getString(cursor.getColumnIndex("weather1")));
				city.setWeather2(cursor.getString(cursor.getColumnIndex("weather2")));
				city.setWeather3(cursor.getString(cursor.getColumnIndex("weather3")));
				city.setWeather4(cursor.getString(cursor.getColumnIndex("weather4")));
				city.setWeather5(cursor.getString(cursor.getColumnIndex("weather5")));
				city.setWeather6(cursor.getString(cursor.getColumnIndex("weather6")));
				city.setImg1(cursor.getString(cursor.getColumnIndex("img1")));
				city.setImg2(cursor.getString(cursor.getColumnIndex("img2")));
				city.setImg3(cursor.getString(cursor.getColumnIndex("img3")));
				city.setImg4(cursor.getString(cursor.getColumnIndex("img4")));
				city.setImg5(cursor.getString(cursor.getColumnIndex("img5")));
				city.setImg6(cursor.getString(cursor.getColumnIndex("img6")));
				city.setImg7(cursor.getString(cursor.getColumnIndex("img7")));
				city.setImg8(cursor.getString(cursor.getColumnIndex("img8")));
				city.setImg9(cursor.getString(cursor.getColumnIndex("img9")));
				city.setImg10(cursor.getString(cursor.getColumnIndex("img10")));
				city.setImg11(cursor.getString(cursor.getColumnIndex("img11")));
				city.setImg12(cursor.getString(cursor.getColumnIndex("img12")));
				city.setImg_title1(cursor.getString(cursor.getColumnIndex("img_title1")));
				city.setImg_title2(cursor.getString(cursor.getColumnIndex("img_title2")));
				city.setImg_title3(cursor.getString(cursor.getColumnIndex("img_title3")));
				city.setImg_title4(cursor.getString(cursor.getColumnIndex("img_title4")));
				city.setImg_title5(cursor.getString(cursor.getColumnIndex("img_title5")));
				city.setImg_title6(cursor.getString(cursor.getColumnIndex("img_title6")));
				city.setImg_title7(cursor.getString(cursor.getColumnIndex("img_title7")));
				city.setImg_title8(cursor.getString(cursor.getColumnIndex("img_title8")));
				city.setImg_title9(cursor.getString(cursor.getColumnIndex("img_title9")));
				city.setImg_title10(cursor.getString(cursor.getColumnIndex("img_title10")));
				city.setImg_title11(cursor.getString(cursor.getColumnIndex("img_title11")));
				city.setImg_title12(cursor.getString(cursor.getColumnIndex("img_title12")));
				city.setWind1(cursor.getString(cursor.getColumnIndex("wind1")));
				city.setWind2(cursor.getString(cursor.getColumnIndex("wind2")));
				city.setWind3(cursor.getString(cursor.getColumnIndex("wind3")));
				city.setWind4(cursor.getString(cursor.getColumnIndex("wind4")));
				city.setWind5(cursor.getString(cursor.getColumnIndex("wind5")));
				city.setWind6(cursor.getString(cursor.getColumnIndex("wind6")));
				city.setShushidu(cursor.getString(cursor.getColumnIndex("shushidu")));
				city.setZhuozhuangjianyi(cursor.getString(cursor.getColumnIndex("zhuozhuangjianyi")));
				city.setZiwaixianqiangdu(cursor.getString(cursor.getColumnIndex("ziwaixianqiangdu")));
				city.setLvyoujianyi(cursor.getString(cursor.getColumnIndex("lvyoujianyi")));
				city.setShushizhishu(cursor.getString(cursor.getColumnIndex("shushizhishu")));
				city.setChenlianzhishu(cursor.getString(cursor.getColumnIndex("chenlianzhishu")));
				city.setLiangshaijianyi(cursor.getString(cursor.getColumnIndex("liangshaijianyi")));
				city.setGuominzhishu(cursor.getString(cursor.getColumnIndex("guominzhishu")));
				city.setCurrentTemp(cursor.getString(cursor.getColumnIndex("currentTemp")));
				city.setCurrentWind(cursor.getString(cursor.getColumnIndex("currentWind")));
				city.setCurrentfengli(cursor.getString(cursor.getColumnIndex("currentfengli")));
				city.setShidu(cursor.getString(cursor.getColumnIndex("shidu")));
				city.setChuanyishushidu(cursor.getString(cursor.getColumnIndex("chuanyishushidu")));
				city.setYundongzhishu(cursor.getString(cursor.getColumnIndex("yundongzhishu")));
				city.setYundongjianyi(cursor.getString(cursor.getColumnIndex("yundongjianyi")));
				city.setXichezhishu(cursor.getString(cursor.getColumnIndex("xichezhishu")));
				city.setXichejianyi(cursor.getString(cursor.getColumnIndex("xichejianyi")));
				city.setHufupinxuanze(cursor.getString(cursor.getColumnIndex("hufupinxuanze")));
				city.setHufupinjianyi(cursor.getString(cursor.getColumnIndex("hufupinjianyi")));
				city.setGanmaozhishu(cursor.getString(cursor.getColumnIndex("ganmaozhishu")));
				city.setGanmaozhuozhuangjianyi(cursor.getString(cursor.getColumnIndex("ganmaozhuozhuangjianyi")));
				city.setZiwaixianjianyi(cursor.getString(cursor.getColumnIndex("ziwaixianjianyi")));
				city.setBaitianshushidu(cursor.getString(cursor.getColumnIndex("baitianshushidu")));
				city.setGuangjiezhishu(cursor.getString(cursor.getColumnIndex("guangjiezhishu")));
				city.setGuangjiejianyiString(cursor.getString(cursor.getColumnIndex("guangjiejianyiString")));
				city.setMeifazhishu(cursor.getString(cursor.getColumnIndex("meifazhishu")));
				city.setMeifajianyi(cursor.getString(cursor.getColumnIndex("meifajianyi")));
				city.setYushuizhishu(cursor.getString(cursor.getColumnIndex("yushuizhishu")));
				city.setYushuijianyi(cursor.getString(cursor.getColumnIndex("yushuijianyi")));
				city.setJiaotongzhishu(cursor.getString(cursor.getColumnIndex("jiaotongzhishu")));
				city.setJiaotongjianyi(cursor.getString(cursor.getColumnIndex("jiaotongjianyi")));
				city.setLukuangzhishu(cursor.getString(cursor.getColumnIndex("lukuangzhishu")));
				city.setLukuangjianyi(cursor.getString(cursor.getColumnIndex("lukuangjianyi")));
				city.setChenlianjianyi(cursor.getString(cursor.getColumnIndex("chenlianjianyi")));
				city.setDiaoyuzhishu(cursor.getString(cursor.getColumnIndex("diaoyuzhishu")));
				city.setDiaoyujianyi(cursor.getString(cursor.getColumnIndex("diaoyujianyi")));
				city.setHuanchuanzhishu(cursor.getString(cursor.getColumnIndex("huanchuanzhishu")));
				city.setHuachuanjianyi(cursor.getString(cursor.getColumnIndex("huachuanjianyi")));
				city.setYuehuizhishu(cursor.getString(cursor.getColumnIndex("yuehuizhishu")));
				city.setYuehuijianyi(cursor.getString(cursor.getColumnIndex("yuehuijianyi")));
				city.setLiangshaizhishu(cursor.getString(cursor.getColumnIndex("liangshaizhishu")));
				city.setFangshaizhishu(cursor.getString(cursor.getColumnIndex("fangshaizhishu")));
				city.setFangshaijianyi(cursor.getString(cursor.getColumnIndex("fangshaijianyi")));
				city.setWuranzhishu(cursor.getString(cursor.getColumnIndex("wuranzhishu")));
				city.setWurandengji(cursor.getString(cursor.getColumnIndex("wurandengji")));
				city.setKongqizhiliang(cursor.getString(cursor.getColumnIndex("kongqizhiliang")));
				city.setShishitianqigengxinshijian(cursor.getString(cursor.getColumnIndex("shishitianqigengxinshijian")));
			}
			else
			{
				// No row with that name: null result and code 0x0000.
				m_error = 0x0000;			
				city = null;
			}
			// Both closes happen only on the non-null branch; the null branch has already closed
			// the handle itself.
			cursor.close();
			db.close();
		}
		return city;
	}

	// 获取city表中所有的城市名（A）
	public List<String> getCityNames() {
		// Reads the whole table just to collect one column; names come back in the cursor's order,
		// duplicates included, and an empty table yields an empty list.
		db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from city", null);
		List<String> cityNames = new ArrayList<String>();
		// moveToNext starts before the first row, so the loop visits every row exactly once and
		// runs zero times on an empty result.
		while (cursor.moveToNext()) {
			String cityName = cursor.getString(cursor
					.getColumnIndex("cityName"));
			cityNames.add(cityName);
		}
		cursor.close();
		db.close();
		return cityNames;
	}
	
	// 获取city表中所有的城市ID（A）
	public String[] getCityIDs() {
		// Same scan as getCityNames but collects cityId as strings, for example 123 comes back as
		// "123".
		db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from city", null);
		List<String> cityIDs = new ArrayList<String>();
		while (cursor.moveToNext()) {
			String cityId = cursor.getString(cursor
					.getColumnIndex("cityId"));
			cityIDs.add(cityId);
		}
		// The list is copied into an array sized to the row count, so three rows give a length-3
		// array and an empty table a length-0 one.
		String[] ids = cityIDs.toArray(new String[cityIDs.size()]);
		cursor.close();
		db.close();
		return ids;
	}
	
	// 获取city表中城市的个数
	public int getCityNums(){
		 // Counts rows by running a full select and asking the cursor for its size; for example
		 // three stored cities return 3.
		 db = helper.getReadableDatabase();
		 Cursor cursor = db.rawQuery("select * from city",null);
		 int cityNums = cursor.getCount();
		 cursor.close();
		 db.close();
		 return cityNums;
	}
	
	//城市表是否为空
	public boolean cityIsEmpty(){
		// Emptiness is decided by loading every name and checking the list size, so this costs one
		// full table read plus its own open and close.
		List<String> cityNames=getCityNames();
		return cityNames.size()==0?true:false;
	}
	/**
	 * After this runs, every method that queries or writes "city" addresses a table that no longer
	 * exists, since nothing in this class creates it again.
	 */
	public void deleteCityTable()
	{
		// Like the other methods, this opens its own handle and closes it again. Dropping the table
		// removes all of its rows as well.
		db = helper.getWritableDatabase();
		db.execSQL("drop table city");
		db.close();
	}

	/**
	 * Closes the handle from the most recent call; each method above already closes its own handle
	 * before returning, so this has an effect only if a method left its handle open.
	 */
	public void close() {
		db.close();
	}

	/**
	 * Builds one City per row in cursor order and returns them as an array; an empty table returns
	 * a zero-length array, not null.
	 */
	public City[] getAllCities()
	{
		db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from city", null);
		// Records 0x0001 and closes the handle when rawQuery returns a null cursor.
		if (cursor == null)
		{
			db.close();
			m_error = 0x0001;
		}
		List<City> cities = new ArrayList<City>();
		while(cursor.moveToNext())
		{
			// A new City is created for every row so the array entries never share an object.
			City city = new City();
			// Field copying matches the two single-row readers, column for column.
			city.setCityId(cursor.getString(cursor.getColumnIndex("cityId")));
			city.setCityName(cursor.getString(cursor.getColumnIndex("cityName")));
			city.setCityPinyin(cursor.getString(cursor.getColumnIndex("cityPinyin")));
			city.setCityDate(cursor.getString(cursor.getColumnIndex("cityDate")));
			city.setNongli(cursor.getString(cursor.getColumnIndex("nongli")));
			city.setWeek(cursor.getString(cursor.getColumnIndex("week")));
			city.setFabushijian(cursor.getString(cursor.getColumnIndex("fabushijian")));
			city.setTemp1(cursor.getString(cursor.getColumnIndex("temp1")));
			city.setTemp2(cursor.getString(cursor.getColumnIndex("temp2")));
			city.setTemp3(cursor.getString(cursor.getColumnIndex("temp3")));
			city.setTemp4(cursor.getString(cursor.getColumnIndex("temp4")));
			city.setTemp5(cursor.getString(cursor.getColumnIndex("temp5")));
			city.setTemp6(cursor.getString(cursor.getColumnIndex("temp6")));
			city.setWeather1(cursor.getString(cursor.getColumnIndex("weather1")));
			city.setWeather2(cursor.getString(cursor.getColumnIndex("weather2")));
			city.setWeather3(cursor.getString(cursor.getColumnIndex("weather3")));
			city.setWeather4(cursor.getString(cursor.getColumnIndex("weather4")));
			city.setWeather5(cursor.getString(cursor.getColumnIndex("weather5")));
			city.setWeather6(cursor.getString(cursor.getColumnIndex("weather6")));
			city.setImg1(cursor.getString(cursor.getColumnIndex("img1")));
			city.setImg2(cursor.getString(cursor.getColumnIndex("img2")));
			city.setImg3(cursor.getString(cursor.getColumnIndex("img3")));
			city.setImg4(cursor.getString(cursor.getColumnIndex("img4")));
			city.setImg5(cursor.getString(cursor.getColumnIndex("img5")));
			city.setImg6(cursor.getString(cursor.getColumnIndex("img6")));
			city.setImg7(cursor.getString(cursor.getColumnIndex("img7")));
			city.setImg8(cursor.getString(cursor.getColumnIndex("img8")));
			city.setImg9(cursor.getString(cursor.getColumnIndex("img9")));
			city.setImg10(cursor.getString(cursor.getColumnIndex("img10")));
			city.setImg11(cursor.getString(cursor.getColumnIndex("img11")));
			city.setImg12(cursor.getString(cursor.getColumnIndex("img12")));
			city.setImg_title1(cursor.getString(cursor.getColumnIndex("img_title1")));
			city.setImg_title2(cursor.getString(cursor.getColumnIndex("img_title2")));
			city.setImg_title3(cursor.getString(cursor.getColumnIndex("img_title3")));
			city.setImg_title4(cursor.getString(cursor.getColumnIndex("img_title4")));
			city.setImg_title5(cursor.getString(cursor.getColumnIndex("img_title5")));
			city.setImg_title6(cursor.getString(cursor.getColumnIndex("img_title6")));
			city.setImg_title7(cursor.getString(cursor.getColumnIndex("img_title7")));
			city.setImg_title8(cursor.getString(cursor.getColumnIndex("img_title8")));
			city.setImg_title9(cursor.getString(cursor.getColumnIndex("img_title9")));
			city.setImg_title10(cursor.getString(cursor.getColumnIndex("img_title10")));
			city.setImg_title11(cursor.getString(cursor.getColumnIndex("img_title11")));
			city.setImg_title12(cursor.getString(cursor.getColumnIndex("img_title12")));
			city.setWind1(cursor.getString(cursor.getColumnIndex("wind1")));
			city.setWind2(cursor.getString(cursor.getColumnIndex("wind2")));
			city.setWind3(cursor.getString(cursor.getColumnIndex("wind3")));
			city.setWind4(cursor.getString(cursor.getColumnIndex("wind4")));
			city.setWind5(cursor.getString(cursor.getColumnIndex("wind5")));
			city.setWind6(cursor.getString(cursor.getColumnIndex("wind6")));
			city.setShushidu(cursor.getString(cursor.getColumnIndex("shushidu")));
			city.setZhuozhuangjianyi(cursor.getString(cursor.getColumnIndex("zhuozhuangjianyi")));
			city.setZiwaixianqiangdu(cursor.getString(cursor.getColumnIndex("ziwaixianqiangdu")));
			city.setLvyoujianyi(cursor.getString(cursor.getColumnIndex("lvyoujianyi")));
			city.setShushizhishu(cursor.getString(cursor.getColumnIndex("shushizhishu")));
			city.setChenlianzhishu(cursor.getString(cursor.getColumnIndex("chenlianzhishu")));
			city.setLiangshaijianyi(cursor.getString(cursor.getColumnIndex("liangshaijianyi")));
			city.setGuominzhishu(cursor.getString(cursor.getColumnIndex("guominzhishu")));
			city.setCurrentTemp(cursor.getString(cursor.getColumnIndex("currentTemp")));
			city.setCurrentWind(cursor.getString(cursor.getColumnIndex("currentWind")));
			city.setCurrentfengli(cursor.getString(cursor.getColumnIndex("currentfengli")));
			city.setShidu(cursor.getString(cursor.getColumnIndex("shidu")));
			city.setChuanyishushidu(cursor.getString(cursor.getColumnIndex("chuanyishushidu")));
			city.setYundongzhishu(cursor.getString(cursor.getColumnIndex("yundongzhishu")));
			city.setYundongjianyi(cursor.getString(cursor.getColumnIndex("yundongjianyi")));
			city.setXichezhishu(cursor.getString(cursor.getColumnIndex("xichezhishu")));
			city.setXichejianyi(cursor.getString(cursor.getColumnIndex("xichejianyi")));
			city.setHufupinxuanze(cursor.getString(cursor.getColumnIndex("hufupinxuanze")));
			city.setHufupinjianyi(cursor.getString(cursor.getColumnIndex("hufupinjianyi")));
			city.setGanmaozhishu(cursor.getString(cursor.getColumnIndex("ganmaozhishu")));
			city.setGanmaozhuozhuangjianyi(cursor.getString(cursor.getColumnIndex("ganmaozhuozhuangjianyi")));
			city.setZiwaixianjianyi(cursor.getString(cursor.getColumnIndex("ziwaixianjianyi")));
			city.setBaitianshushidu(cursor.getString(cursor.getColumnIndex("baitianshushidu")));
			city.setGuangjiezhishu(cursor.getString(cursor.getColumnIndex("guangjiezhishu")));
			city.setGuangjiejianyiString(cursor.getString(cursor.getColumnIndex("guangjiejianyiString")));
			city.setMeifazhishu(cursor.getString(cursor.getColumnIndex("meifazhishu")));
			city.setMeifajianyi(cursor.getString(cursor.getColumnIndex("meifajianyi")));
			city.setYushuizhishu(cursor.getString(cursor.getColumnIndex("yushuizhishu")));
			city.setYushuijianyi(cursor.getString(cursor.getColumnIndex("yushuijianyi")));
			city.setJiaotongzhishu(cursor.getString(cursor.getColumnIndex("jiaotongzhishu")));
			city.setJiaotongjianyi(cursor.getString(cursor.getColumnIndex("jiaotongjianyi")));
			city.setLukuangzhishu(cursor.getString(cursor.getColumnIndex("lukuangzhishu")));
			city.setLukuangjianyi(cursor.getString(cursor.getColumnIndex("lukuangjianyi")));
			city.setChenlianjianyi(cursor.getString(cursor.getColumnIndex("chenlianjianyi")));
			city.setDiaoyuzhishu(cursor.getString(cursor.getColumnIndex("diaoyuzhishu")));
			city.setDiaoyujianyi(cursor.getString(cursor.getColumnIndex("diaoyujianyi")));
			city.setHuanchuanzhishu(cursor.getString(cursor.getColumnIndex("huanchuanzhishu")));
			city.setHuachuanjianyi(cursor.getString(cursor.getColumnIndex("huachuanjianyi")));
			city.setYuehuizhishu(cursor.getString(cursor.getColumnIndex("yuehuizhishu")));
			city.setYuehuijianyi(cursor.getString(cursor.getColumnIndex("yuehuijianyi")));
			city.setLiangshaizhishu(cursor.getString(cursor.getColumnIndex("liangshaizhishu")));
			city.setFangshaizhishu(cursor.getString(cursor.getColumnIndex("fangshaizhishu")));
			city.setFangshaijianyi(cursor.getString(cursor.getColumnIndex("fangshaijianyi")));
			city.setWuranzhishu(cursor.getString(cursor.getColumnIndex("wuranzhishu")));
			city.setWurandengji(cursor.getString(cursor.getColumnIndex("wurandengji")));
			city.setKongqizhiliang(cursor.getString(cursor.getColumnIndex("kongqizhiliang")));
			city.setShishitianqigengxinshijian(cursor.getString(cursor.getColumnIndex("shishitianqigengxinshijian")));
			// Each filled City is appended in row order, so array index i holds the i-th row the
			// cursor returned.
			cities.add(city);
		}
		// Converted to an array before closing, though the City objects no longer depend on the
		// cursor once filled.
		City[] desCities = cities.toArray(new City[cities.size()]);
		// Cursor closed first, then the handle, the same order every reader here uses.
		cursor.close();
		db.close();
		return desCities;
	}
}
