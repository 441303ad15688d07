package com.welnenix.moxibustadvisor;

import android.view.View;

/**
 * One tap on the up button enlarges the channels' text one step.
 */
public class UpButtonListener implements View.OnClickListener {
	private final MoxaMainActivity activity;

	public UpButtonListener(MoxaMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onRepeat(v);
	}
}
