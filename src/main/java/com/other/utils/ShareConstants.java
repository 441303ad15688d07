package com.other.utils;

import android.graphics.Color;
import android.os.Environment;

/**
 * Holds shared text sizes, colours, count and length limits, and file locations as static fields.
 */
public class ShareConstants {
	/** 数据索引按键文本大小 */
	public static final int ACUTEXTSIZE = 17;
	/** 预约等数据大小 */
	public static final int TIMETEXTSIZE = 15;
	/**详情页面大小*/
	public static final int JLTEXTSIZE = 19;
	/** 反馈电话 */
	public static final String FEEDBACKPHONENUMBER = "12345678901";
	/** 经络条目展开图标 */
	public static final int STRECTIN = 0;
	/**
	 * STRECTIN and STRECTOUT are the two values for an item's expand icon state.
	 */
	public static final int STRECTOUT = 1;
	/** 经络预约字体颜色 */
	public static final int JingLuoTimeColor = Color.parseColor("#858585");
	/** 穴位字体颜色 */
	public static final int AcupointColor = Color.parseColor("#666666");
	/** 经络条目预约时间字体背景颜色 */
	public static final int jingLuoTimeItemColor = Color.parseColor("#F2F3F7");
	/** 经络条目字体颜色 */
	public static final int JingLuoColor = Color.BLACK;
	/** 经络分割线颜色 */
	public static final int jingLuoItemDivisionColor = Color
			.parseColor("#AEAEAE");
	/** 点击颜色 */
	public static final int ClickColor = Color.parseColor("#88666666");
	/** 历史记录最大条数 */
	public static final int MAXHISRECSUM = 50;

	public static final int LOADMAXNEWSCOUNT = 10;

	public static final int NEWS_MAXLEN_HEADIMG_URL = 512;
	public static final int NEWS_MAXLEN_LINK_URL = 512;
	public static final int NEWS_MAXLEN_TITLE = 32;
	public static final int NEWS_MAXLEN_SUMMARY = 64;
	

	/**
	 * These paths are not final, so other code can reassign them after the static block sets them.
	 */
	public static String sJldesPath;
	public static String sJldesName;
	public static String sJldesPureName;

	public static String sXwdesPath;
	public static String sXwdesName;
	public static String sXwdesPureName;
	static {
		// Computed once when the class is first used, from the external storage root; both .bin
		// files are placed in the same healthAdvisor directory.
		sJldesPath = Environment.getExternalStorageDirectory() + "/healthAdvisor/";
		sJldesName = sJldesPath + "JL_DATA.bin";
		sJldesPureName = "JL_DATA.bin";

		sXwdesPureName = "xw_jldata.bin";
		sXwdesPath = sJldesPath;
		sXwdesName = sXwdesPath + "/xw_jldata.bin";
	}
}
