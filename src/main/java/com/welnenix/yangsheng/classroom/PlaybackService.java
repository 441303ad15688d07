/*
 * Runs a single MediaPlayer inside a service. play releases any current player, builds a new one
 * and prepares it asynchronously, and onPrepared then seeks to the requested position and starts
 * it. mPrepared gates every control method, so before preparation, after an error or after release
 * they do nothing or return neutral values. A bound client reaches the service through
 * PlaybackBinder and receives prepare, error, completion and info events through its registered
 * callback.
 */
package com.welnenix.yangsheng.classroom;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;

import java.io.IOException;

/**
 * 播放课堂音频。动作PLAY_MUSIC播放intent的data（extra "seekWhenPrepared"为准备好后跳到的毫秒数），
 * STOP_MUSIC停止播放。绑定后可直接控制播放，播放器的事件通过PlaybackCallback报给绑定者。
 */
public class PlaybackService extends Service implements MediaPlayer.OnPreparedListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener,
		MediaPlayer.OnBufferingUpdateListener {
	public static final String ACTION_PLAY_MUSIC = "com.welnenix.intent.action.PLAY_MUSIC";
	public static final String ACTION_STOP_MUSIC = "com.welnenix.intent.action.STOP_MUSIC";

	public interface PlaybackCallback {
		boolean onError(MediaPlayer mp, int what, int extra);

		void onPrepared(MediaPlayer mp);

		void onCompletion(MediaPlayer mp);

		boolean onInfo(MediaPlayer mp, int what, int extra);
	}

	public class PlaybackBinder extends Binder {
		public PlaybackService getService() {
			return PlaybackService.this;
		}
	}

	/**
	 * Returned to every client; getService hands back the instance directly, which works for
	 * clients in the same process.
	 */
	private final IBinder mBinder = new PlaybackBinder();
	private MediaPlayer mPlayer;
	private PlaybackCallback mCallback;
	private boolean mPrepared = false;
	private int mSeekWhenPrepared = 0;
	private int mBufferPercent = 0;

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent or an unknown action does nothing. START_NOT_STICKY keeps the system from
		// recreating the service after it is killed.
		String action = intent == null ? null : intent.getAction();
		if (ACTION_PLAY_MUSIC.equals(action)) {
			play(intent.getData(), intent.getIntExtra("seekWhenPrepared", 0));
		} else if (ACTION_STOP_MUSIC.equals(action)) {
			release();
		}
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		release();
		super.onDestroy();
	}

	public void setCallback(PlaybackCallback callback) {
		mCallback = callback;
	}

	private void play(Uri uri, int seekWhenPrepared) {
		// Only one player exists at a time, so the previous one is released first.
		release();
		mSeekWhenPrepared = seekWhenPrepared;
		mPlayer = new MediaPlayer();
		mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mPlayer.setOnPreparedListener(this);
		mPlayer.setOnErrorListener(this);
		mPlayer.setOnCompletionListener(this);
		mPlayer.setOnInfoListener(this);
		mPlayer.setOnBufferingUpdateListener(this);
		try {
			mPlayer.setDataSource(this, uri);
			// prepareAsync returns at once; onPrepared follows when the source is ready.
			mPlayer.prepareAsync();
		} catch (IOException e) {
			// An I/O failure goes through the same onError path as player errors.
			onError(mPlayer, MediaPlayer.MEDIA_ERROR_IO, 0);
		}
	}

	private void release() {
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
		mPrepared = false;
		mBufferPercent = 0;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mPrepared = true;
		// Seeking happens before start, e.g. 90000 resumes at 1:30; 0 starts from the beginning.
		if (mSeekWhenPrepared > 0) {
			mp.seekTo(mSeekWhenPrepared);
		}
		mp.start();
		if (mCallback != null) {
			mCallback.onPrepared(mp);
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		mPrepared = false;
		// With no callback the error is reported as handled, so MediaPlayer does not also call
		// onCompletion. Otherwise the callback decides.
		return mCallback == null || mCallback.onError(mp, what, extra);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (mCallback != null) {
			mCallback.onCompletion(mp);
		}
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		// Without a callback, info events are reported as not handled.
		return mCallback != null && mCallback.onInfo(mp, what, extra);
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		mBufferPercent = percent;
	}

	public boolean isPlaying() {
		// mPrepared is false whenever mPlayer is null, so the player is never touched before
		// preparation.
		return mPrepared && mPlayer.isPlaying();
	}

	public void start() {
		if (mPrepared) {
			mPlayer.start();
		}
	}

	public void pause() {
		if (mPrepared) {
			mPlayer.pause();
		}
	}

	public void seekTo(int millis) {
		if (mPrepared) {
			mPlayer.seekTo(millis);
		}
	}

	/**
	 * @return 时长的毫秒数，还没准备好时为-1
	 */
	public int getDuration() {
		return mPrepared ? mPlayer.getDuration() : -1;
	}

	public int getCurrentPosition() {
		return mPrepared ? mPlayer.getCurrentPosition() : 0;
	}

	public int getBufferPercentage() {
		return mBufferPercent;
	}

	public boolean canSeekForward() {
		// Seeking in either direction is allowed only once the player is prepared.
		return mPrepared;
	}

	public boolean canSeekBackward() {
		return mPrepared;
	}
}
