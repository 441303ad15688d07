package com.brimezo.demo;

import android.media.MediaRecorder;
import android.os.Handler;

import java.io.File;

/**
 * Records the microphone into one file at the given sample rate (AAC). A failure to start is
 * sent to the handler as message MSG_ERROR (-4).
 */
public class MP3Recorder {
	public static final int MSG_ERROR = -4;

	private final String mFilePath;
	private final int mSampleRate;
	private Handler mHandler;
	private MediaRecorder mRecorder;

	public MP3Recorder(String filePath, int sampleRate) {
		mFilePath = filePath;
		mSampleRate = sampleRate;
	}

	public void setHandle(Handler handler) {
		mHandler = handler;
	}

	public void start() {
		new File(mFilePath).delete();
		try {
			mRecorder = new MediaRecorder();
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			mRecorder.setAudioSamplingRate(mSampleRate);
			mRecorder.setOutputFile(mFilePath);
			mRecorder.prepare();
			mRecorder.start();
		} catch (Exception e) {
			e.printStackTrace();
			releaseRecorder();
			if (mHandler != null) {
				mHandler.sendEmptyMessage(MSG_ERROR);
			}
		}
	}

	public void stop() {
		if (mRecorder != null) {
			try {
				mRecorder.stop();
			} catch (RuntimeException e) {
				// stopped before any sound was taken: nothing usable was written
				new File(mFilePath).delete();
			}
			releaseRecorder();
		}
	}

	/** Bytes recorded so far, 0 when nothing was recorded. */
	public int getRecordsize() {
		return (int) new File(mFilePath).length();
	}

	private void releaseRecorder() {
		if (mRecorder != null) {
			mRecorder.release();
			mRecorder = null;
		}
	}
}
