package com.welnenix.moxibustadvisor;

/**
 * One 8-byte frame of the device protocol: 0x55, code, channel, data1, data2, data3, then the sum
 * of the first six bytes as a little-endian 16-bit value.
 * Codes sent: 16 level, 17 time, 48 state, 49 start (level and time), 32 channel query, 64 device
 * query, 50 echo of a device-side change, 160 new password, 162 password request, 164 password
 * check, 170 auto-connect. Times travel as minutes and seconds, passwords as six BCD digits.
 */
public class Command {
	static final int defaultLevel = 45;
	static final int defaultTime = 3600;

	int code;
	byte channel;
	byte data1;
	byte data2;
	byte data3;
	/**
	 * Times this command was written to the device.
	 */
	int sendCount;
	/**
	 * Rounds waited after the fifth send.
	 */
	int retryCount;
	/**
	 * Sent once and not waited for: MainHandler drops it from the queue as soon as it is written.
	 */
	boolean sync;

	Command(int code, int channel, int data1, int data2, int data3) {
		this.code = code;
		this.channel = (byte) channel;
		this.data1 = (byte) data1;
		this.data2 = (byte) data2;
		this.data3 = (byte) data3;
	}

	byte[] encode() {
		byte[] frame = new byte[8];
		frame[0] = 0x55;
		frame[1] = (byte) code;
		frame[2] = channel;
		frame[3] = data1;
		frame[4] = data2;
		frame[5] = data3;
		int sum = checksum(frame);
		frame[6] = (byte) (sum & 0xff);
		frame[7] = (byte) ((sum >> 8) & 0xff);
		return frame;
	}

	private static int checksum(byte[] frame) {
		int sum = 0;
		for (int i = 0; i < 6; i++) {
			sum += frame[i] & 0xff;
		}
		return sum;
	}

	/**
	 * Null unless the frame is 8 bytes, starts with 0x55 and carries the right sum.
	 */
	static Command parse(byte[] frame) {
		if (frame == null || frame.length != 8 || frame[0] != 0x55) {
			return null;
		}
		int sum = (frame[6] & 0xff) + ((frame[7] & 0xff) << 8);
		if (sum != checksum(frame)) {
			return null;
		}
		return new Command(frame[1] & 0xff, frame[2], frame[3], frame[4], frame[5]);
	}

	static int decodeLevel(byte value) {
		return value & 0xff;
	}

	static Command setLevel(int channel, int level) {
		return new Command(16, channel, level, 0, 0);
	}

	/**
	 * Minutes in data1 and seconds in data2, as the 131 reply reads them back.
	 */
	static Command setTime(int channel, int time) {
		return new Command(17, channel, time / 60, time % 60, 0);
	}

	static Command start(int channel, int level, int time) {
		return new Command(49, channel, level, time / 60, time % 60);
	}

	static Command stop(int channel) {
		return new Command(48, channel, 0, 0, 0);
	}

	static Command queryChannel(int channel) {
		return new Command(32, channel, 0, 0, 0);
	}

	/**
	 * Asks how many channels the device has; the 65 reply gives 4 or 6.
	 */
	static Command queryDevice() {
		return new Command(64, 0, 0, 0, 0);
	}

	/**
	 * Turns the device's auto-connect on or off; the device answers 171.
	 */
	static Command queryStatus(boolean on) {
		return new Command(170, 0, on ? 1 : 0, 0, 0);
	}

	/**
	 * Asks the device for its password (162), the first command on a new link. The 163 reply
	 * carries the password; without a reply the link is dropped.
	 */
	static Command close() {
		return new Command(162, 0, 0, 0, 0);
	}

	/**
	 * Asks the device to confirm its owner (164); the 165 reply carries the result in the channel
	 * byte.
	 */
	static Command requestPassword() {
		return new Command(164, 0, 0, 0, 0);
	}

	/**
	 * The new six-digit password as BCD; the device answers 161.
	 */
	static Command changePassword(String password) {
		int[] d = new int[6];
		for (int i = 0; i < 6; i++) {
			d[i] = password.charAt(i) - '0';
		}
		return new Command(160, 0, (d[0] << 4) | d[1], (d[2] << 4) | d[3], (d[4] << 4) | d[5]);
	}

	/**
	 * The six BCD digits of data1..data3, or null when a half-byte is not a digit.
	 */
	static String getPassword(Command cmd) {
		byte[] bytes = {cmd.data1, cmd.data2, cmd.data3};
		StringBuilder password = new StringBuilder();
		for (byte b : bytes) {
			int high = (b >> 4) & 0x0f;
			int low = b & 0x0f;
			if (high > 9 || low > 9) {
				return null;
			}
			password.append(high).append(low);
		}
		return password.toString();
	}

	/**
	 * Echoes a device-side change back to the device; no reply is waited for.
	 */
	static Command ack(byte channel, byte data1, byte data2, byte data3) {
		Command cmd = new Command(50, channel, data1, data2, data3);
		cmd.sync = true;
		return cmd;
	}
}
