/*
 * Closes the hosting activity when the view this listener is set on is tapped.
 */
package com.other.acupointEx;

import android.app.Activity;
import android.view.View;

/**
 * Closes the health-lore index.
 */
class YSXBackClickListener implements View.OnClickListener {
	private final Activity mActivity;

	YSXBackClickListener(Activity activity) {
		mActivity = activity;
	}

	@Override
	public void onClick(View v) {
		mActivity.finish();
	}
}
