/*
 * BLE backend that keeps its state in XBluetoothService's shared static fields and reports events
 * through OBluetoothService.handler. bluetoothSupport must run first, since it caches the adapter
 * that firstInStateOn and the scan methods use. Once the adapter is on, a timed scan lists devices
 * whose names start with "BLE#". connectRemote stops the scan and opens GATT; the callback then
 * discovers services, picks the write characteristic, enables notifications on the read one and
 * posts MESSAGE_CONNECT_SUCCESS. Notifications are posted as MESSAGE_READ_OBJECT, and an
 * unexpected drop as MESSAGE_CONNECT_ERROR.
 */
package com.welnenix.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

/**
 * The BLE backend of XBluetoothService: scans for "BLE#" devices, talks to them through the
 * service and characteristics XBluetoothService names, and keeps its state in XBluetoothService's
 * shared fields. Link and data events go to the handler of OBluetoothService, so the listener the
 * app gave at init hears them from either backend.
 */
public class NBluetoothService {
	public interface NServiceListen {
	}

	private static BluetoothAdapter mBluetoothAdapter;
	private static BluetoothGatt mGatt;
	private static BluetoothGattCharacteristic mWriteCharacteristic;
	/**
	 * Bound to the main looper, so the timed stop runs on the main thread.
	 */
	private static final Handler mScanHandler = new Handler(Looper.getMainLooper());

	private static final Runnable mStopScan = new Runnable() {
		@Override
		public void run() {
			stopDiscovery();
		}
	};

	private static final ScanCallback mScanCallback = new ScanCallback() {
		@Override
		public void onScanResult(int callbackType, ScanResult result) {
			BluetoothDevice device = result.getDevice();
			String name = device.getName();
			// Only names starting with "BLE#" are listed, and none once the list holds MAXSEARCH
			// entries.
			if (name != null && name.startsWith("BLE#")
					&& XBluetoothService.mDiscoveredDevices.size() < XBluetoothService.MAXSEARCH) {
				XBluetoothService.addDiscoveredDevices(device);
			}
		}
	};

