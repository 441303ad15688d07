/*
 * Base screen for classroom playback. onCreate builds a vertical layout from the subclass's fixed
 * header and a list whose headers the subclass adds, then listens for in-app broadcasts carrying a
 * Media. A broadcast or new intent for the same lesson in a different state goes to
 * onPlayStateChange, which replaces mMedia. Volume keys and toggleMusiceMute change the music
 * stream and report through onVolumeChanged. Playback positions are stored in SharedPreferences,
 * keyed by the lesson id.
 */
package com.welnenix.yangsheng.classroom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.thirdparty.xutils.download.DownloadInfo;
import com.welnenix.yangsheng.classroom.model.Media;

/**
 * 课堂播放界面的基类。播放的课（extra "classroom.MEDIA_INFO"）在mMedia里；
 * 界面是固定的顶部加一个列表，子类分别提供顶部和列表头。
 * 推送来的同一节课的状态变化（开讲、播完）通过onPlayStateChange告诉子类；
 * 音量键和静音通过onVolumeChanged告诉子类；播放位置按课保存。
 */
public abstract class BasePlayerActivity extends FragmentActivity {
	public static final String EXTRA_MEDIA = "classroom.MEDIA_INFO";
	public static final String ACTION_RECEIVE_MSG = "com.welnenix.yangsheng.intent.ACTION_RECEIVE_MSG";
	/**
	 * This preferences file holds one long per lesson id: the last position in milliseconds.
	 */
	private static final String PREFS_PLAYBACK = "classroom_playback";

	protected Media mMedia;
	/**
	 * 用户离开界面（按Home键）时为true，子类在onPause里据此停止播放
	 */
	protected boolean mNeedPause = false;

	private AudioManager mAudioManager;
	/**
	 * The volume saved by the last mute, used to restore it. It stays 0 until a mute happens in
	 * this activity.
	 */
	private int mVolumeBeforeMute = 0;

	private final BroadcastReceiver mMediaReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			updateMedia(intent);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Null when the extra is missing; the position methods and updateMedia check for that.
		mMedia = (Media) getIntent().getSerializableExtra(EXTRA_MEDIA);
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		LayoutInflater inflater = LayoutInflater.from(this);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		View header = onCreateFixedHeader(inflater);
		if (header != null) {
			root.addView(header);
		}
		ListView listView = new ListView(this);
		// Headers are added before setAdapter, which older platform versions require for ListView.
		onAddListHeader(listView, inflater);
		// The adapter is empty, so the list shows only the subclass's headers.
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1));
		// Height 0 with weight 1 makes the list fill the space below the header.
		root.addView(listView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);

		IntentFilter filter = new IntentFilter(ACTION_RECEIVE_MSG);
		// From API 33 the not-exported flag limits delivery to broadcasts sent from this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mMediaReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mMediaReceiver, filter);
		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate; unregistering a receiver that is not registered
		// throws.
		unregisterReceiver(mMediaReceiver);
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		updateMedia(intent);
	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		mNeedPause = true;
	}

	/**
	 * 收到的是同一节课且状态变了时，换成新的课并告诉子类
	 */
	private void updateMedia(Intent intent) {
		Media media = (Media) intent.getSerializableExtra(EXTRA_MEDIA);
		// Updates for another lesson, or ones arriving while mMedia is null, are ignored.
		if (media == null || mMedia == null || !media.getId().equals(mMedia.getId())) {
			return;
		}
		Media.State oldState = mMedia.getState();
		// A same-state update leaves mMedia untouched. A push with the same id and a new state
		// calls onPlayStateChange once, with the old and new states.
		if (oldState != media.getState()) {
			onPlayStateChange(media, oldState, media.getState());
		}
	}

	protected abstract View onCreateFixedHeader(LayoutInflater layoutInflater);

	protected abstract void onAddListHeader(ListView listView, LayoutInflater inflater);

	/**
	 * 音量变了
	 *
	 * @param direction AudioManager.ADJUST_RAISE、ADJUST_LOWER，静音切换时为ADJUST_SAME
	 * @param volume 现在的音量
	 */
	protected abstract void onVolumeChanged(int direction, int volume);

	/**
	 * Subclasses overriding this must call super so that mMedia becomes the new lesson.
	 */
	public void onPlayStateChange(Media media, Media.State oldState, Media.State newState) {
		mMedia = media;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			int direction = keyCode == KeyEvent.KEYCODE_VOLUME_UP
					? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER;
			// FLAG_SHOW_UI shows the system volume panel. The volume is read back after adjusting,
			// so it is already clamped to the stream's range.
			mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, direction,
					AudioManager.FLAG_SHOW_UI);
			onVolumeChanged(direction, mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
			// Returning true consumes the key, so the platform does not adjust the volume a second
			// time.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 静音，已静音时恢复静音前的音量
	 */
	protected void toggleMusiceMute() {
		int volume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		if (volume > 0) {
			mVolumeBeforeMute = volume;
			volume = 0;
		} else {
			// Restores the saved volume, or half the maximum when none is saved, e.g. a maximum of
			// 15 gives 7.
			volume = mVolumeBeforeMute > 0 ? mVolumeBeforeMute
					: mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2;
		}
		// Flags of 0 change the volume without showing the system panel.
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
		onVolumeChanged(AudioManager.ADJUST_SAME, volume);
	}

	protected DisplayMetrics getScreenInfo() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics;
	}

	/**
	 * @return 这节课下载到本地的文件；课堂的课不下载，总是在线播放，所以为null
	 */
	protected DownloadInfo getDownloadInfo() {
		return null;
	}

	private SharedPreferences getPlaybackPrefs() {
		return getSharedPreferences(PREFS_PLAYBACK, Context.MODE_PRIVATE);
	}

	/**
	 * @return 上次播到的毫秒数，没有时为0
	 */
	protected long readLastPlaybackPosition() {
		// The lesson id is the key; a null mMedia or no saved entry gives 0.
		return mMedia == null ? 0 : getPlaybackPrefs().getLong(mMedia.getId(), 0);
	}

	protected void savePlaybackPosition(int position) {
		if (mMedia != null) {
			// apply writes asynchronously, and the int position is widened to a long.
			getPlaybackPrefs().edit().putLong(mMedia.getId(), position).apply();
		}
	}
}
