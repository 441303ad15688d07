/*
 * One cart or order line parsed from JSON, pairing a Product with a quantity and the chosen
 * attribute text.
 */
package com.welnenix.yangsheng.shop.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 购物车或订单里的一项：商品、数量和所选的规格
 */
public class CartItem implements Serializable {
	private Product product;
	private int quantity;
	private String selectAttrs;

	/**
	 * 商品在goods里，数量在quantity里，规格文字在attrs里
	 */
	public static CartItem createFrom(JSONObject obj) {
		CartItem item = new CartItem();
		JSONObject goods = obj.optJSONObject("goods");
		// A missing goods object still yields a Product, built from an empty object with every
		// default.
		item.product = Product.createFromJSON(goods == null ? new JSONObject() : goods);
		// Quantity defaults to 1.
		item.quantity = obj.optInt("quantity", 1);
		item.selectAttrs = obj.optString("attrs", "");
		return item;
	}

	public Product getProduct() {
		return product;
	}

	public int getQuantity() {
		return quantity;
	}

	public String getSelectAttrs() {
		return selectAttrs;
	}
}
