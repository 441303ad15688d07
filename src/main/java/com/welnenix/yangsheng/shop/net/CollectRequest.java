/*
 * Adds a product to or removes it from the user's collection by posting its id and an action flag,
 * and wraps the reply with BaseResult.createFrom.
 */
package com.welnenix.yangsheng.shop.net;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.welnenix.yangsheng.shop.ShopModule;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 收藏商品
 *
 */
public class CollectRequest extends JSONRequest<BaseResult> {

	private static final String COLLECT_URL = "mobile/index.php?&m=custom&c=goods&a=collect";
	
	private String goodsId;
	// 0: 不收藏 1: 收藏
	public static final int DISCOLLECT = 0;
	public static final int COLLECT = 1;
	
	/**
	 * Defaults to COLLECT, so a request built without setAction adds the product; DISCOLLECT
	 * removes it.
	 */
	private int action = COLLECT;
	
	public CollectRequest(Response.ErrorListener listener,
			Response.Listener<BaseResult> responseListener) {
		super(Method.POST, ShopModule.getBaseUrl() + COLLECT_URL, listener, responseListener);
	}

	public void setAction(int action) {
		this.action = action;
	}
	
	public int getAction() {
		return action;
	}
	
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	
	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		Map<String,String> params = new HashMap<String,String>();
		params.put("id", goodsId);
		// The flag is sent as "0" or "1"; setAction does not restrict its value, so any other int
		// goes out as given.
		params.put("action", String.valueOf(action));
		return params;
	}

	@Override
	public BaseResult parseJSON(String json) throws Exception {
		System.out.println("json:" + json);
		JSONObject jsonObj = new JSONObject(json);
		return BaseResult.createFrom(jsonObj);
	}

}
