/*
 * Shows an alert with a numeric password field titled with the device name; each of its three
 * buttons closes it and calls onPasswordResult exactly once.
 */
package com.welnenix.moxibustadvisor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

/**
 * Asks for the connected device's password: OK gives mode 3 with the typed password, "forgotten"
 * mode 2, cancel mode 1.
 */
public class ReqPasswordDialog {
	public ReqPasswordDialog(Context context, String deviceName, final PasswordListener listener) {
		final EditText input = new EditText(context);
		input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		// Typing stops at six characters, but the length is not checked; OK passes the text as
		// typed.
		input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
		input.setHint(R.string.hint_device_password);
		// Not cancelable, so back and outside taps do nothing and a button is the only way out,
		// which means the listener always gets an answer.
		new AlertDialog.Builder(context)
				.setTitle(deviceName)
				.setView(input)
				.setCancelable(false)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onPasswordResult(input.getText().toString(), 3);
					}
				})
				.setNeutralButton(R.string.forget_password, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onPasswordResult(null, 2);
					}
				})
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onPasswordResult(null, 1);
					}
				})
				.show();
	}
}
