/*
 * Volley GET for the home-page ad list. The whole JSON object is handed to
 * AdvertiseResponse.createFrom.
 */
package com.welnenix.yangsheng.shop.request;

import com.android.volley.Response;
import com.welnenix.yangsheng.shop.ShopModule;
import com.welnenix.yangsheng.shop.model.AdvertiseResponse;
import com.welnenix.yangsheng.shop.net.JSONRequest;

import org.json.JSONObject;

/**
 * 商城首页的广告列表
 */
public class AdvertiseRequest extends JSONRequest<AdvertiseResponse> {
	private static final String ADVERT_LIST_URL = "mobile/index.php?&m=custom&c=index&a=advert_list";

	public AdvertiseRequest(Response.ErrorListener errorListener, Response.Listener<AdvertiseResponse> listener) {
		// The URL is fixed when the request is built, so a base URL read later by ShopModule
		// doesn't affect a request already made.
		super(Method.GET, ShopModule.getBaseUrl() + ADVERT_LIST_URL, errorListener, listener);
	}

	@Override
	public AdvertiseResponse parseJSON(String json) throws Exception {
		// A body that isn't a JSON object throws JSONException here, and the request fails with
		// it.
		return AdvertiseResponse.createFrom(new JSONObject(json));
	}
}
