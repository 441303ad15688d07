/*
 * Holds the history activity given to its constructor and finishes it on any click of the view it
 * is attached to.
 */
package com.other.acupointEx;

import android.view.View;

/**
 * Closes the history screen.
 */
class HisRecBackClickListener implements View.OnClickListener {
	private final HisRecActivity mActivity;

	HisRecBackClickListener(HisRecActivity activity) {
		mActivity = activity;
	}

	@Override
	public void onClick(View v) {
		mActivity.finish();
	}
}
