/*
 * Parses the ad list reply into the image width and height and the list of ProductItem entries.
 */
package com.welnenix.yangsheng.shop.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 商城首页的广告列表，带广告图片的原始宽高
 */
public class AdvertiseResponse {
	private int imageWidth;
	private int imageHeight;
	private ArrayList<ProductItem> items;

	public static AdvertiseResponse createFrom(JSONObject obj) throws JSONException {
		AdvertiseResponse response = new AdvertiseResponse();
		// Missing sizes become 0.
		response.imageWidth = obj.optInt("image_width", 0);
		response.imageHeight = obj.optInt("image_height", 0);
		// A missing items array gives an empty list; an entry that is not an object throws
		// JSONException.
		response.items = ProductItem.createListFrom(obj.optJSONArray("items"));
		return response;
	}

	public int getImageWidth() {
		return imageWidth;
	}

	public int getImageHeight() {
		return imageHeight;
	}

	public ArrayList<ProductItem> getItems() {
		return items;
	}
}
