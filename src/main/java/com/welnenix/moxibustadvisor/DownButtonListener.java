package com.welnenix.moxibustadvisor;

import android.view.View;

/**
 * One tap on the down button shrinks the channels' text one step.
 */
public class DownButtonListener implements View.OnClickListener {
	private final MoxaMainActivity activity;

	public DownButtonListener(MoxaMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onRepeat(v);
	}
}
