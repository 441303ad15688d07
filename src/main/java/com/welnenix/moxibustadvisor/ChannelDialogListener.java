package com.welnenix.moxibustadvisor;

/**
 * Applies a channel's new level and time: the screen shows them at once and the device is sent
 * what changed. A new time restarts a running channel's countdown.
 */
public class ChannelDialogListener {
	private final MoxaMainActivity activity;
	private final int channel;

	public ChannelDialogListener(MoxaMainActivity activity, int channel) {
		this.activity = activity;
		this.channel = channel;
	}

	final void onSettings(int level, int time) {
		ChannelState state = (ChannelState) activity.channelStates.get(channel);
		boolean linked = MoxaMainActivity.commandQueue != null;
		if (level != state.level) {
			state.level = level;
			if (linked) {
				MoxaMainActivity.sendCommand(Command.setLevel(channel, level));
			}
		}
		if (time != state.time) {
			state.time = time;
			if (state.state == 1) {
				MoxaMainActivity.updateChannelState(channel, state, linked);
			} else if (linked) {
				MoxaMainActivity.sendCommand(Command.setTime(channel, time));
			}
		}
		MoxaMainActivity.showChannelState((ChannelView) activity.channelViews.get(channel), state);
	}
}
