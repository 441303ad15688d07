package com.other.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.welnenix.common.TopApplication;

/**
 * Keeps the last server texts (news pages, ads) and a few counters between runs, so screens can
 * show them offline. One shared instance; release() drops it.
 */
public class WebDatasCache {
	static final String PREFS_NAME = "web_datas_cache";
	private static WebDatasCache sInstance = null;
	private final SharedPreferences mPrefs;

	private WebDatasCache(Context context) {
		mPrefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * The context is used only the first time; a null one then falls back to the application's.
	 */
	public static synchronized WebDatasCache getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new WebDatasCache(context != null ? context : TopApplication.getContext());
		}
		return sInstance;
	}

	public static synchronized void release() {
		sInstance = null;
	}

	public void setCacheData(String cacheId, String text) {
		mPrefs.edit().putString(cacheId, text).apply();
	}

	/** Null when nothing was stored under this id. */
	public String getCacheData(String cacheId) {
		return mPrefs.getString(cacheId, null);
	}

	public void setCacheDataInt(String key, int value) {
		mPrefs.edit().putInt(key, value).apply();
	}

	/** 0 when nothing was stored under this key. */
	public int getCacheDataInt(String key) {
		return mPrefs.getInt(key, 0);
	}
}
