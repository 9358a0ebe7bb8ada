/*
 * Carries one city's weather record as plain Strings. The long constructor fills every field at
 * once, the no-argument one leaves them all null for the setters, and the getters hand the values
 * back. Being Serializable, an instance can be put in an Intent or Bundle extra or written with
 * object streams.
 */
package com.talvaza.niceWeather.POJO;

import java.io.Serializable;

/**
 * One row of the "city" table: a String per column of DBHelper's table, in the same order.
 */
public class City implements Serializable {
	/**
	 * Fixed at 1, so a stream written before a field change still reads back: added fields come
	 * back null and removed ones are skipped, while changing a field's type makes reading fail.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Declared first, yet the long constructor takes it seventh, after fabushijian; since every
	 * parameter is a String, swapped positional arguments still compile.
	 */
	private String cityId;
	private String cityName;
	private String cityPinyin;
	private String cityDate;
	private String nongli;
	private String week;
	private String fabushijian;
	/**
	 * Six numbered temp slots, then six weather, twelve img, twelve img_title and six wind slots;
	 * only the shared index links slots of the same number, nothing in this class pairs them.
	 */
	private String temp1;
	private String temp2;
	private String temp3;
	private String temp4;
	private String temp5;
	private String temp6;
	private String weather1;
	private String weather2;
	private String weather3;
	private String weather4;
	private String weather5;
	private String weather6;
	private String img1;
	private String img2;
	private String img3;
	private String img4;
	private String img5;
	private String img6;
	private String img7;
	private String img8;
	private String img9;
	private String img10;
	private String img11;
	private String img12;
	private String img_title1;
	private String img_title2;
	private String img_title3;
	private String img_title4;
	private String img_title5;
	private String img_title6;
	private String img_title7;
	private String img_title8;
	private String img_title9;
	private String img_title10;
	private String img_title11;
	private String img_title12;
	private String wind1;
	private String wind2;
	private String wind3;
	private String wind4;
	private String wind5;
	private String wind6;
	/**
	 * From here on the fields are single named values with no numbering; each holds text, so any
	 * number inside one has to be parsed by whoever reads it.
	 */
	private String shushidu;
	private String zhuozhuangjianyi;
	private String ziwaixianqiangdu;
	private String lvyoujianyi;
	private String shushizhishu;
	private String chenlianzhishu;
	private String liangshaijianyi;
	private String guominzhishu;
	/**
	 * These four sit between guominzhishu and chuanyishushidu in both the field list and the
	 * constructor, so their position matters when adding arguments.
	 */
	private String currentTemp;
	private String currentWind;
	private String currentfengli;
	private String shidu;
	private String chuanyishushidu;
	private String yundongzhishu;
	private String yundongjianyi;
	private String xichezhishu;
	private String xichejianyi;
	private String hufupinxuanze;
	private String hufupinjianyi;
	private String ganmaozhishu;
	private String ganmaozhuozhuangjianyi;
	private String ziwaixianjianyi;
	private String baitianshushidu;
	private String guangjiezhishu;
	private String guangjiejianyiString;
	private String meifazhishu;
	private String meifajianyi;
	private String yushuizhishu;
	private String yushuijianyi;
	private String jiaotongzhishu;
	private String jiaotongjianyi;
	private String lukuangzhishu;
	private String lukuangjianyi;
	private String chenlianjianyi;
	private String diaoyuzhishu;
	private String diaoyujianyi;
	private String huanchuanzhishu;
	private String huachuanjianyi;
	private String yuehuizhishu;
	private String yuehuijianyi;
	private String liangshaizhishu;
	private String fangshaizhishu;
	private String fangshaijianyi;
	private String wuranzhishu;
	private String wurandengji;
	private String kongqizhiliang;
	/**
	 * Last field and last constructor argument; adding a field means extending the constructor and
	 * every positional caller together so the orders stay aligned.
	 */
	private String shishitianqigengxinshijian;

