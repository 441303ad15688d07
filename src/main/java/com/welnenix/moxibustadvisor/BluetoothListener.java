package com.welnenix.moxibustadvisor;

import android.view.View;

/**
 * Told each time a held LongClickButton repeats.
 */
public interface BluetoothListener {
	void onRepeat(View v);
}
