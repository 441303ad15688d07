package com.welnenix.moxibustadvisor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A question with a confirm and a cancel button; the listener hears which one was pressed.
 */
public class ConfirmDialog {
	public ConfirmDialog(Context context, DialogInterface.OnClickListener listener, String message, String okText, String cancelText) {
		new AlertDialog.Builder(context)
				.setMessage(message)
				.setPositiveButton(okText, listener)
				.setNegativeButton(cancelText, listener)
				.show();
	}
}
