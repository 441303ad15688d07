/*
 * Marks an order as received by posting its order_id to the confirm_received endpoint, then wraps
 * the JSON reply with BaseResult.createFrom.
 */
package com.welnenix.yangsheng.shop.net;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.welnenix.yangsheng.shop.ShopModule;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 确认收货
 *
 */
public class ConfirmReceivedRequest extends JSONRequest<BaseResult> {

	private static final String CONFIRM_URL = "mobile/index.php?m=custom&c=order&a=confirm_received";
	
	/**
	 * Set with setOrderId before queueing; getParams reads it only when Volley builds the form
	 * body, and copies it into a new map each time.
	 */
	private String orderId;
	
	public ConfirmReceivedRequest(Response.ErrorListener listener,
			Response.Listener<BaseResult> responseListener) {
		super(Method.POST, ShopModule.getBaseUrl() + CONFIRM_URL, listener, responseListener);
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	
	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		Map<String,String> params = new HashMap<String,String>();
		params.put("order_id", orderId);
		return params;
	}

	@Override
	public BaseResult parseJSON(String json) throws Exception {
		JSONObject jsonObj = new JSONObject(json);
		return BaseResult.createFrom(jsonObj);
	}

}
