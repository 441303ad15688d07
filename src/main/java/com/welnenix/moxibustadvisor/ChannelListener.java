package com.welnenix.moxibustadvisor;

/**
 * Told when a channel's power button is tapped (toggle) or held (settings).
 */
public interface ChannelListener {
	void onChannelToggle(int ch);

	void onChannelSettings(int ch);
}
