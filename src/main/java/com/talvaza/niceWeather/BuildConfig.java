package com.talvaza.niceWeather;

//******************************************************************
/**
 * 自动生成的构建配置常量.警告:不要手动修改这个类!!!
 */
//******************************************************************
public final class BuildConfig
{
    public final static boolean DEBUG = true;
}
