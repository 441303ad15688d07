package com.welnenix.moxibustadvisor;

import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.AdapterView;

import com.welnenix.bluetooth.BluetoothHelper;

/**
 * Connects to the device tapped and goes back to the main screen, which shows the connecting.
 */
public class BluetoothItemClickListener implements AdapterView.OnItemClickListener {
	private final MoxaBluetoothListActivity activity;

	public BluetoothItemClickListener(MoxaBluetoothListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BluetoothDevice device = (BluetoothDevice) activity.devices.get(position);
		activity.selectedAddress = device.getAddress();
		BluetoothHelper.cancelDiscovery();
		BluetoothHelper.connect(device);
		activity.finish();
	}
}
