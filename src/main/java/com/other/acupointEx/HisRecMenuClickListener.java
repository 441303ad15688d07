package com.other.acupointEx;

import android.view.View;

import com.other.utils.PList;

/**
 * Clears the search history, both the stored list and the buttons shown for it.
 */
class HisRecMenuClickListener implements View.OnClickListener {
	private final HisRecActivity mActivity;

	HisRecMenuClickListener(HisRecActivity activity) {
		mActivity = activity;
	}

	@Override
	public void onClick(View v) {
		PList.clearHistory(mActivity);
		mActivity.items.clear();
		mActivity.buttonLayout.removeAllViews();
	}
}
