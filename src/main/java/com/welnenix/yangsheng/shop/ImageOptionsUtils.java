/*
 * Builds the display options for product images. The ic_empty drawable shows while loading, for an
 * empty URI and on failure. Corners are rounded with a radius of 3 pixels, and bitmaps are cached
 * in memory and on disk. Each call builds a new options object.
 */
package com.welnenix.yangsheng.shop;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.welnenix.yangsheng.R;

/**
 * 商品图片的显示选项
 */
public class ImageOptionsUtils {
	public static DisplayImageOptions onCreateImageOptions() {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_empty)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_empty)
				.displayer(new RoundedBitmapDisplayer(3)).cacheInMemory(true)
				.cacheOnDisk(true).build();
	}
}
