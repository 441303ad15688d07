package com.welnenix.moxibustadvisor;

import android.bluetooth.BluetoothDevice;

/**
 * Discovery events for the device list screen.
 */
public interface MoxaCallback {
	void onStart();

	void onDeviceFound(BluetoothDevice device);

	void onFinish();
}
