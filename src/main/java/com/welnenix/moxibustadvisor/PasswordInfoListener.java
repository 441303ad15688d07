package com.welnenix.moxibustadvisor;

import android.content.DialogInterface;

/**
 * The device confirmed its owner, so the screen connects; "change password" then asks for the new
 * one.
 */
public class PasswordInfoListener implements DialogInterface.OnClickListener {
	private final MoxaMainActivity activity;

	public PasswordInfoListener(MoxaMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.onConnectSuccess();
		if (which == DialogInterface.BUTTON_NEUTRAL) {
			MoxaMainActivity.connectMode = 1;
			activity.showConnectDialog();
		}
	}
}
