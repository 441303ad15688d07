package com.welnenix.moxibustadvisor;

/**
 * Answers of the password dialogs. onPasswordResult: mode 1 cancel, 2 forgotten, 3 the typed
 * password. onNewPassword: mode 1 cancel, any other the new password.
 */
public interface PasswordListener {
	void onPasswordResult(String password, int mode);

	void onNewPassword(String password, int mode);
}
