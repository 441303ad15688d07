package com.welnenix.moxibustadvisor;

import java.util.TimerTask;

/**
 * Fires when the device did not finish answering within 3 s: the timer is cleared and the hint
 * shown, on the main thread.
 */
public class TimeoutTask extends TimerTask {
	private final MoxaMainActivity activity;

	public TimeoutTask(MoxaMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.cancelTimeout();
				activity.toggleStateHint();
			}
		});
	}
}
