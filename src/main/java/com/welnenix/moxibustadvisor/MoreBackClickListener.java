/*
 * Click handler that finishes the given MAMoreActivity; which view was tapped does not matter.
 */
package com.welnenix.moxibustadvisor;

import android.view.View;

/**
 * Closes the more screen.
 */
public class MoreBackClickListener implements View.OnClickListener {
	private final MAMoreActivity activity;

	public MoreBackClickListener(MAMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
