/*
 * Shows a non-cancelable alert with the password filled into device_password_info; OK and
 * change-password share one listener, which tells them apart by which, positive or neutral.
 */
package com.welnenix.moxibustadvisor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Shows the password the device confirmed, with OK and "change password".
 */
public class PasswordInfoDialog {
	public PasswordInfoDialog(Context context, String password, DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(context)
				.setMessage(context.getString(R.string.device_password_info, password))
				.setCancelable(false)
				.setPositiveButton(R.string.ok, listener)
				.setNeutralButton(R.string.modify_password, listener)
				.show();
	}
}
