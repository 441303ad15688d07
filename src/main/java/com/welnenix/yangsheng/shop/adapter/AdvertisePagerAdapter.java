/*
 * Adapts a list of product items to the image pager by taking each item's image URL in order.
 */
package com.welnenix.yangsheng.shop.adapter;

import android.content.Context;

import com.welnenix.yangsheng.shop.model.ProductItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城首页的广告翻页，每页一条广告的图片
 */
public class AdvertisePagerAdapter extends AdvertiseAdapter {

	public AdvertisePagerAdapter(Context context, List<ProductItem> items) {
		super(context, imageUrlsOf(items));
	}

	private static List<String> imageUrlsOf(List<ProductItem> items) {
		List<String> urls = new ArrayList<String>();
		// The null check in the loop condition turns a null items list into an empty URL list, so
		// the pager shows zero pages.
		for (int i = 0; items != null && i < items.size(); i++) {
			urls.add(items.get(i).getImageUrl());
		}
		return urls;
	}
}
