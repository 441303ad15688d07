/*
 * Alert button handler that starts an activity by full class name; setClassName with a context
 * looks the class up in this app's package.
 */
package com.welnenix.moxibustadvisor;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Confirming opens the health advisor (the disease browser).
 */
public class MoreDialogCallback implements DialogInterface.OnClickListener {
	private final MAMoreActivity activity;

	public MoreDialogCallback(MAMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any other button only lets the alert close.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			Intent intent = new Intent();
			intent.setClassName(activity, "com.jx.HaLogoActivity");
			activity.startActivity(intent);
		}
	}
}
