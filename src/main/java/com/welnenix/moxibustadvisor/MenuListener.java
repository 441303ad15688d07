package com.welnenix.moxibustadvisor;

/**
 * Taps on TopStateView: the state image, the title and the menu corner.
 */
public interface MenuListener {
	void onReconnectCheck();

	void onOpenBluetoothList();

	void showModeMenu();
}