	/**
	 * Leaves every field null, so each getter returns null until its setter runs; Java
	 * deserialisation does not call this constructor but restores fields directly.
	 */
	public City() {
	}

	/**
	 * The parameters follow DealWithJSON's call: cityName, cityPinyin, cityDate, nongli, week,
	 * fabushijian, cityId, then the columns in DBHelper's order from temp1 on.
	 */
	public City(String cityName, String cityPinyin, String cityDate, String nongli, String week,
			String fabushijian, String cityId, String temp1, String temp2, String temp3,
			String temp4, String temp5, String temp6, String weather1, String weather2,
			String weather3, String weather4, String weather5, String weather6, String img1,
			String img2, String img3, String img4, String img5, String img6, String img7,
			String img8, String img9, String img10, String img11, String img12, String img_title1,
			String img_title2, String img_title3, String img_title4, String img_title5,
			String img_title6, String img_title7, String img_title8, String img_title9,
			String img_title10, String img_title11, String img_title12, String wind1, String wind2,
			String wind3, String wind4, String wind5, String wind6, String shushidu,
			String zhuozhuangjianyi, String ziwaixianqiangdu, String lvyoujianyi,
			String shushizhishu, String chenlianzhishu, String liangshaijianyi, String guominzhishu,
			String currentTemp, String currentWind, String currentfengli, String shidu,
			String chuanyishushidu, String yundongzhishu, String yundongjianyi, String xichezhishu,
			String xichejianyi, String hufupinxuanze, String hufupinjianyi, String ganmaozhishu,
			String ganmaozhuozhuangjianyi, String ziwaixianjianyi, String baitianshushidu,
			String guangjiezhishu, String guangjiejianyiString, String meifazhishu,
			String meifajianyi, String yushuizhishu, String yushuijianyi, String jiaotongzhishu,
			String jiaotongjianyi, String lukuangzhishu, String lukuangjianyi, String chenlianjianyi,
			String diaoyuzhishu, String diaoyujianyi, String huanchuanzhishu, String huachuanjianyi,
			String yuehuizhishu, String yuehuijianyi, String liangshaizhishu, String fangshaizhishu,
			String fangshaijianyi, String wuranzhishu, String wurandengji, String kongqizhiliang,
			String shishitianqigengxinshijian) {
		// Each argument is stored as given, with no trimming, null check or copy, so a null or
		// empty value from the caller comes straight back out of the getter.
		this.cityName = cityName;
		this.cityPinyin = cityPinyin;
		this.cityDate = cityDate;
		this.nongli = nongli;
		this.week = week;
		this.fabushijian = fabushijian;
		// cityId is assigned after the other header values, mirroring its seventh place in the
		// parameter list.
		this.cityId = cityId;
		this.temp1 = temp1;
		this.temp2 = temp2;
		this.temp3 = temp3;
		this.temp4 = temp4;
		this.temp5 = temp5;
		this.temp6 = temp6;
		this.weather1 = weather1;
		this.weather2 = weather2;
		this.weather3 = weather3;
		this.weather4 = weather4;
		this.weather5 = weather5;
		this.weather6 = weather6;
		this.img1 = img1;
		this.img2 = img2;
		this.img3 = img3;
		this.img4 = img4;
		this.img5 = img5;
		this.img6 = img6;
		this.img7 = img7;
		this.img8 = img8;
		this.img9 = img9;
		this.img10 = img10;
		this.img11 = img11;
		this.img12 = img12;
		this.img_title1 = img_title1;
		this.img_title2 = img_title2;
		this.img_title3 = img_title3;
		this.img_title4 = img_title4;
		this.img_title5 = img_title5;
		this.img_title6 = img_title6;
		this.img_title7 = img_title7;
		this.img_title8 = img_title8;
		this.img_title9 = img_title9;
		this.img_title10 = img_title10;
		this.img_title11 = img_title11;
		this.img_title12 = img_title12;
		this.wind1 = wind1;
		this.wind2 = wind2;
		this.wind3 = wind3;
		this.wind4 = wind4;
		this.wind5 = wind5;
		this.wind6 = wind6;
		this.shushidu = shushidu;
		this.zhuozhuangjianyi = zhuozhuangjianyi;
		this.ziwaixianqiangdu = ziwaixianqiangdu;
		this.lvyoujianyi = lvyoujianyi;
		this.shushizhishu = shushizhishu;
		this.chenlianzhishu = chenlianzhishu;
		this.liangshaijianyi = liangshaijianyi;
		this.guominzhishu = guominzhishu;
		this.currentTemp = currentTemp;
		this.currentWind = currentWind;
		this.currentfengli = currentfengli;
		this.shidu = shidu;
		this.chuanyishushidu = chuanyishushidu;
		this.yundongzhishu = yundongzhishu;
		this.yundongjianyi = yundongjianyi;
		this.xichezhishu = xichezhishu;
		this.xichejianyi = xichejianyi;
		this.hufupinxuanze = hufupinxuanze;
		this.hufupinjianyi = hufupinjianyi;
		this.ganmaozhishu = ganmaozhishu;
		this.ganmaozhuozhuangjianyi = ganmaozhuozhuangjianyi;
		this.ziwaixianjianyi = ziwaixianjianyi;
		this.baitianshushidu = baitianshushidu;
		this.guangjiezhishu = guangjiezhishu;
		this.guangjiejianyiString = guangjiejianyiString;
		this.meifazhishu = meifazhishu;
		this.meifajianyi = meifajianyi;
		this.yushuizhishu = yushuizhishu;
		this.yushuijianyi = yushuijianyi;
		this.jiaotongzhishu = jiaotongzhishu;
		this.jiaotongjianyi = jiaotongjianyi;
		this.lukuangzhishu = lukuangzhishu;
		this.lukuangjianyi = lukuangjianyi;
		this.chenlianjianyi = chenlianjianyi;
		this.diaoyuzhishu = diaoyuzhishu;
		this.diaoyujianyi = diaoyujianyi;
		this.huanchuanzhishu = huanchuanzhishu;
		this.huachuanjianyi = huachuanjianyi;
		this.yuehuizhishu = yuehuizhishu;
		this.yuehuijianyi = yuehuijianyi;
		this.liangshaizhishu = liangshaizhishu;
		this.fangshaizhishu = fangshaizhishu;
		this.fangshaijianyi = fangshaijianyi;
		this.wuranzhishu = wuranzhishu;
		this.wurandengji = wurandengji;
		this.kongqizhiliang = kongqizhiliang;
		// The constructor only assigns fields and calls nothing, so it cannot throw and no field
		// is read before it is written.
		this.shishitianqigengxinshijian = shishitianqigengxinshijian;
	}

