package com.welnenix.moxibustadvisor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.welnenix.bluetooth.BluetoothHelper;
import com.welnenix.bluetooth.XBluetoothService;

/**
 * Message 101 comes every 300 ms while the screen lives. Each time, over a connected link, the head
 * of the command queue is written to the device, and the running channels' countdowns are
 * redrawn. After three commands in a row went unanswered the link is dropped.
 */
public class MainHandler extends Handler {
	static final int MAX_TIMEOUTS = 3;
	private final MoxaMainActivity activity;

	public MainHandler(MoxaMainActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 101) {
			return;
		}
		if (BluetoothHelper.getConnectState() == XBluetoothService.CONNECT_ON) {
			Command cmd = MoxaMainActivity.nextCommand(activity);
			if (cmd != null) {
				BluetoothHelper.send(cmd.encode());
				cmd.sendCount++;
				if (cmd.sync) {
					MoxaMainActivity.commandQueue.remove(cmd);
				}
			}
			if (activity.timeoutCount >= MAX_TIMEOUTS) {
				BluetoothHelper.disconnect();
				MoxaMainActivity.resetTimeoutCount(activity);
			}
		}
		long now = System.currentTimeMillis();
		for (int i = 0; i < activity.channelCount && i < activity.channelStates.size(); i++) {
			ChannelState state = (ChannelState) activity.channelStates.get(i);
			if (state.state == 1) {
				int remain = state.startTime - (int) ((now - state.startMillis) / 1000);
				if (remain < 0) {
					remain = 0;
				}
				if (remain != state.remainTime) {
					state.remainTime = remain;
					MoxaMainActivity.showChannelState((ChannelView) activity.channelViews.get(i), state);
				}
			}
		}
		sendMessageDelayed(obtainMessage(101), 300L);
	}
}
