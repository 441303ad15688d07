/*
 * Builds one equal-width TextView per LaunchItem in setLaunchItemLst and forwards each tap by its
 * index to the HaLaunchInt given to setLaunchInt. startTimeHandle and pauseTimeHandle start and
 * stop a Runnable that posts itself again on a main-thread Handler. Each tick calls lightItem,
 * which puts the normal icon back on the previous item and the lit icon on the next one. mItems
 * and the child views share one index, so item i always belongs to child i.
 */
package com.jx;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A row of launch items, each an icon over its title. While the timer runs the items light up in
 * turn (their "down" icon), one every LIGHT_INTERVAL ms. Tapping item i calls
 * HaLaunchInt.processClickIndex(i).
 */
public class HaLaunchBar extends LinearLayout {

	public interface HaLaunchInt {
		void processClickIndex(int index);
	}

	/**
	 * One item: extra left and top padding in pixels, the normal and the lit icon, and the title.
	 */
	public static class LaunchItem {
		final int mPadLeft;
		final int mPadTop;
		final int mIconRes;
		final int mDownIconRes;
		final String mTitle;

		public LaunchItem(int padLeft, int padTop, int iconRes, int downIconRes, String title) {
			mPadLeft = padLeft;
			mPadTop = padTop;
			mIconRes = iconRes;
			mDownIconRes = downIconRes;
			mTitle = title;
		}
	}

	/**
	 * Used both as the delay before the first tick and as the gap between later ticks.
	 */
	static final int LIGHT_INTERVAL = 2000;

	private final ArrayList<LaunchItem> mItems = new ArrayList<LaunchItem>();
	private HaLaunchInt mLaunchInt = null;
	/**
	 * -1 means nothing is lit, so the first tick lights item 0, because (-1 + 1) % size is 0.
	 */
	private int mLitIndex = -1;
	private boolean mRunning = false;
	/**
	 * Bound to the main looper, so every tick changes the views on the UI thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			if (!mRunning || mItems.isEmpty()) {
				return;
			}
			// With 3 items the lit index runs 0, 1, 2, 0, and so on; the modulo wraps it back to
			// the start.
			lightItem((mLitIndex + 1) % mItems.size());
			mHandler.postDelayed(this, LIGHT_INTERVAL);
		}
	};

	public HaLaunchBar(Context context) {
		this(context, null);
	}

	public HaLaunchBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setLaunchItemLst(ArrayList<LaunchItem> items) {
		mItems.clear();
		mItems.addAll(items);
		removeAllViews();
		// Reset because the old lit index would point into views that removeAllViews has just
		// dropped.
		mLitIndex = -1;
		for (int i = 0; i < mItems.size(); i++) {
			LaunchItem item = mItems.get(i);
			TextView view = new TextView(getContext());
			view.setGravity(Gravity.CENTER);
			view.setText(item.mTitle);
			view.setPadding(item.mPadLeft, item.mPadTop, 0, 0);
			view.setCompoundDrawablesWithIntrinsicBounds(0, item.mIconRes, 0, 0);
			// The loop counter can't be captured by the listener, so each listener gets its own
			// final copy.
			final int index = i;
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mLaunchInt != null) {
						mLaunchInt.processClickIndex(index);
					}
				}
			});
			// Width 0 with weight 1 gives every item an equal share of the row.
			addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
	}

	public void setLaunchInt(HaLaunchInt launchInt) {
		mLaunchInt = launchInt;
	}

	public void startTimeHandle() {
		// Without this check a second call would queue another tick, and the light would move
		// twice per interval.
		if (!mRunning) {
			mRunning = true;
			mHandler.postDelayed(mTick, LIGHT_INTERVAL);
		}
	}

	public void pauseTimeHandle() {
		mRunning = false;
		// The item lit last keeps its lit icon after a pause; the next start continues from the
		// following item.
		mHandler.removeCallbacks(mTick);
	}

	private void lightItem(int index) {
		// Skipped while mLitIndex is -1, so there is no earlier icon to put back.
		if (mLitIndex >= 0 && mLitIndex < getChildCount()) {
			((TextView) getChildAt(mLitIndex)).setCompoundDrawablesWithIntrinsicBounds(0, mItems.get(mLitIndex).mIconRes, 0, 0);
		}
		mLitIndex = index;
		((TextView) getChildAt(index)).setCompoundDrawablesWithIntrinsicBounds(0, mItems.get(index).mDownIconRes, 0, 0);
	}
}
