package com.welnenix.moxibustadvisor;

import android.view.View;

/**
 * A tap on a channel's power button toggles that channel.
 */
public class ChannelButtonClickListener implements View.OnClickListener {
	private final ChannelView view;

	public ChannelButtonClickListener(ChannelView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (view.listener != null) {
			view.listener.onChannelToggle(view.pictureIndex);
		}
	}
}
