/*
 * Turns a tap on an index entry into a start of XueWeiActivity, which passes the extras on to the
 * acupoint page.
 */
package com.other.acupointEx;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.other.utils.YSXFrame;

/**
 * Opens the tapped entry's page, passing its name under the package-name key.
 */
class YSXFrameClickListener implements View.OnClickListener {
	private final Activity mActivity;

	YSXFrameClickListener(Activity activity) {
		mActivity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(mActivity, XueWeiActivity.class);
		// The tapped view must be a YSXFrame or this cast throws. Its name goes under the
		// package-name key.
		intent.putExtra(mActivity.getPackageName(), ((YSXFrame) v).getName());
		mActivity.startActivity(intent);
		mActivity.overridePendingTransition(Anims.enterAnim, Anims.exitAnim);
	}
}