	/**
	 * Getters and setters below are plain field access with no validation or notification; a
	 * setter after construction simply overwrites what the constructor stored.
	 */
	public String getCityId() {
		return cityId;
	}

	/**
	 * Independent of setCityName, so keeping a city's name and ID consistent is up to the caller.
	 */
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCityPinyin() {
		return cityPinyin;
	}

	public void setCityPinyin(String cityPinyin) {
		this.cityPinyin = cityPinyin;
	}

	public String getCityDate() {
		return cityDate;
	}

	public void setCityDate(String cityDate) {
		this.cityDate = cityDate;
	}

	public String getNongli() {
		return nongli;
	}

	public void setNongli(String nongli) {
		this.nongli = nongli;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public String getFabushijian() {
		return fabushijian;
	}

	public void setFabushijian(String fabushijian) {
		this.fabushijian = fabushijian;
	}

	/**
	 * The numbered accessors repeat one pattern per index; getTemp1 to getTemp6 return the six
	 * temp slots in order.
	 */
	public String getTemp1() {
		return temp1;
	}

	/**
	 * Setters return void, so updates cannot be chained and each change is its own statement.
	 */
	public void setTemp1(String temp1) {
		this.temp1 = temp1;
	}

	public String getTemp2() {
		return temp2;
	}

	public void setTemp2(String temp2) {
		this.temp2 = temp2;
	}

	public String getTemp3() {
		return temp3;
	}

	public void setTemp3(String temp3) {
		this.temp3 = temp3;
	}

	public String getTemp4() {
		return temp4;
	}

	public void setTemp4(String temp4) {
		this.temp4 = temp4;
	}

	public String getTemp5() {
		return temp5;
	}

	public void setTemp5(String temp5) {
		this.temp5 = temp5;
	}

	public String getTemp6() {
		return temp6;
	}

	public void setTemp6(String temp6) {
		this.temp6 = temp6;
	}

	public String getWeather1() {
		return weather1;
	}

	public void setWeather1(String weather1) {
		this.weather1 = weather1;
	}

	public String getWeather2() {
		return weather2;
	}

	public void setWeather2(String weather2) {
		this.weather2 = weather2;
	}

	public String getWeather3() {
		return weather3;
	}

	public void setWeather3(String weather3) {
		this.weather3 = weather3;
	}

	public String getWeather4() {
		return weather4;
	}

	public void setWeather4(String weather4) {
		this.weather4 = weather4;
	}

	public String getWeather5() {
		return weather5;
	}

	public void setWeather5(String weather5) {
		this.weather5 = weather5;
	}

	public String getWeather6() {
		return weather6;
	}

	public void setWeather6(String weather6) {
		this.weather6 = weather6;
	}

	/**
	 * Twelve img accessors against six for temp and weather, so an index such as 7 exists here but
	 * has no temp or weather counterpart.
	 */
	public String getImg1() {
		return img1;
	}

	public void setImg1(String img1) {
		this.img1 = img1;
	}

	public String getImg2() {
		return img2;
	}

	public void setImg2(String img2) {
		this.img2 = img2;
	}

	public String getImg3() {
		return img3;
	}

	public void setImg3(String img3) {
		this.img3 = img3;
	}

	public String getImg4() {
		return img4;
	}

	public void setImg4(String img4) {
		this.img4 = img4;
	}

	public String getImg5() {
		return img5;
	}

	public void setImg5(String img5) {
		this.img5 = img5;
	}

	public String getImg6() {
		return img6;
	}

	public void setImg6(String img6) {
		this.img6 = img6;
	}

	public String getImg7() {
		return img7;
	}

	public void setImg7(String img7) {
		this.img7 = img7;
	}

	public String getImg8() {
		return img8;
	}

	public void setImg8(String img8) {
		this.img8 = img8;
	}

	public String getImg9() {
		return img9;
	}

	public void setImg9(String img9) {
		this.img9 = img9;
	}

	public String getImg10() {
		return img10;
	}

	public void setImg10(String img10) {
		this.img10 = img10;
	}

	public String getImg11() {
		return img11;
	}

	public void setImg11(String img11) {
		this.img11 = img11;
	}

	public String getImg12() {
		return img12;
	}

	public void setImg12(String img12) {
		this.img12 = img12;
	}

	/**
	 * These accessors keep the field's underscore, so bean-style lookups see properties named
	 * img_title1 to img_title12.
	 */
	public String getImg_title1() {
		return img_title1;
	}

	public void setImg_title1(String img_title1) {
		this.img_title1 = img_title1;
	}

	public String getImg_title2() {
		return img_title2;
	}

	public void setImg_title2(String img_title2) {
		this.img_title2 = img_title2;
	}

	public String getImg_title3() {
		return img_title3;
	}

	public void setImg_title3(String img_title3) {
		this.img_title3 = img_title3;
	}

	public String getImg_title4() {
		return img_title4;
	}

	public void setImg_title4(String img_title4) {
		this.img_title4 = img_title4;
	}

	public String getImg_title5() {
		return img_title5;
	}

	public void setImg_title5(String img_title5) {
		this.img_title5 = img_title5;
	}

	public String getImg_title6() {
		return img_title6;
	}

	public void setImg_title6(String img_title6) {
		this.img_title6 = img_title6;
	}

	public String getImg_title7() {
		return img_title7;
	}

	public void setImg_title7(String img_title7) {
		this.img_title7 = img_title7;
	}

	public String getImg_title8() {
		return img_title8;
	}

	public void setImg_title8(String img_title8) {
		this.img_title8 = img_title8;
	}

	public String getImg_title9() {
		return img_title9;
	}

	public void setImg_title9(String img_title9) {
		this.img_title9 = img_title9;
	}

	public String getImg_title10() {
		return img_title10;
	}

	public void setImg_title10(String img_title10) {
		this.img_title10 = img_title10;
	}

	public String getImg_title11() {
		return img_title11;
	}

	public void setImg_title11(String img_title11) {
		this.img_title11 = img_title11;
	}

	public String getImg_title12() {
		return img_title12;
	}

	public void setImg_title12(String img_title12) {
		this.img_title12 = img_title12;
	}

	/**
	 * Six wind accessors, the same count as temp and weather.
	 */
	public String getWind1() {
		return wind1;
	}

	public void setWind1(String wind1) {
		this.wind1 = wind1;
	}

	public String getWind2() {
		return wind2;
	}

	public void setWind2(String wind2) {
		this.wind2 = wind2;
	}

	public String getWind3() {
		return wind3;
	}

	public void setWind3(String wind3) {
		this.wind3 = wind3;
	}

	public String getWind4() {
		return wind4;
	}

	public void setWind4(String wind4) {
		this.wind4 = wind4;
	}

	public String getWind5() {
		return wind5;
	}

	public void setWind5(String wind5) {
		this.wind5 = wind5;
	}

	public String getWind6() {
		return wind6;
	}

	public void setWind6(String wind6) {
		this.wind6 = wind6;
	}

	public String getShushidu() {
		return shushidu;
	}

	public void setShushidu(String shushidu) {
		this.shushidu = shushidu;
	}

	public String getZhuozhuangjianyi() {
		return zhuozhuangjianyi;
	}

	public void setZhuozhuangjianyi(String zhuozhuangjianyi) {
		this.zhuozhuangjianyi = zhuozhuangjianyi;
	}

	public String getZiwaixianqiangdu() {
		return ziwaixianqiangdu;
	}

	public void setZiwaixianqiangdu(String ziwaixianqiangdu) {
		this.ziwaixianqiangdu = ziwaixianqiangdu;
	}

	public String getLvyoujianyi() {
		return lvyoujianyi;
	}

	public void setLvyoujianyi(String lvyoujianyi) {
		this.lvyoujianyi = lvyoujianyi;
	}

	public String getShushizhishu() {
		return shushizhishu;
	}

	public void setShushizhishu(String shushizhishu) {
		this.shushizhishu = shushizhishu;
	}

	public String getChenlianzhishu() {
		return chenlianzhishu;
	}

	public void setChenlianzhishu(String chenlianzhishu) {
		this.chenlianzhishu = chenlianzhishu;
	}

	public String getLiangshaijianyi() {
		return liangshaijianyi;
	}

	public void setLiangshaijianyi(String liangshaijianyi) {
		this.liangshaijianyi = liangshaijianyi;
	}

	public String getGuominzhishu() {
		return guominzhishu;
	}

	public void setGuominzhishu(String guominzhishu) {
		this.guominzhishu = guominzhishu;
	}

	/**
	 * Like every field this is text, so callers may get null or an empty string and must parse it
	 * themselves.
	 */
	public String getCurrentTemp() {
		return currentTemp;
	}

	public void setCurrentTemp(String currentTemp) {
		this.currentTemp = currentTemp;
	}

	public String getCurrentWind() {
		return currentWind;
	}

	public void setCurrentWind(String currentWind) {
		this.currentWind = currentWind;
	}

	/**
	 * The lower-case f follows the field name, so the accessor is getCurrentfengli and not
	 * getCurrentFengli.
	 */
	public String getCurrentfengli() {
		return currentfengli;
	}

	public void setCurrentfengli(String currentfengli) {
		this.currentfengli = currentfengli;
	}

	public String getShidu() {
		return shidu;
	}

	public void setShidu(String shidu) {
		this.shidu = shidu;
	}

	public String getChuanyishushidu() {
		return chuanyishushidu;
	}

	public void setChuanyishushidu(String chuanyishushidu) {
		this.chuanyishushidu = chuanyishushidu;
	}

	public String getYundongzhishu() {
		return yundongzhishu;
	}

	public void setYundongzhishu(String yundongzhishu) {
		this.yundongzhishu = yundongzhishu;
	}

	public String getYundongjianyi() {
		return yundongjianyi;
	}

	public void setYundongjianyi(String yundongjianyi) {
		this.yundongjianyi = yundongjianyi;
	}

	public String getXichezhishu() {
		return xichezhishu;
	}

	public void setXichezhishu(String xichezhishu) {
		this.xichezhishu = xichezhishu;
	}

	public String getXichejianyi() {
		return xichejianyi;
	}

	public void setXichejianyi(String xichejianyi) {
		this.xichejianyi = xichejianyi;
	}

	public String getHufupinxuanze() {
		return hufupinxuanze;
	}

	public void setHufupinxuanze(String hufupinxuanze) {
		this.hufupinxuanze = hufupinxuanze;
	}

	public String getHufupinjianyi() {
		return hufupinjianyi;
	}

	public void setHufupinjianyi(String hufupinjianyi) {
		this.hufupinjianyi = hufupinjianyi;
	}

	public String getGanmaozhishu() {
		return ganmaozhishu;
	}

	public void setGanmaozhishu(String ganmaozhishu) {
		this.ganmaozhishu = ganmaozhishu;
	}

	public String getGanmaozhuozhuangjianyi() {
		return ganmaozhuozhuangjianyi;
	}

	public void setGanmaozhuozhuangjianyi(String ganmaozhuozhuangjianyi) {
		this.ganmaozhuozhuangjianyi = ganmaozhuozhuangjianyi;
	}

	public String getZiwaixianjianyi() {
		return ziwaixianjianyi;
	}

	public void setZiwaixianjianyi(String ziwaixianjianyi) {
		this.ziwaixianjianyi = ziwaixianjianyi;
	}

	public String getBaitianshushidu() {
		return baitianshushidu;
	}

	public void setBaitianshushidu(String baitianshushidu) {
		this.baitianshushidu = baitianshushidu;
	}

	public String getGuangjiezhishu() {
		return guangjiezhishu;
	}

	public void setGuangjiezhishu(String guangjiezhishu) {
		this.guangjiezhishu = guangjiezhishu;
	}

	/**
	 * The field name ends in String, so its accessors are getGuangjiejianyiString and
	 * setGuangjiejianyiString.
	 */
	public String getGuangjiejianyiString() {
		return guangjiejianyiString;
	}

	public void setGuangjiejianyiString(String guangjiejianyiString) {
		this.guangjiejianyiString = guangjiejianyiString;
	}

	public String getMeifazhishu() {
		return meifazhishu;
	}

	public void setMeifazhishu(String meifazhishu) {
		this.meifazhishu = meifazhishu;
	}

	public String getMeifajianyi() {
		return meifajianyi;
	}

	public void setMeifajianyi(String meifajianyi) {
		this.meifajianyi = meifajianyi;
	}

	public String getYushuizhishu() {
		return yushuizhishu;
	}

	public void setYushuizhishu(String yushuizhishu) {
		this.yushuizhishu = yushuizhishu;
	}

	public String getYushuijianyi() {
		return yushuijianyi;
	}

	public void setYushuijianyi(String yushuijianyi) {
		this.yushuijianyi = yushuijianyi;
	}

	public String getJiaotongzhishu() {
		return jiaotongzhishu;
	}

	public void setJiaotongzhishu(String jiaotongzhishu) {
		this.jiaotongzhishu = jiaotongzhishu;
	}

	public String getJiaotongjianyi() {
		return jiaotongjianyi;
	}

	public void setJiaotongjianyi(String jiaotongjianyi) {
		this.jiaotongjianyi = jiaotongjianyi;
	}

	public String getLukuangzhishu() {
		return lukuangzhishu;
	}

	public void setLukuangzhishu(String lukuangzhishu) {
		this.lukuangzhishu = lukuangzhishu;
	}

	public String getLukuangjianyi() {
		return lukuangjianyi;
	}

	public void setLukuangjianyi(String lukuangjianyi) {
		this.lukuangjianyi = lukuangjianyi;
	}

	public String getChenlianjianyi() {
		return chenlianjianyi;
	}

	public void setChenlianjianyi(String chenlianjianyi) {
		this.chenlianjianyi = chenlianjianyi;
	}

	public String getDiaoyuzhishu() {
		return diaoyuzhishu;
	}

	public void setDiaoyuzhishu(String diaoyuzhishu) {
		this.diaoyuzhishu = diaoyuzhishu;
	}

	public String getDiaoyujianyi() {
		return diaoyujianyi;
	}

	public void setDiaoyujianyi(String diaoyujianyi) {
		this.diaoyujianyi = diaoyujianyi;
	}

	/**
	 * Accessor names copy each field's spelling exactly, as getHuanchuanzhishu here and
	 * getHuachuanjianyi below, so name-based lookups must use those spellings.
	 */
	public String getHuanchuanzhishu() {
		return huanchuanzhishu;
	}

	public void setHuanchuanzhishu(String huanchuanzhishu) {
		this.huanchuanzhishu = huanchuanzhishu;
	}

	public String getHuachuanjianyi() {
		return huachuanjianyi;
	}

	public void setHuachuanjianyi(String huachuanjianyi) {
		this.huachuanjianyi = huachuanjianyi;
	}

	public String getYuehuizhishu() {
		return yuehuizhishu;
	}

	public void setYuehuizhishu(String yuehuizhishu) {
		this.yuehuizhishu = yuehuizhishu;
	}

	public String getYuehuijianyi() {
		return yuehuijianyi;
	}

	public void setYuehuijianyi(String yuehuijianyi) {
		this.yuehuijianyi = yuehuijianyi;
	}

	public String getLiangshaizhishu() {
		return liangshaizhishu;
	}

	public void setLiangshaizhishu(String liangshaizhishu) {
		this.liangshaizhishu = liangshaizhishu;
	}

	public String getFangshaizhishu() {
		return fangshaizhishu;
	}

	public void setFangshaizhishu(String fangshaizhishu) {
		this.fangshaizhishu = fangshaizhishu;
	}

	public String getFangshaijianyi() {
		return fangshaijianyi;
	}

	public void setFangshaijianyi(String fangshaijianyi) {
		this.fangshaijianyi = fangshaijianyi;
	}

	public String getWuranzhishu() {
		return wuranzhishu;
	}

	public void setWuranzhishu(String wuranzhishu) {
		this.wuranzhishu = wuranzhishu;
	}

	public String getWurandengji() {
		return wurandengji;
	}

	public void setWurandengji(String wurandengji) {
		this.wurandengji = wurandengji;
	}

	public String getKongqizhiliang() {
		return kongqizhiliang;
	}

	public void setKongqizhiliang(String kongqizhiliang) {
		this.kongqizhiliang = kongqizhiliang;
	}

	public String getShishitianqigengxinshijian() {
		return shishitianqigengxinshijian;
	}

	/**
	 * A deserialised City is its own object, so setting fields on it leaves the instance that was
	 * serialised unchanged.
	 */
	public void setShishitianqigengxinshijian(String shishitianqigengxinshijian) {
		this.shishitianqigengxinshijian = shishitianqigengxinshijian;
	}
}
