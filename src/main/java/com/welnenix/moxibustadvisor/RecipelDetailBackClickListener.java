/*
 * Back button handler that finishes RecipelDetailActivity without setting a result, so its caller
 * gets RESULT_CANCELED and the recipe stays unchosen.
 */
package com.welnenix.moxibustadvisor;

import android.view.View;

/**
 * Closes the recipe without choosing it.
 */
public class RecipelDetailBackClickListener implements View.OnClickListener {
	private final RecipelDetailActivity activity;

	public RecipelDetailBackClickListener(RecipelDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
