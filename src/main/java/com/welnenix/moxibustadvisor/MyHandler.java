package com.welnenix.moxibustadvisor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A main-thread handler that redraws the connection state for any message it gets.
 */
public class MyHandler extends Handler {
	private final MoxaMainActivity activity;

	public MyHandler(MoxaMainActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		MoxaMainActivity.updateState(activity);
	}
}
