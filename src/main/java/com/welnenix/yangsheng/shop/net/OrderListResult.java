package com.welnenix.yangsheng.shop.net;

import com.welnenix.yangsheng.shop.model.Order;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 订单列表的应答
 */
public class OrderListResult extends BaseResult {
	private ArrayList<Order> orders = new ArrayList<Order>();

	public static OrderListResult creatFrom(JSONObject jsonObject) throws JSONException {
		OrderListResult result = new OrderListResult();
		result.readStatus(jsonObject);
		JSONArray array = jsonObject.optJSONArray("orders");
		for (int i = 0; array != null && i < array.length(); i++) {
			result.orders.add(Order.createFrom(array.getJSONObject(i)));
		}
		return result;
	}

	public ArrayList<Order> getOrders() {
		return orders;
	}
}
