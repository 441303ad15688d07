package com.other.utils;

/**
 * Told when the user leaves a screen with the back key.
 */
public interface OnBackListener {
	void onBack();
}
