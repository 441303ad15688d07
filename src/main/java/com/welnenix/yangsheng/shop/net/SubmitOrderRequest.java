/*
 * Volley POST that submits the order form and turns the reply into the new order's id. Call
 * setOrderForm before queueing, because Volley reads getParams when it builds the body.
 */
package com.welnenix.yangsheng.shop.net;

import com.android.volley.Response;
import com.welnenix.yangsheng.shop.ShopModule;

import org.json.JSONObject;

import java.util.Map;

/**
 * 提交订单。应答成功时交出新订单的id，失败时交出空串。
 */
public class SubmitOrderRequest extends JSONRequest<String> {
	private static final String SUBMIT_ORDER_URL = "mobile/index.php?&m=custom&c=flow&a=submitOrder";
	private Map<String, String> orderForm;

	public SubmitOrderRequest(Response.ErrorListener errorListener, Response.Listener<String> listener) {
		super(Method.POST, ShopModule.getBaseUrl() + SUBMIT_ORDER_URL, errorListener, listener);
	}

	public void setOrderForm(Map<String, String> orderForm) {
		this.orderForm = orderForm;
	}

	@Override
	protected Map<String, String> getParams() {
		// Volley form-encodes this map as the POST body, and it sends no body when the map is
		// null.
		return orderForm;
	}

	@Override
	public String parseJSON(String json) throws Exception {
		JSONObject obj = new JSONObject(json);
		// A failed status and a success without "order_id" both yield "". The listener can't tell
		// the two apart.
		return BaseResult.createFrom(obj).isResultOk() ? obj.optString("order_id", "") : "";
	}
}
