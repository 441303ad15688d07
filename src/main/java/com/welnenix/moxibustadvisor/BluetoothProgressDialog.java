/*
 * Indeterminate, with no progress figure; the back key cancels it, and the cancel listener calls
 * BluetoothHelper.cancelDiscovery.
 */
package com.welnenix.moxibustadvisor;

import android.app.ProgressDialog;
import android.content.DialogInterface;

/**
 * The device search's progress message; cancelling it stops the search.
 */
public class BluetoothProgressDialog extends ProgressDialog {
	public BluetoothProgressDialog(final MoxaBluetoothListActivity activity) {
		super(activity);
		setIndeterminate(true);
		setCancelable(true);
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				com.welnenix.bluetooth.BluetoothHelper.cancelDiscovery();
			}
		});
	}
}
