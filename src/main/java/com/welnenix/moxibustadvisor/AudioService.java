/*
 * Plays one raw audio resource per start request and stops the service when that clip completes.
 * onStartCommand releases any earlier MediaPlayer before creating the next one, so the player
 * field holds at most one player. onDestroy stops and releases whatever player remains. Clients
 * may also bind and receive an AudioBinder that wraps this service.
 */
package com.welnenix.moxibustadvisor;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

public class AudioService extends Service implements MediaPlayer.OnCompletionListener {

	MediaPlayer player = null;

	private final IBinder binder = new AudioBinder(this);

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		stopSelf();
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		if (player != null) {
			if (player.isPlaying()) {
				player.stop();
			}
			player.release();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		//取得activity传入的voiceId
		if (intent == null) {
			// A null intent means there is no voiceId to play, so nothing starts and the service
			// stays sticky.
			return START_STICKY;
		}
		int voiceId = intent.getIntExtra("voiceId", 0);

		if (player != null) {
			player.stop();
			player.reset();
			player.release();
		}

		player = MediaPlayer.create(this, voiceId);
		// Registering this service as the listener makes onCompletion call stopSelf once the clip
		// ends.
		player.setOnCompletionListener(this);
		if (!player.isPlaying()) {
			player.start();
		}
		return START_STICKY;
	}
}
