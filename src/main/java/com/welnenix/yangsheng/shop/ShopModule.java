/*
 * Holds the shop's base URL and one lazily created, process-wide Volley queue. getInstance creates
 * the singleton on first use. getRequestQueue builds the queue from the application context when
 * none exists. destroy stops the queue and clears it, so the next getRequestQueue builds a new
 * one.
 */
package com.welnenix.yangsheng.shop;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.service.WebService;

/**
 * 商城模块：商城服务器地址、商城请求共用的队列和购物车里的商品数。
 */
public class ShopModule {
	/**
	 * 商城服务器地址，从服务器设置里取到后存在这里；为空时用默认地址
	 */
	public static String BASE_URL = "";

	private static ShopModule sInstance = null;
	private static int sShopCartCount = 0;

	private RequestQueue mRequestQueue = null;

	public static synchronized ShopModule getInstance() {
		if (sInstance == null) {
			sInstance = new ShopModule();
		}
		return sInstance;
	}

	public static String getBaseUrl() {
		// An empty or null BASE_URL falls back to WebService.SHOP_URL_REAL.
		return TextUtils.isEmpty(BASE_URL) ? WebService.SHOP_URL_REAL : BASE_URL;
	}

	public static void setShopCartCount(int count) {
		sShopCartCount = count;
	}

	public void initialize(Context context) {
		if (mRequestQueue == null) {
			// Built on the application context so the queue keeps no activity alive.
			mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
	}

	public synchronized RequestQueue getRequestQueue() {
		if (mRequestQueue == null) {
			initialize(MyApp.getInstance());
		}
		return mRequestQueue;
	}

	public void destroy() {
		if (mRequestQueue != null) {
			mRequestQueue.stop();
			mRequestQueue = null;
		}
	}
}
