package com.welnenix.moxibustadvisor;

/**
 * Redraws the connection state on the main thread.
 */
public class StateUpdateRunnable implements Runnable {
	private final MoxaMainActivity activity;

	public StateUpdateRunnable(MoxaMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		MoxaMainActivity.updateState(activity);
	}
}
