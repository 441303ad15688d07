/*
 * Lists bluetooth devices for the user to choose from and starts a fresh discovery when created.
 * onCreate resets BluetoothHelper, registers a BluetoothStateCallback with MoxaMainActivity and
 * records the connected device's address as selectedAddress for the adapter. It then calls
 * refreshDevices, which puts the connected device first in the devices list and restarts
 * discovery. onDestroy undoes these steps: it clears the callback, resets the helper, cancels
 * discovery and dismisses the progress dialog.
 */
package com.welnenix.moxibustadvisor;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.welnenix.bluetooth.BluetoothHelper;

import java.util.ArrayList;

public class MoxaBluetoothListActivity extends Activity {

	private ListView deviceList = null;

	String selectedAddress = null;
	ArrayList devices = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bletconn);

		maxScanTimes = 3;
		
		// The helper is reset here and again in onDestroy, so this screen's use of it starts and
		// ends from a reset state.
		BluetoothHelper.reset();
		
		findViewById(R.id.btn_back).setOnClickListener(new BluetoothRescanClickListener(this));

		findViewById(R.id.btn_ok).setOnClickListener(new BluetoothCloseClickListener(this));

		progressBar = (ProgressBar)findViewById(R.id.pgbar_rotate);
		progressBar.setVisibility(View.INVISIBLE);

		MoxaMainActivity.setCallback(new BluetoothStateCallback(this));
		
		BluetoothDevice pairedDevice = BluetoothHelper.getConnectedDevice();
		if(pairedDevice != null) {
			selectedAddress = BluetoothHelper.getAddress(pairedDevice);
		} else {
			selectedAddress = null;
		}

		startTime = System.currentTimeMillis();
		// refreshDevices runs before the list view and adapter are set up; this works because it
		// touches only devices and progressBar, and progressBar is assigned above.
		refreshDevices();
		
		deviceList = (ListView) findViewById(R.id.devices);
		deviceAdapter = new BluetoothDeviceAdapter(this, selectedAddress, devices);
		deviceList.setAdapter(deviceAdapter);
		deviceList.setOnItemClickListener(new BluetoothItemClickListener(this));
	}
	
	int maxScanTimes;
	long timestamp;
	long startTime;
	BluetoothDeviceAdapter deviceAdapter;
	final void refreshDevices() {
		// The list is cleared on every refresh, so repeated refreshes do not duplicate entries,
		// and the connected device, if any, goes first.
		devices.clear();
		BluetoothDevice connected = BluetoothHelper.getConnectedDevice();
		if (connected != null) {
			devices.add(connected);
		}
		
		// 重新扫描前，先停止上次的搜索。
		if (!BluetoothHelper.isDiscovering()) {
			BluetoothHelper.startDiscovery();
		} else {
			// A discovery already running is cancelled and, after a 200 ms sleep on the calling
			// thread, started again, so each refresh begins a new scan.
			BluetoothHelper.cancelDiscovery();
			
            try {
				Thread.sleep(200);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}

			BluetoothHelper.startDiscovery();
        }
		if(connected != null) {
			// The connected device is also added to BluetoothHelper after discovery has been
			// started.
			BluetoothHelper.addDevice(connected);
		}
		
		// The dialog is created and the progress bar shown only on the first refresh; later
		// refreshes reuse them.
		if(progressDialog == null) {
			progressDialog = new BluetoothProgressDialog(this);
			progressDialog.setMessage(getResources().getString(R.string.bluetooth_scan));
			progressBar.setVisibility(View.VISIBLE);
		}
	}
	
	ProgressBar progressBar = null;
	
	BluetoothProgressDialog progressDialog = null;
	@Override
	public void onDestroy() {
		super.onDestroy();
		MoxaMainActivity.clearCallback();
		BluetoothHelper.reset();
		BluetoothHelper.cancelDiscovery();
		// The null check covers a destroy before any dialog exists, and clearing the field drops
		// the reference.
		if(progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
