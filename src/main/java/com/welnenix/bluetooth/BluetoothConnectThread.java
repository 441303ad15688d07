package com.welnenix.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;

import java.io.IOException;
import java.util.UUID;

/**
 * Opens an RFCOMM socket to a bonded device off the main thread. The open socket goes to the
 * handler as MESSAGE_SOCKETCONNECT_SUCCESS; a failure as MESSAGE_CONNECT_ERROR.
 */
public class BluetoothConnectThread extends Thread {
	/**
	 * The serial port profile the devices speak.
	 */
	static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	private final Handler mHandler;
	private final BluetoothDevice mDevice;

	public BluetoothConnectThread(Handler handler, BluetoothDevice device) {
		mHandler = handler;
		mDevice = device;
	}

	@Override
	public void run() {
		BluetoothSocket socket = null;
		try {
			BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
			if (adapter != null) {
				adapter.cancelDiscovery();
			}
			socket = mDevice.createRfcommSocketToServiceRecord(SPP_UUID);
			socket.connect();
			mHandler.obtainMessage(OBluetoothService.MESSAGE_SOCKETCONNECT_SUCCESS, socket).sendToTarget();
		} catch (Exception e) {
			if (socket != null) {
				try {
					socket.close();
				} catch (IOException ignored) {
				}
			}
			mHandler.obtainMessage(OBluetoothService.MESSAGE_CONNECT_ERROR).sendToTarget();
		}
	}
}
