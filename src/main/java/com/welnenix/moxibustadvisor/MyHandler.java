package com.welnenix.moxibustadvisor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Redraws the connection state once a second, from its creation until the screen is destroyed; the
 * screen keeps no reference to it.
 */
public class MyHandler extends Handler {
	static final long PERIOD = 1000L;
	private final MoxaMainActivity activity;

	public MyHandler(MoxaMainActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
		sendEmptyMessageDelayed(0, PERIOD);
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isDestroyed()) {
			return;
		}
		MoxaMainActivity.updateState(activity);
		sendEmptyMessageDelayed(0, PERIOD);
	}
}
