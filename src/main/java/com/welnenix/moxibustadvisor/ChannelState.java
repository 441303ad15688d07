package com.welnenix.moxibustadvisor;

/**
 * The state of one channel: what the screen shows (level, time, state), what the device last
 * reported (the confirmed values) and the countdown of a running channel. State 0 is stopped,
 * 1 running, 2 off at the device, 3 not yet reported.
 */
public class ChannelState {
	int level;
	int time;
	int state;
	int confirmedLevel;
	int confirmedTime;
	int confirmedState;
	long startMillis;
	int startTime;
	int remainTime;

	final void setValues(int level, int time, int state) {
		this.level = level;
		this.time = time;
		this.state = state;
	}

	final void setDeviceValues(int level, int time, int state) {
		confirmedLevel = level;
		confirmedTime = time;
		confirmedState = state;
	}
}
