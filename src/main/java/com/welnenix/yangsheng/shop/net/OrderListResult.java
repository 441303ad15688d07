/*
 * Parses an order-list response: readStatus fills the status, then the "orders" array goes to
 * Order.createListFrom. That call receives null when the key is absent or isn't an array.
 */
package com.welnenix.yangsheng.shop.net;

import com.welnenix.yangsheng.shop.model.Order;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 订单列表的应答
 */
public class OrderListResult extends BaseResult {
	private ArrayList<Order> orders;

	public static OrderListResult creatFrom(JSONObject jsonObject) throws JSONException {
		OrderListResult result = new OrderListResult();
		result.readStatus(jsonObject);
		result.orders = Order.createListFrom(jsonObject.optJSONArray("orders"));
		return result;
	}

	public ArrayList<Order> getOrders() {
		return orders;
	}
}
