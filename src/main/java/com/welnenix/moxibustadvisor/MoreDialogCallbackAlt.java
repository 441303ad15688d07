/*
 * Alert button handler that, on the positive button, views a market: URI for one fixed package id.
 */
package com.welnenix.moxibustadvisor;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Confirming opens the app store's page of the acupoint app.
 */
public class MoreDialogCallbackAlt implements DialogInterface.OnClickListener {
	private final MAMoreActivity activity;

	public MoreDialogCallbackAlt(MAMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			try {
				// Without an app that handles market: URIs, startActivity throws; the catch logs
				// it, so the tap does nothing.
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.syrodex.acupoint")));
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
	}
}
