package com.welnenix.moxibustadvisor;

import android.view.View;

/**
 * Searches for devices again, with a fresh number of rounds.
 */
public class BluetoothRescanClickListener implements View.OnClickListener {
	private final MoxaBluetoothListActivity activity;

	public BluetoothRescanClickListener(MoxaBluetoothListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.maxScanTimes = 3;
		activity.refreshDevices();
		activity.deviceAdapter.notifyDataSetChanged();
	}
}
