/*
 * Cancel listener that calls MoxaMainActivity.cancelTask when the dialog is cancelled, by back or
 * an outside tap, but not when code calls dismiss().
 */
package com.welnenix.moxibustadvisor;

import android.content.DialogInterface;

/**
 * Cancelling the upload's progress dialog stops the upload.
 */
public class ProgressCancelListener implements DialogInterface.OnCancelListener {
	private final MoxaMainActivity activity;

	public ProgressCancelListener(MoxaMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		MoxaMainActivity.cancelTask(activity);
	}
}
