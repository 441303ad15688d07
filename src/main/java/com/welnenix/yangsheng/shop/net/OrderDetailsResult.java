/*
 * Parses an order-details response: readStatus fills the status fields from BaseResult, then the
 * "order" object, when present, is built by Order.createFrom.
 */
package com.welnenix.yangsheng.shop.net;

import com.welnenix.yangsheng.shop.model.Order;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情的应答
 */
public class OrderDetailsResult extends BaseResult {
	private Order order;

	public static OrderDetailsResult createFrom(JSONObject jsonObject) throws JSONException {
		OrderDetailsResult result = new OrderDetailsResult();
		result.readStatus(jsonObject);
		// optJSONObject gives null when "order" is missing or isn't an object, so order stays null
		// instead of the parse throwing.
		JSONObject order = jsonObject.optJSONObject("order");
		if (order != null) {
			result.order = Order.createFrom(order);
		}
		return result;
	}

	/**
	 * @return 订单，应答里没有时为null
	 */
	public Order getOrder() {
		return order;
	}
}
