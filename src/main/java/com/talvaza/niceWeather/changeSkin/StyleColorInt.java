/*
 * ARGB color values for the three skins, all fully opaque.
 */
package com.talvaza.niceWeather.changeSkin;

public class StyleColorInt {
	//蓝色
	public static final int BULE = 0xff44d4dd;
	//绿色
	public static final int GREEN = 0xff50b87d;
	//红色
	public static final int RED = 0xffff7f01;
}
