/*
 * One home-page ad with a numeric link type, a link and an image URL, parsed from JSON as a list.
 */
package com.welnenix.yangsheng.shop.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商城首页的一条广告：图片、链接和链接类型（4为商城里的商品，5为淘宝，其他为网页）
 */
public class ProductItem implements Serializable {
	private int type;
	private String link;
	private String imageUrl;

	public static ArrayList<ProductItem> createListFrom(JSONArray array) throws JSONException {
		ArrayList<ProductItem> items = new ArrayList<ProductItem>();
		// A null array gives an empty list; an entry that is not an object throws JSONException.
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);
			ProductItem item = new ProductItem();
			// A missing type becomes 0, and missing text becomes an empty string.
			item.type = obj.optInt("type", 0);
			item.link = obj.optString("link", "");
			item.imageUrl = obj.optString("image_url", "");
			items.add(item);
		}
		return items;
	}

	public int getType() {
		return type;
	}

	public String getLink() {
		return link;
	}

	public String getImageUrl() {
		return imageUrl;
	}
}
