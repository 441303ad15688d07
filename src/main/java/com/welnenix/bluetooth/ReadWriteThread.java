package com.welnenix.bluetooth;

import android.bluetooth.BluetoothSocket;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Owns a connected socket: once its streams are open it reports MESSAGE_CONNECT_SUCCESS, then
 * hands every chunk it reads to the handler as MESSAGE_READ_OBJECT. A read or write failure that
 * was not asked for by cancel is reported as MESSAGE_CONNECT_ERROR.
 */
public class ReadWriteThread extends Thread {
	private final Handler mHandler;
	private final BluetoothSocket mSocket;
	private InputStream mInput;
	private OutputStream mOutput;
	private volatile boolean mCancelled = false;

	public ReadWriteThread(Handler handler, BluetoothSocket socket) {
		mHandler = handler;
		mSocket = socket;
	}

	@Override
	public void run() {
		try {
			mInput = mSocket.getInputStream();
			mOutput = mSocket.getOutputStream();
		} catch (IOException e) {
			mHandler.obtainMessage(OBluetoothService.MESSAGE_CREATE_WR_ERROR).sendToTarget();
			cancel();
			return;
		}
		mHandler.obtainMessage(OBluetoothService.MESSAGE_CONNECT_SUCCESS).sendToTarget();
		byte[] buffer = new byte[256];
		while (!mCancelled) {
			try {
				int count = mInput.read(buffer);
				if (count < 0) {
					throw new IOException("end of stream");
				}
				byte[] data = new byte[count];
				System.arraycopy(buffer, 0, data, 0, count);
				mHandler.obtainMessage(OBluetoothService.MESSAGE_READ_OBJECT, data).sendToTarget();
			} catch (IOException e) {
				if (!mCancelled) {
					mHandler.obtainMessage(OBluetoothService.MESSAGE_CONNECT_ERROR).sendToTarget();
				}
				cancel();
				break;
			}
		}
	}

	public void write(byte[] data) {
		try {
			if (mOutput != null) {
				mOutput.write(data);
				mOutput.flush();
			}
		} catch (IOException e) {
			e.printStackTrace();
			if (!mCancelled) {
				mHandler.obtainMessage(OBluetoothService.MESSAGE_CONNECT_ERROR).sendToTarget();
			}
			cancel();
		}
	}

	public void cancel() {
		mCancelled = true;
		try {
			mSocket.close();
		} catch (IOException ignored) {
		}
	}
}
