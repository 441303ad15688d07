package com.brimezo.demo;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;

import java.util.Locale;

/**
 * A MediaPlayer for one audio or video source. setDatasource prepares it in the background and
 * isSetSource turns true when it is ready; startPlay plays it. The player's view hooks run on the
 * main thread: showSurface once playback starts (message 98), doHideFunctionBar (message 97),
 * and updateProgess every PROGRESS_INTERVAL ms while playing.
 */
public abstract class BasePlayer {
	static final int MSG_HIDE_BAR = 97;
	static final int MSG_SHOW_SURFACE = 98;
	static final int MSG_PROGRESS = 99;
	static final int PROGRESS_INTERVAL = 1000;

	private MediaPlayer mMediaPlayer = new MediaPlayer();
	private volatile boolean mIsSetSource = false;
	private boolean mIsPause = false;

	private final Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_HIDE_BAR:
				doHideFunctionBar();
				break;
			case MSG_SHOW_SURFACE:
				showSurface();
				break;
			case MSG_PROGRESS:
				if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
					updateProgess();
				}
				sendEmptyMessageDelayed(MSG_PROGRESS, PROGRESS_INTERVAL);
				break;
			}
		}
	};

	public BasePlayer(Context context) {
	}

	public abstract void updateProgess();

	public abstract void doHideFunctionBar();

	public abstract void showSurface();

	public void sendMessge(int what, int arg1, int arg2) {
		mHandler.sendMessage(mHandler.obtainMessage(what, arg1, arg2));
	}

	/** Sends sound to the music stream and pictures, if any, to the holder's surface. */
	public void configureAudio(SurfaceHolder holder) {
		mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mMediaPlayer.setDisplay(holder);
	}

	/** Prepares the source (a path or URL) in the background; throws IllegalStateException if it can't be set. */
	public void setDatasource(String path) {
		mIsSetSource = false;
		try {
			mMediaPlayer.reset();
			mMediaPlayer.setDataSource(path);
			mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					mIsSetSource = true;
				}
			});
			mMediaPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
			throw new IllegalStateException("Cannot set data source: " + path, e);
		}
	}

	public boolean isSetSource() {
		return mIsSetSource;
	}

	public boolean isPause() {
		return mIsPause;
	}

	public void startPlay() {
		mMediaPlayer.start();
		mIsPause = false;
		mHandler.removeMessages(MSG_PROGRESS);
		mHandler.sendEmptyMessageDelayed(MSG_PROGRESS, PROGRESS_INTERVAL);
	}

	public void pause() {
		if (mMediaPlayer != null && mIsSetSource && mMediaPlayer.isPlaying()) {
			mMediaPlayer.pause();
		}
		mIsPause = true;
	}

	public void resume() {
		if (mMediaPlayer != null && mIsSetSource) {
			mMediaPlayer.start();
			mIsPause = false;
		}
	}

	public void seekTo(int ms) {
		if (mIsSetSource) {
			mMediaPlayer.seekTo(ms);
		}
	}

	/** Milliseconds played, 0 before the source is ready. */
	public int getCurrentPosition() {
		return mIsSetSource ? mMediaPlayer.getCurrentPosition() : 0;
	}

	/** Length in milliseconds, 0 before the source is ready. */
	public int getDuration() {
		return mIsSetSource ? mMediaPlayer.getDuration() : 0;
	}

	/** "mm:ss", e.g. 125000 ms gives "02:05". */
	public String msTos(int ms) {
		int seconds = Math.max(ms, 0) / 1000;
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}

	public void release() {
		mHandler.removeCallbacksAndMessages(null);
		mIsSetSource = false;
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}
}
