package com.welnenix.moxibustadvisor;

/**
 * Told when the 3 s wait for the device's answer runs out.
 */
public interface TimerListener {
	void toggleStateHint();
}
