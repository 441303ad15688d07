/*
 * Each method but the first posts a Runnable with runOnUiThread, which calls static
 * MoxaMainActivity methods with the stored activity. All but the data and completion callbacks
 * then call updateState, so the screen follows the new state.
 */
package com.welnenix.moxibustadvisor;

import android.bluetooth.BluetoothDevice;

import com.welnenix.bluetooth.OBluetoothService;
import com.welnenix.bluetooth.XBluetoothService;

/**
 * Hands the Bluetooth backend's events to the main screen, on the main thread (the search timer
 * calls from its own thread).
 */
public class BluetoothCallback implements OBluetoothService.OServiceListen {
	/**
	 * The screen every event is delivered to, kept for this listener's lifetime.
	 */
	private final MoxaMainActivity activity;

	public BluetoothCallback(MoxaMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void OstateOnBtComplete(OBluetoothService.OServiceListen obj) {
		// Runs directly on the caller's thread, with no runOnUiThread wrap.
		MoxaMainActivity.postStateUpdate(activity);
	}

	@Override
	public void ObtOpenDeviceStateChange(OBluetoothService.OServiceListen obj, final int currState) {
		// currState is final, so the posted Runnable can still read it after this method returns.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MoxaMainActivity.onConnectionState(activity, currState);
				MoxaMainActivity.updateState(activity);
			}
		});
	}

	@Override
	public void OfindBtDeviceStateChange(OBluetoothService.OServiceListen obj, final BluetoothDevice device, final int state) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MoxaMainActivity.notifyCallback(activity, device, state);
				MoxaMainActivity.updateState(activity);
			}
		});
	}

	/**
	 * A new link starts with the password request; a lost one lets the connected prompt play again
	 * next time.
	 */
	@Override
	public void ObtConnectDeviceStateChange(OBluetoothService.OServiceListen obj, final int currState) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Only CONNECT_ON and CONNECT_OFF get extra handling; every state, these included,
				// still reaches onLinkStateChanged.
				if (currState == XBluetoothService.CONNECT_ON) {
					MoxaMainActivity.resetTimeoutCount(activity);
					MoxaMainActivity.resetDiscoveryRetries(activity);
				} else if (currState == XBluetoothService.CONNECT_OFF) {
					MoxaMainActivity.allowVoice(activity);
				}
				MoxaMainActivity.onLinkStateChanged(activity, currState);
				MoxaMainActivity.updateState(activity);
			}
		});
	}

	@Override
	public void ObtConnectDeviceTimeOut(OBluetoothService.OServiceListen obj, int currState) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A timeout closes the connection whatever currState says.
				MoxaMainActivity.closeConnection(activity);
				MoxaMainActivity.updateState(activity);
			}
		});
	}

	@Override
	public void OreceiveBtData(OBluetoothService.OServiceListen obj, final byte[] btData) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Data is forwarded as received, with no updateState afterwards.
				MoxaMainActivity.onDataReceived(activity, btData);
			}
		});
	}

	@Override
	public void OSearchOptimizeTimeOut(OBluetoothService.OServiceListen obj) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// On the backend's search time-out, the screen is told the search has finished.
				MoxaMainActivity.onSearchFinished(activity);
				MoxaMainActivity.updateState(activity);
			}
		});
	}
}
