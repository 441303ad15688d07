/*
 * Feeds a grid of ImageViews, one per path, each a fixed square THUMB_DP density-independent
 * pixels wide. getView reuses cells and sets a bitmap from thumbnail. thumbnail reads the image's
 * bounds first, then decodes it subsampled by a power of two, so the shorter side stays at least
 * the cell size.
 */
package com.melderio.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.List;

/**
 * Album grid: one square thumbnail a picture path.
 */
public class ChildAdapter extends BaseAdapter {
	static final int THUMB_DP = 100;

	private final Context mContext;
	private final List<String> mPaths;
	private final int mThumbSize;

	public ChildAdapter(Context context, List<String> paths, GridView gridView) {
		mContext = context;
		mPaths = paths;
		// At density 3.0 each cell is 100 * 3 = 300 px square.
		mThumbSize = (int) (THUMB_DP * context.getResources().getDisplayMetrics().density);
	}

	@Override
	public int getCount() {
		// A null path list counts as empty, so the grid shows no cells.
		return mPaths == null ? 0 : mPaths.size();
	}

	@Override
	public Object getItem(int position) {
		return mPaths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView view = (ImageView) convertView;
		if (view == null) {
			view = new ImageView(mContext);
			// CENTER_CROP fills the whole square and cuts off whatever overhangs on the longer
			// side.
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			view.setLayoutParams(new AbsListView.LayoutParams(mThumbSize, mThumbSize));
		}
		view.setImageBitmap(thumbnail(mPaths.get(position), mThumbSize));
		return view;
	}

	/** Decodes the picture sampled down to about size pixels a side. */
	static Bitmap thumbnail(String path, int size) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// This first pass only fills outWidth and outHeight; no pixels are loaded.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		// Doubles the sample while halving again would keep the shorter side at least size.
		// Example: 4000x3000 at size 300 stops at 8, because 3000/16 = 187 is under 300. The
		// result is about 500x375.
		while (Math.min(opts.outWidth, opts.outHeight) / (sample * 2) >= size) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		// The second pass decodes pixels with the chosen sample size, reusing the same options
		// object.
		return BitmapFactory.decodeFile(path, opts);
	}
}
