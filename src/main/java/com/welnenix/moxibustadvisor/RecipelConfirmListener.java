/*
 * Alert button handler that, on the positive button, starts LoginActivity by full class name,
 * looked up in this app's package; other buttons only close the alert.
 */
package com.welnenix.moxibustadvisor;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Recipes need a login: confirming opens the login screen.
 */
public class RecipelConfirmListener implements DialogInterface.OnClickListener {
	private final MoxaMainActivity activity;

	public RecipelConfirmListener(MoxaMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			Intent intent = new Intent();
			intent.setClassName(activity, "com.welnenix.yangsheng.activity.LoginActivity");
			activity.startActivity(intent);
		}
	}
}
