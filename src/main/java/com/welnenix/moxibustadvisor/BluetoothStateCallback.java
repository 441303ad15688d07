package com.welnenix.moxibustadvisor;

import android.bluetooth.BluetoothDevice;
import android.view.View;

/**
 * Discovery as the device list shows it: the spinner runs while searching, each new device is
 * listed, and a search that found nothing is repeated while rounds are left.
 */
public class BluetoothStateCallback implements MoxaCallback {
	private final MoxaBluetoothListActivity activity;

	public BluetoothStateCallback(MoxaBluetoothListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.timestamp = System.currentTimeMillis();
		activity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onDeviceFound(BluetoothDevice device) {
		if (device != null && !activity.devices.contains(device)) {
			activity.devices.add(device);
			activity.deviceAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onFinish() {
		activity.progressBar.setVisibility(View.INVISIBLE);
		if (activity.devices.isEmpty() && --activity.maxScanTimes > 0) {
			activity.refreshDevices();
		}
	}
}
