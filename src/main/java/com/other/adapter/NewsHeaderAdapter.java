/*
 * Feeds a picture pager with one new ImageView per NewsEntry, filled by AsyncLoadImage from the
 * entry's head-image URL and the cache folder. Taps go to the optional listener.
 */
package com.other.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.other.news.AsyncLoadImage;
import com.other.news.NewsEntry;

import java.util.List;

/**
 * Pages of headline pictures, one an entry. A tap reports the page and the list.
 */
public class NewsHeaderAdapter extends PagerAdapter {

	public interface OnItemImageClickListener {
		void onImageClick(int index, List<NewsEntry> newsEntry);
	}

	private final Context mContext;
	private final List<NewsEntry> mList;
	private OnItemImageClickListener mListener;

	public NewsHeaderAdapter(Context context, List<NewsEntry> list) {
		mContext = context;
		mList = list;
	}

	public void setOnItemImageClickListener(OnItemImageClickListener listener) {
		mListener = listener;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * The click handler captures this position, so a tap on page 2 reports index 2 along with the
	 * whole list. With no listener set, the tap does nothing.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		ImageView image = new ImageView(mContext);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onImageClick(position, mList);
				}
			}
		});
		new AsyncLoadImage(image, mList.get(position).getHeadImgUrl(), mContext.getCacheDir(), null);
		container.addView(image);
		// The returned view is the key that isViewFromObject compares against and that destroyItem
		// removes.
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
