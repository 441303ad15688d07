package com.welnenix.moxibustadvisor;

/**
 * Bytes received from the device and not yet parsed into frames.
 */
public class ReceiveBuffer {
	final int capacity = 256;
	byte[] data = new byte[capacity];
	int length = 0;
}
