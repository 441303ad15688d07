package com.welnenix.moxibustadvisor;

/**
 * With the device list open, a search that found nothing in time is stopped and the list is told
 * it finished.
 */
public class SearchFinishedRunnable implements Runnable {
	private final MoxaMainActivity activity;

	public SearchFinishedRunnable(MoxaMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		com.welnenix.bluetooth.BluetoothHelper.stopSearch();
		MoxaMainActivity.notifyCallback(activity, null, 2);
	}
}
