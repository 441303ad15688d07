/*
 * Back button handler that finishes RecipelListActivity; the tapped view is ignored.
 */
package com.welnenix.moxibustadvisor;

import android.view.View;

/**
 * Closes the recipe list.
 */
public class RecipelListBackClickListener implements View.OnClickListener {
	private final RecipelListActivity activity;

	public RecipelListBackClickListener(RecipelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
