/*
 * Removes an item from the shopping cart by posting its id, logs the raw reply at debug level and
 * wraps it with BaseResult.createFrom.
 */
package com.welnenix.yangsheng.shop.net;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.welnenix.yangsheng.shop.ShopModule;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 删除购物车里商品
 *
 */
public class DropGoodsRequest extends JSONRequest<BaseResult> {

	private static final String DROP_GOODS_URL = "mobile/index.php?m=custom&c=flow&a=del_goods";

	/**
	 * Sent as "id"; the constructor does not take it, so setId must run before the request is
	 * queued.
	 */
	private String id;
	
	public void setId(String id) {
		this.id = id;
	}
	
	public DropGoodsRequest(Response.ErrorListener listener, Response.Listener<BaseResult> responseListener) {
		super(Method.POST, ShopModule.getBaseUrl() + DROP_GOODS_URL, listener, responseListener);
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		Map<String, String> params = new HashMap<>();
		params.put("id", id);
		return params;
	}

	@Override
	public BaseResult parseJSON(String json) throws Exception {
		Log.d("DEBUG" , "resp:" + json);
		JSONObject jsonObj = new JSONObject(json);
		return BaseResult.createFrom(jsonObj);
	}

}