	private static final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				// Characteristics can be looked up only after services are discovered; setup
				// continues in onServicesDiscovered.
				gatt.discoverServices();
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				gatt.close();
				// Only the current connection counts: a GATT already dropped by disConnect no
				// longer equals mGatt, so its drop is not reported. A drop while the state is
				// CONNECT_OFF is not reported either.
				if (mGatt == gatt) {
					mGatt = null;
					mWriteCharacteristic = null;
					if (XBluetoothService.mConnectSate != XBluetoothService.CONNECT_OFF) {
						OBluetoothService.handler.obtainMessage(OBluetoothService.MESSAGE_CONNECT_ERROR).sendToTarget();
					}
				}
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			BluetoothGattService service = gatt.getService(XBluetoothService.serviceUUID);
			// A failed discovery, or a device without the expected service, is dropped; the
			// resulting disconnect callback then reports the error unless the state is
			// CONNECT_OFF.
			if (status != BluetoothGatt.GATT_SUCCESS || service == null) {
				gatt.disconnect();
				return;
			}
			// The write characteristic may be absent, in which case sendDataToRemote returns
			// false.
			mWriteCharacteristic = service.getCharacteristic(XBluetoothService.characteristicUUID);
			BluetoothGattCharacteristic read = service.getCharacteristic(XBluetoothService.rcharacteristicUUID);
			if (read != null) {
				// Notifications need both the local subscription and the descriptor write on the
				// device before onCharacteristicChanged fires.
				gatt.setCharacteristicNotification(read, true);
				BluetoothGattDescriptor descriptor = read.getDescriptor(XBluetoothService.descripterUUID);
				if (descriptor != null) {
					descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
					gatt.writeDescriptor(descriptor);
				}
			}
			OBluetoothService.handler.obtainMessage(OBluetoothService.MESSAGE_CONNECT_SUCCESS).sendToTarget();
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			byte[] value = characteristic.getValue();
			if (value != null) {
				// A copy is posted because the handler reads it later, by which time the
				// characteristic's value may hold a later notification.
				OBluetoothService.handler.obtainMessage(OBluetoothService.MESSAGE_READ_OBJECT, value.clone()).sendToTarget();
			}
		}
	};

	public static boolean deviceSupport(Context context) {
		XBluetoothService.mIsExistService = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
		return XBluetoothService.mIsExistService;
	}

	public static BluetoothAdapter bluetoothSupport(Context context) {
		BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
		// The adapter is cached for the other methods; a null adapter also marks the service as
		// absent.
		mBluetoothAdapter = manager != null ? manager.getAdapter() : null;
		if (mBluetoothAdapter != null) {
			if (!mBluetoothAdapter.isEnabled()) {
				mBluetoothAdapter.enable();
			}
		} else {
			XBluetoothService.mIsExistService = false;
		}
		return mBluetoothAdapter;
	}

	public static BluetoothAdapter getBluetoothAdapter(Context context) {
		return bluetoothSupport(context);
	}

	public static boolean firstInStateOn() {
		// Needs the adapter cached by bluetoothSupport. An adapter that is off is only asked to
		// enable, and no scan starts here.
		if (mBluetoothAdapter == null) {
			return false;
		}
		if (mBluetoothAdapter.isEnabled()) {
			XBluetoothService.mBlueToothState = XBluetoothService.STATE_ON;
			startDiscoveryRemote();
		} else {
			XBluetoothService.mBlueToothState = XBluetoothService.STATE_ONING;
			mBluetoothAdapter.enable();
		}
		return true;
	}

	/**
	 * Scans for MAXDISCOVERYCOUNT periods of TIMEPRIOD ms, then stops by itself.
	 */
	public static boolean startDiscoveryRemote() {
		if (XBluetoothService.mBlueToothState != XBluetoothService.STATE_ON) {
			return false;
		}
		// A running scan is kept as it is: the list is not cleared and its stop timer is not
		// reset.
		if (XBluetoothService.mIsScanning) {
			return true;
		}
		BluetoothLeScanner scanner = mBluetoothAdapter.getBluetoothLeScanner();
		if (scanner == null) {
			return false;
		}
		XBluetoothService.mDiscoveredDevices.clear();
		scanner.startScan(mScanCallback);
		XBluetoothService.mIsScanning = true;
		mScanHandler.postDelayed(mStopScan, XBluetoothService.TIMEPRIOD * XBluetoothService.MAXDISCOVERYCOUNT);
		return true;
	}

	public static void stopDiscovery() {
		// The pending timer is dropped so it cannot cut short a scan started after this stop.
		mScanHandler.removeCallbacks(mStopScan);
		if (XBluetoothService.mIsScanning && mBluetoothAdapter != null) {
			BluetoothLeScanner scanner = mBluetoothAdapter.getBluetoothLeScanner();
			if (scanner != null) {
				scanner.stopScan(mScanCallback);
			}
		}
		XBluetoothService.mIsScanning = false;
	}

	public static boolean isScanning() {
		return XBluetoothService.mIsScanning;
	}

	public static boolean connectRemote(BluetoothDevice device) {
		// Refused while the adapter is not on or another connect is under way.
		if (XBluetoothService.mBlueToothState != XBluetoothService.STATE_ON
				|| XBluetoothService.mConnectSate == XBluetoothService.CONNECT_ONING) {
			return false;
		}
		if (XBluetoothService.mConnectSate == XBluetoothService.CONNECT_ON) {
			// Already connected to this same address means nothing to do; a link to another device
			// is closed first.
			if (device.getAddress().equals(XBluetoothService.mLastConnectAddr)) {
				return true;
			}
			disConnect();
		}
		stopDiscovery();
		XBluetoothService.mConnectSate = XBluetoothService.CONNECT_ONING;
		XBluetoothService.mConnectingDevice = device;
		// Direct connect (autoConnect false). True only means the attempt started; success arrives
		// later as MESSAGE_CONNECT_SUCCESS.
		mGatt = device.connectGatt(XBluetoothService.mContext, false, mGattCallback);
		return mGatt != null;
	}

	public static boolean disConnect() {
		if (mGatt == null) {
			return false;
		}
		BluetoothGatt gatt = mGatt;
		// mGatt is cleared before disconnecting, so the state callback sees a stale GATT and
		// reports no error.
		mGatt = null;
		mWriteCharacteristic = null;
		XBluetoothService.mConnectSate = XBluetoothService.CONNECT_OFF;
		gatt.disconnect();
		gatt.close();
		return true;
	}

	public static boolean sendDataToRemote(byte[] data) {
		// Fields are read once into locals, since a drop on the GATT callback thread can null them
		// between the check and the write.
		BluetoothGatt gatt = mGatt;
		BluetoothGattCharacteristic characteristic = mWriteCharacteristic;
		if (XBluetoothService.mConnectSate != XBluetoothService.CONNECT_ON || gatt == null || characteristic == null) {
			return false;
		}
		characteristic.setValue(data);
		return gatt.writeCharacteristic(characteristic);
	}

	public static BluetoothDevice getPrevConnectDevice() {
		if (XBluetoothService.mConnectSate != XBluetoothService.CONNECT_ON) {
			return null;
		}
		return XBluetoothService.mConnectingDevice;
	}

	public static String getDeviceDes(BluetoothDevice device) {
		return OBluetoothService.getDeviceDes(device);
	}

	public static String getAccount(BluetoothDevice device) {
		return getDeviceDes(device);
	}
}
