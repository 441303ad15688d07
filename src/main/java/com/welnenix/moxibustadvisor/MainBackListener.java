package com.welnenix.moxibustadvisor;

import com.other.utils.OnBackListener;

/**
 * Leaving with the back key closes the main screen, which releases Bluetooth as it goes.
 */
public class MainBackListener implements OnBackListener {
	private final MoxaMainActivity activity;

	public MainBackListener(MoxaMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBack() {
		activity.finish();
	}
}
