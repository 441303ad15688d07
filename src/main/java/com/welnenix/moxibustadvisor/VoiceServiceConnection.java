package com.welnenix.moxibustadvisor;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Keeps the voice prompt service bound while it plays; the screen asks nothing of it.
 */
public class VoiceServiceConnection implements ServiceConnection {
	private final MoxaMainActivity activity;

	public VoiceServiceConnection(MoxaMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
	}
}
