/*
 * Deletes an order by posting its order_id and converts the JSON reply into a BaseResult through
 * createFrom.
 */
package com.welnenix.yangsheng.shop.net;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.welnenix.yangsheng.shop.ShopModule;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 删除订单
 *
 */
public class DeleteOrderRequest extends JSONRequest<BaseResult> {

	private static final String DEL_ORDER_URL = "mobile/index.php?&m=custom&c=order&a=delete";
	
	/**
	 * The only field sent; set it with setOrderId before queueing, since getParams copies it into
	 * a new map each time it is called.
	 */
	private String orderId;
	
	public DeleteOrderRequest(Response.ErrorListener listener,
			Response.Listener<BaseResult> responseListener) {
		super(Method.POST, ShopModule.getBaseUrl() + DEL_ORDER_URL, listener, responseListener);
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
