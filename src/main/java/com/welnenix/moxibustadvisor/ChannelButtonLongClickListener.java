package com.welnenix.moxibustadvisor;

import android.view.View;

/**
 * Holding a channel's power button opens that channel's settings.
 */
public class ChannelButtonLongClickListener implements View.OnLongClickListener {
	private final ChannelView view;

	public ChannelButtonLongClickListener(ChannelView view) {
		this.view = view;
	}

	@Override
	public boolean onLongClick(View v) {
		if (view.listener != null) {
			view.listener.onChannelSettings(view.pictureIndex);
		}
		return true;
	}
}
