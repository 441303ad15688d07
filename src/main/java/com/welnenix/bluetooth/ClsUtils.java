package com.welnenix.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.lang.reflect.Method;

/**
 * Pairing calls on BluetoothDevice made through reflection, as the device class is passed in by
 * the caller. Each call throws when the method is missing or refuses, so callers catch Exception.
 */
public class ClsUtils {

	public static boolean createBond(Class btClass, BluetoothDevice device) throws Exception {
		Method createBondMethod = btClass.getMethod("createBond");
		return (Boolean) createBondMethod.invoke(device);
	}

	public static boolean removeBond(Class btClass, BluetoothDevice device) throws Exception {
		Method removeBondMethod = btClass.getMethod("removeBond");
		return (Boolean) removeBondMethod.invoke(device);
	}

	public static boolean setPin(Class btClass, BluetoothDevice device, String pin) throws Exception {
		Method setPinMethod = btClass.getMethod("setPin", byte[].class);
		return (Boolean) setPinMethod.invoke(device, new Object[]{pin.getBytes()});
	}

	public static boolean cancelPairingUserInput(Class btClass, BluetoothDevice device) throws Exception {
		Method cancelMethod = btClass.getMethod("cancelPairingUserInput");
		return (Boolean) cancelMethod.invoke(device);
	}

	/**
	 * Sets the pin and starts bonding with the device at strAddr; a device already bonded is left
	 * as it is.
	 */
	public static boolean pair(String strAddr, String strPsw) throws Exception {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		adapter.cancelDiscovery();
		if (!BluetoothAdapter.checkBluetoothAddress(strAddr)) {
			return false;
		}
		BluetoothDevice device = adapter.getRemoteDevice(strAddr);
		if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
			setPin(device.getClass(), device, strPsw);
			return createBond(device.getClass(), device);
		}
		return true;
	}
}
