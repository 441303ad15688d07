/*
 * A pager with one centre-cropped ImageView per URL, loaded through the image loader with the shop
 * image options. instantiateItem creates each page's view, adds it to the container and returns it
 * as the page key. That is why isViewFromObject compares by identity and destroyItem removes that
 * same view.
 */
package com.welnenix.yangsheng.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.welnenix.yangsheng.shop.ImageOptionsUtils;

import java.util.List;

/**
 * 广告图片的翻页，每页一张图
 */
public class AdvertiseAdapter extends PagerAdapter {
	private final Context mContext;
	private final List<String> mImageUrls;

	public AdvertiseAdapter(Context context, List<String> imageUrls) {
		mContext = context;
		mImageUrls = imageUrls;
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages.
		return mImageUrls == null ? 0 : mImageUrls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView image = new ImageView(mContext);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoader.getInstance().displayImage(mImageUrls.get(position), image,
				ImageOptionsUtils.onCreateImageOptions());
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
