/*
 * Keeps app-wide settings in one private SharedPreferences file, opened once through init and then
 * read and written through static accessors. It holds night mode, screen brightness, search
 * history, acupoint names, a disease data version, a reload flag and two display flags. Every
 * accessor dereferences the shared mSP, so init must run before any of them. Each setter commits
 * synchronously and ignores the boolean result.
 */
package com.other.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtil {
	private static final String IS_SHOW_ACU_SCROLL_TIP = "show_acu_tip";
	public static final String NAME = "about_theme";
	private static final String IS_NIGHT = "is_night";
	private static final String SCREEN_BRIGHT = "screen_bright";
	private static final String SHARCHED_DISEASE_VERSION_NAME = "disease_version_name";
	private static final String SHARCHED_IS_NAVIGATIONBAR_SHOW = "is_navigationbar_show";
	private static final String SHARCHED_RELOAD_DISEASE_DATA_DB = "reload_disease_data_db";
	private static final String SEARCHED_HISTORY_NAME = "searched_history_name";
	private static final String SEARCHED_ACU_NAME = "searched_acu_name";// 搜索穴位名字
	private static final int DEF_BRIGHTNUM = 50;
	/**
	 * Shared by all static accessors and assigned only from the private constructor.
	 */
	private static SharedPreferences mSP;
	private static boolean isInit = false;

	/**
	 * Instantiated only to assign the static mSP. The application context is used, so the stored
	 * preferences do not depend on any Activity passed in.
	 */
	private SharedPreferenceUtil(Context context, String name) {
		mSP = context.getApplicationContext().getSharedPreferences(name,
				Context.MODE_PRIVATE);
	}

	public static void init(Context context) {
		// A second call does nothing, so the file opened first stays in effect.
		if (mSP == null) {
			new SharedPreferenceUtil(context, NAME);
			setInit(true);
		}
	}

	public static void setIsNight(boolean isNight) {
		mSP.edit().putBoolean(IS_NIGHT, isNight)
				.commit();
	}

	public static boolean isNight() {
		return mSP.getBoolean(IS_NIGHT, false);
	}

	public static void setBrightNum(int val) {
		mSP.edit().putInt(SCREEN_BRIGHT, val)
				.commit();
	}

	/**
	 * Returns 50 until a value has been stored.
	 */
	public static int getBrightNum() {
		return mSP.getInt(SCREEN_BRIGHT, DEF_BRIGHTNUM);
	}

	public static boolean isInit() {
		return isInit;
	}

	public static void setInit(boolean isInit) {
		SharedPreferenceUtil.isInit = isInit;
	}

	public static void putAcuNames(String names) {
		mSP.edit().putString(SEARCHED_ACU_NAME, names).commit();
	}

	public static String getAcuNames() {
		return mSP.getString(SEARCHED_ACU_NAME, "");
	}

	public static void putHistoryName(String name) {
		mSP.edit().putString(SEARCHED_HISTORY_NAME, name).commit();
	}

	public static String getHistoryName() {
		return mSP.getString(SEARCHED_HISTORY_NAME, "");
	}

	/**
	 * Deletes the key, so getHistoryName falls back to an empty string.
	 */
	public static void removeHistoryName() {
		mSP.edit().remove(SEARCHED_HISTORY_NAME).commit();
	}

	public static void putUpdateAjzbbVersion(int version) {
		mSP.edit().putInt(SHARCHED_DISEASE_VERSION_NAME, version).commit();
	}

	public static int getUpdateAjzbbVersion() {
		return mSP.getInt(SHARCHED_DISEASE_VERSION_NAME, 0);
	}

	public static void putReloadDiseaseDataDB(boolean isShow) {
		mSP.edit().putBoolean(SHARCHED_RELOAD_DISEASE_DATA_DB, isShow).commit();
	}

	/**
	 * Defaults to true, so a reload is reported as needed until false has been stored.
	 */
	public static boolean getReloadDiseaseDataDB() {
		return mSP.getBoolean(SHARCHED_RELOAD_DISEASE_DATA_DB, true);
	}

	public static boolean isShowAcuScrollTip() {
		// A missing key yields true, the same result as the getBoolean default below.
		if (!mSP.contains(IS_SHOW_ACU_SCROLL_TIP)) {
			return true;
		}
		return mSP.getBoolean(IS_SHOW_ACU_SCROLL_TIP, true);
	}

	public static void setShowAcuScrollTip(boolean isShow) {
		 mSP.edit().putBoolean(IS_SHOW_ACU_SCROLL_TIP, isShow).commit();
	}
	
	public static void setIsNavigationBarShow(boolean isShow) {
		 mSP.edit().putBoolean(SHARCHED_IS_NAVIGATIONBAR_SHOW, isShow).commit();
	}
	
	public static boolean isNavigationBarShow() {
		return mSP.getBoolean(SHARCHED_IS_NAVIGATIONBAR_SHOW, false);
	}
}
