package com.welnenix.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

/**
 * The moxibustion screens' front to XBluetoothService. It adds one setting of its own: with
 * auto-connect off, searching for the last device is not started again.
 */
public class BluetoothHelper {
	private static boolean autoConnect = true;

	public static void initialize() {
		autoConnect = true;
		XBluetoothService.setCurrService();
	}

	/**
	 * False when the phone has no Bluetooth; otherwise the adapter is asked to turn on.
	 */
	public static boolean enable(Activity activity) {
		XBluetoothService.setCurrService();
		if (!XBluetoothService.deviceSupport(activity)) {
			return false;
		}
		return XBluetoothService.bluetoothSupport(activity) != null;
	}

	public static BluetoothAdapter getAdapter(Context context) {
		return XBluetoothService.getBluetoothAdapter(context);
	}

	public static boolean isEnabled() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		return adapter != null && adapter.isEnabled();
	}

	public static void setCallback(Activity activity, OBluetoothService.OServiceListen callback) {
		XBluetoothService.init(activity, callback, null);
	}

	public static void release() {
		XBluetoothService.release();
	}

	public static void setLastAddress(String address) {
		XBluetoothService.setLastConnAddr(address);
	}

	public static String getLastAddress() {
		return XBluetoothService.getLastConnAddr();
	}

	/**
	 * XBluetoothService.STATE_OFF, STATE_ON or STATE_ONING.
	 */
	public static int getAdapterState() {
		return XBluetoothService.getBluetoothState();
	}

	/**
	 * One of XBluetoothService's CONNECT_ values.
	 */
	public static int getConnectState() {
		return XBluetoothService.getConnectState();
	}

	public static String getDeviceName() {
		return XBluetoothService.getConnectDeviceName();
	}

	/**
	 * The connected device, or null while none is connected.
	 */
	public static BluetoothDevice getDevice() {
		return XBluetoothService.getPrevConnectDevice();
	}

	public static BluetoothDevice getConnectedDevice() {
		return getDevice();
	}

	public static String getAddress(BluetoothDevice device) {
		return device.getAddress();
	}

	/**
	 * Starts the search that connects to the last device (or the first one found), unless
	 * auto-connect is off.
	 */
	public static void startSearch() {
		if (autoConnect) {
			XBluetoothService.firstInStateOn();
		}
	}

	public static void searchAgain() {
		startSearch();
	}

	public static void stopSearch() {
		XBluetoothService.destroySearchTask();
		XBluetoothService.stopDiscovery();
	}

	/**
	 * Ends the automatic connect process, so devices found later are only listed.
	 */
	public static void stopConnect() {
		XBluetoothService.setStateOnComplete();
	}

	public static void setAutoConnect(boolean on) {
		autoConnect = on;
		if (!on) {
			stopConnect();
		} else if (getConnectState() != XBluetoothService.CONNECT_ON) {
			startSearch();
		}
	}

	/**
	 * Called before the device list opens: the background search stops so the list runs its own.
	 */
	public static void prepareList() {
		stopSearch();
	}

	/**
	 * Forgets the devices found so far and stops connecting on its own.
	 */
	public static void reset() {
		stopConnect();
		XBluetoothService.getDeviceList(false).clear();
	}

	public static boolean isSearching() {
		return XBluetoothService.isScanning();
	}

	public static boolean isDiscovering() {
		return XBluetoothService.isScanning();
	}

	public static void startDiscovery() {
		XBluetoothService.startDiscoveryRemote(false);
	}

	public static void cancelDiscovery() {
		XBluetoothService.stopDiscovery();
	}

	public static void addDevice(BluetoothDevice device) {
		XBluetoothService.addDiscoveredDevices(device);
	}

	public static boolean connect(BluetoothDevice device) {
		stopConnect();
		return XBluetoothService.connectRemote(device);
	}

	public static void disconnect() {
		XBluetoothService.disConnect();
	}

	public static boolean send(byte[] data) {
		return XBluetoothService.sendDataToRemote(data);
	}
}
