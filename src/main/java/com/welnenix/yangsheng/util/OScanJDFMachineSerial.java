/*
 * Repeatedly runs Bluetooth discovery and reports devices whose address starts with a fixed prefix
 * through scanJDFListener. The constructor registers the receiver and then either enables the
 * adapter, so the STATE_ON broadcast starts the scan, or starts scanning at once. Each
 * DISCOVERY_FINISHED schedules another start four seconds later unless mIsStop is set, so scans
 * repeat until stop. The receiver, the runnable and start/stop all share mIsStop. release
 * unregisters the receiver and drops any pending restart.
 */
package com.welnenix.yangsheng.util;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.welnenix.bluetooth.XBluetoothService;

public class OScanJDFMachineSerial
{
	/**
	 * Pause between scans in milliseconds: 4000.
	 */
	private final long SCAN_INTERVAL_PERIOD = 1000 * 4;
	private BluetoothAdapter mBleAdapter = null;
	private Context mContext = null;
	private scanJDFListener mListener = null;

	@SuppressLint("Override")
	private BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
				// nothing to do when discovery starts
			}
			else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				// Get the BluetoothDevice object from the Intent
				BluetoothDevice dev = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

				// Devices outside the address prefix are ignored; unnamed devices are skipped
				// below.
				if (!dev.getAddress().startsWith("44:A6:E6"))
					return;

				if (mListener != null && mIsStop==false && dev.getName() != null) {
					// The listener receives the value XBluetoothService.getAccount produces for
					// the device, not the raw address.
					mListener.findDevice(XBluetoothService.getAccount(dev));
				}
			}
			else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
				if (mListener != null) {
					mListener.scanOver();
				}
				if( mIsStop == false ){
					// This keeps the scan loop going; the runnable checks mIsStop again before
					// restarting.
					mHandler.postDelayed(mRunnable, SCAN_INTERVAL_PERIOD);
				}
			}
			else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
				// A missing extra yields 20, which matches no case, so nothing happens.
				int intExtra = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 20);
				switch (intExtra) {
				case BluetoothAdapter.STATE_TURNING_ON:

					break;
				case BluetoothAdapter.STATE_ON:
					// This also handles the adapter coming on after the constructor's enable call.
					start();
					break;

				case BluetoothAdapter.STATE_TURNING_OFF:
					break;

				case BluetoothAdapter.STATE_OFF:
					stop();
					break;
				}
			}
		}
	};
	
	private Handler mHandler = null;
	private Runnable mRunnable=null;
	private boolean mIsStop = false;

	@SuppressLint("InlinedApi")
	public OScanJDFMachineSerial(Context context, scanJDFListener listener) {
		mContext = context;
		mListener = listener;

		XBluetoothService.setCurrService();
		mBleAdapter = BluetoothAdapter.getDefaultAdapter();
		
		if (mBleAdapter == null) {
			if (mListener != null) {
				mListener.noBlueTooth();
			}
			return;
		}

		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		filter.addAction(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		context.registerReceiver(discoveryReceiver, filter);

		// A disabled adapter is only enabled here; scanning waits for the STATE_ON broadcast.
		if (!mBleAdapter.isEnabled()) {
			mBleAdapter.enable();
		}
		else {
			start();
		}
		
		// new Handler() binds to the constructing thread's Looper, so the object must be built on
		// a thread that has one, such as the main thread.
		mHandler = new Handler();
		mRunnable = new Runnable() {
			
			@Override
			public void run() {
				if( mIsStop == false ){
					start();
				}
			}
		};
	}

	public void release() {
		// A null adapter means the constructor returned before registering the receiver.
		if (discoveryReceiver != null && mBleAdapter != null) {
			mContext.unregisterReceiver(discoveryReceiver);
		}
		if( mHandler != null )
		{
			mHandler.removeCallbacks(mRunnable);
			mHandler = null;
		}
	}

	public void stop() {
		// The flag is set before cancelling, so the DISCOVERY_FINISHED that follows does not
		// schedule another scan.
		mIsStop=true;
		if (mBleAdapter != null)
			mBleAdapter.cancelDiscovery();
	}

	public void start() {
		if (mBleAdapter != null) {
			mIsStop=false;
			// Discovery starts, and scanStart is reported, only when enable() returns true.
			if (mBleAdapter.enable()) {
				mBleAdapter.startDiscovery();
				if (mListener != null) {
					mListener.scanStart();
				}
			}
		}
	}

	public interface scanJDFListener {
		public void findDevice(String mac);
		public void noBlueTooth();
		public void scanStart();
		public void scanOver();
	}
}
