/*
 * Shows each ProductItem as one image row sized by setImageSize. The image is loaded from the
 * item's URL through the inherited image loader and display options.
 */
package com.welnenix.yangsheng.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.welnenix.yangsheng.shop.model.ProductItem;

/**
 * 商城首页的广告列表，每行一张按屏宽缩放的广告图
 */
public class ProductAdAdapter extends ImageLoadBaseAdapter<ProductItem> {
	/**
	 * These defaults fill the width and wrap the height until setImageSize gives pixel sizes.
	 */
	private int mImageWidth = AbsListView.LayoutParams.MATCH_PARENT;
	private int mImageHeight = AbsListView.LayoutParams.WRAP_CONTENT;

	public ProductAdAdapter(Context context) {
		super(context);
	}

	public void setImageSize(int width, int height) {
		mImageWidth = width;
		mImageHeight = height;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = (ImageView) convertView;
		if (image == null) {
			image = new ImageView(getContext());
			image.setScaleType(ImageView.ScaleType.FIT_XY);
		}
		// Set on every bind, recycled views included, so a size change reaches rows already built.
		image.setLayoutParams(new AbsListView.LayoutParams(mImageWidth, mImageHeight));
		getImageLoader().displayImage(getItem(position).getImageUrl(), image, getDisplayOptions());
		return image;
	}
}
