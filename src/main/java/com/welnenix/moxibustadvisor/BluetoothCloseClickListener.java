/*
 * Finishes the device list screen on a click, returning to the previous screen; no Bluetooth call
 * is made here.
 */
package com.welnenix.moxibustadvisor;

import android.view.View;

/**
 * Closes the device list.
 */
public class BluetoothCloseClickListener implements View.OnClickListener {
	private final MoxaBluetoothListActivity activity;

	public BluetoothCloseClickListener(MoxaBluetoothListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
