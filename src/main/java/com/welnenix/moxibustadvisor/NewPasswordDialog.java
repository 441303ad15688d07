/*
 * Shows an alert with a numeric password field titled with the device name; OK passes a valid
 * password with mode 0, cancel passes null with mode 1.
 */
package com.welnenix.moxibustadvisor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Asks for the device's new six-digit password; cancel answers mode 1.
 */
public class NewPasswordDialog {
	public NewPasswordDialog(final Context context, String deviceName, final PasswordListener listener) {
		final EditText input = new EditText(context);
		input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		// The filter caps typing at six characters but allows fewer, hence the check on OK.
		input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
		input.setHint(R.string.hint_new_password);
		new AlertDialog.Builder(context)
				.setTitle(deviceName)
				.setView(input)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String password = input.getText().toString();
						// Exactly six digits; e.g. "12345" fails and only shows a toast, and the
						// alert still closes without calling the listener.
						if (password.matches("[0-9]{6}")) {
							listener.onNewPassword(password, 0);
						} else {
							Toast.makeText(context, R.string.alert_password_format, Toast.LENGTH_SHORT).show();
						}
					}
				})
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onNewPassword(null, 1);
					}
				})
				.show();
	}
}
