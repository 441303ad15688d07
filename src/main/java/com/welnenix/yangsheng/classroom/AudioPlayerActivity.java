/*
 * Plays a media item's audio through PlaybackService and mirrors the service's state in a
 * list-header UI with a thumbnail, play and volume buttons, a status line, a seek bar and a time
 * label. onCreate starts and binds the service; once it connects, the callback is registered and
 * playMusic sends a play intent that carries either a finished download or the stream URL, plus a
 * start offset. While the screen is visible, a Timer posts MSG_UPDATE_PROGRESS once a second to a
 * Handler, which polls duration, position and buffer level into the seek bar and label. Live media
 * disables seeking and rejoins at the clock offset from its start time. mIsVisible and mShouldPlay
 * defer playback to onResume when it becomes due while the screen is hidden.
 */
package com.welnenix.yangsheng.classroom;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.classroom.model.Media;
import com.welnenix.yangsheng.classroom.util.CommonUtil;
import com.welnenix.yangsheng.classroom.util.MyClock;
import com.welnenix.yangsheng.util.ImageUtil;
import com.welnenix.yangsheng.util.MyLog;
import com.welnenix.yangsheng.util.UiUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.thirdparty.xutils.download.DownloadInfo;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class AudioPlayerActivity extends BasePlayerActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener{
	private final static String TAG = "AudioPlayerActivity";

	/**
	 * Period of the progress poll in milliseconds; the first tick is scheduled with no delay.
	 */
	private final static long TICK_TIME = 1000L;

	private final static int MSG_UPDATE_PROGRESS = 4;

	private ImageView mMediaThumb;
	private TextView mMediaTitle;
	private TextView mMediaLecturer;

	private ImageView mPlayButton;
	private ImageView mVolButton;

	private TextView mStatusView;
	private SeekBar mSeekBar;
	private TextView mTimeView;

	private PlaybackService mPlaybackService;
	private Timer mUpdateTimer;
	private boolean isConnected = false;

	private PlaybackService.PlaybackCallback mPlaybackCallback = new PlaybackService.PlaybackCallback() {

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			// Hides the status first, so error codes not matched below leave it hidden while still
			// being logged; returning true reports the error as handled.
			UiUtils.toggleVisibility(mStatusView, View.GONE);

			switch (what) {
				case MediaPlayer.MEDIA_ERROR_IO:
					showStatus(R.string.player_error_io);
					break;
				case MediaPlayer.MEDIA_ERROR_UNKNOWN:
					// Appends the raw codes, so what=1 and extra=-1004 are formatted as
					// "(1,-1004)".
					showStatus(getString(R.string.player_error_unkown, "(" + what + "," + extra + ")"));
					break;
				case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
					showStatus(R.string.player_error_timeout);
					break;
				case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
				case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
					showStatus(R.string.player_error_unspported);
					break;
			}
			MyLog.loge("err=" + "(" + what + "," + extra + ")");

			return true;
		}

		@Override
		public void onPrepared(MediaPlayer mp) {
			// Passes the live flag so a playing live stream shows the stop icon rather than pause.
			updatePlayPause(mMedia.isLive());
			UiUtils.toggleVisibility(mStatusView, View.INVISIBLE);
			// Starts polling only while visible; otherwise onResume starts it.
			if (mIsVisible) {
				startTimer();
			}
		}

		@Override
		public void onCompletion(MediaPlayer mp) {
			mSeekBar.setEnabled(true);
			updatePlayPause();
		}

		@Override
		public boolean onInfo(MediaPlayer mp, int what, int extra) {
			switch (what) {
				case MediaPlayer.MEDIA_INFO_BUFFERING_START:
					showStatus(R.string.player_info_buffering);
					break;
				case MediaPlayer.MEDIA_INFO_BUFFERING_END:
					UiUtils.toggleVisibility(mStatusView, View.INVISIBLE);
					break;
			}

			// Buffering start shows a status and buffering end hides it; other info codes change
			// nothing.
			return false;
		}
	};

	private ServiceConnection mServiceConn = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mPlaybackService = null;
			isConnected = false;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			MyLog.logd(TAG, "--service connected--");
			// The callback is registered before playMusic sends the play intent, so the prepare
			// and error events that follow reach this screen.
			mPlaybackService = ((PlaybackService.PlaybackBinder)service).getService();
			// 注册callback
			mPlaybackService.setCallback(mPlaybackCallback);

			isConnected = true;
			playMusic();
		}
	};

	/**
	 * Built during construction on the main thread, so updateProgress runs there and the Timer
	 * thread never touches views itself.
	 */
	private Handler mHanlder = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
				case MSG_UPDATE_PROGRESS:
					updateProgress();
					break;
			}
		}
	};

	private boolean mShouldPlay = false;
	private boolean mIsVisible = false;

	/**
	 * Holds the percent the user last dragged to, or -1 when no drag value has been recorded since
	 * the touch began.
	 */
	private int mProgress = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A null result only shows a toast; binding below still proceeds.
		if (startService(new Intent(this, PlaybackService.class)) == null) {
			UiUtils.showToast(this, "Start playback service fail");
		}
		doBindService();

		// Requires onAddListHeader to have assigned the header views already, or these fields are
		// null.
		mMediaTitle.setText(mMedia.getTitle());
		mMediaLecturer.setText(getString(R.string.format_lecturer, mMedia.getLecturer().getRealName()));
		ImageLoader.getInstance().displayImage(mMedia.getThumbUrl(), mMediaThumb, ImageUtil.createDisplayOptions());

		initButtonByMode();
	}

	private void initButtonByMode(){
		// Live media cannot be scrubbed; the icon starts as play until onPrepared sets it from the
		// service state.
		if(mMedia.isLive()){
			mSeekBar.setEnabled(false);
		}else{
			mSeekBar.setEnabled(true);
		}

		mPlayButton.setImageResource(R.drawable.clsroom_audio_btn_play);
	}

	@Override
	protected View onCreateFixedHeader(LayoutInflater layoutInflater) {
		View actionBar = layoutInflater.inflate(R.layout.custom_action_bar, null);
		actionBar.findViewById(R.id.button_return).setOnClickListener(this);
		TextView title = (TextView) actionBar.findViewById(R.id.text_title);
		title.setText(R.string.clsroom_title);

		return actionBar;
	}

	@Override
	protected void onVolumeChanged(int direction, int volume) {
		updateVolume(direction, volume);
	}

	@Override
	protected void onAddListHeader(ListView listView, LayoutInflater inflater) {
		View header = inflater.inflate(R.layout.clsroom_fragment_audio_player, null);
		mMediaThumb = (ImageView) header.findViewById(R.id.media_thumb);
		mMediaTitle = (TextView) header.findViewById(R.id.media_title);
		mStatusView = (TextView) header.findViewById(R.id.status_view);
		mMediaLecturer = (TextView) header.findViewById(R.id.media_lecturer);

		mPlayButton = (ImageView) header.findViewById(R.id.btn_play);
		mVolButton = (ImageView) header.findViewById(R.id.btn_vol_control);
		mSeekBar = (SeekBar) header.findViewById(R.id.seek_bar);
		mTimeView = (TextView) header.findViewById(R.id.time);

		mPlayButton.setOnClickListener(this);
		mVolButton.setOnClickListener(this);
		mSeekBar.setOnSeekBarChangeListener(this);

		DisplayMetrics metrics = getScreenInfo();
		int min = Math.min(metrics.widthPixels, metrics.heightPixels);
		// Square thumbnail sized at 30% of the shorter screen side, rounded up: on a 1080x1920
		// screen, min is 1080 and the size is 324 px.
		int thumbSize = (int)Math.ceil(min * 0.3);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(thumbSize, thumbSize);
		mMediaThumb.setLayoutParams(params);

		// Added as a non-selectable header.
		listView.addHeaderView(header, null, false);
	}

	private void playMusic() {
		// Returns silently until the media is ready; onPlayStateChange calls again once live mode
		// begins.
		if (mMedia == null || !mMedia.isReadyToPlay()) {
			return;
		}
		Intent intent = new Intent("com.welnenix.intent.action.PLAY_MUSIC");
		intent.setClass(AudioPlayerActivity.this, PlaybackService.class);
		DownloadInfo downloadInfo = getDownloadInfo();
		// Only a download in the SUCCESS state plays from the local file; any other state streams
		// the play URL.
		Uri uri = (downloadInfo != null && downloadInfo.getState() == HttpHandler.State.SUCCESS) ?
				Uri.fromFile(new File(downloadInfo.getFileSavePath())) : Uri.parse(mMedia.getPlayUrl());
		intent.setDataAndType(uri, "audio/*");

		// Living media starts at the milliseconds elapsed since its start time (started 90,000 ms
		// ago gives 90000); anything else resumes at the saved position.
		long position = readLastPlaybackPosition();
		intent.putExtra("seekWhenPrepared",
				(int)(mMedia.getState() == Media.State.LIVING ?
						MyClock.now().getTime() - mMedia.getStartTime().getTime() : position));

		// Stays shown until onPrepared hides it or onError replaces it.
		showStatus(R.string.player_info_loading);
		if (startService(intent) == null) {
			UiUtils.showToast(this, "Start playback service fail");
		}
	}

	private void stopMusic() {
		// Position is saved only while playing; a paused position is not saved here.
		if (mPlaybackService != null && mPlaybackService.isPlaying()) {
			savePlaybackPosition(mPlaybackService.getCurrentPosition());
		}
		Intent intent = new Intent("com.welnenix.intent.action.STOP_MUSIC");
		intent.setClass(AudioPlayerActivity.this, PlaybackService.class);
		startService(intent);
	}

	private void showStatus(int resId) {
		showStatus(getString(resId));
	}

	private void showStatus(String status) {
		mStatusView.setText(status);
		UiUtils.toggleVisibility(mStatusView, View.VISIBLE);
	}

	public void updateVolume(int direction, int volume){
		// direction is ignored; a volume of 0 or below shows the muted icon.
		if(volume <= 0){
			mVolButton.setImageResource(R.drawable.clsroom_ic_sound_disable);
		}else{
			mVolButton.setImageResource(R.drawable.clsroom_audio_btn_sound);
		}
	}

	private void updateProgress(){
		if(mPlaybackService != null){
			int duration = mPlaybackService.getDuration();
			int current = mPlaybackService.getCurrentPosition();
			int percent = mPlaybackService.getBufferPercentage();
			// A duration of -1 skips the update entirely, leaving the UI unchanged.
			if(duration == -1){
				return;
			}
			updateProgressUi(duration, current, percent);
		}
	}

	private void updateProgressUi(int duration, int current, int percent){
		final boolean isLive = mMedia.isLive();
		if(mSeekBar != null){
			// The bar always uses a 0 to 100 scale: 45,000 ms played of 180,000 gives 25, and the
			// secondary bar shows the buffer percentage; live media pins both bars at 100 and
			// shows elapsed time only.
			mSeekBar.setMax(100);
			if(isLive){
				mSeekBar.setProgress(100);
				mSeekBar.setSecondaryProgress(100);
			}else{
				mSeekBar.setProgress(duration <= 0 ? 0 : (int)(current * 100f / duration));
				mSeekBar.setSecondaryProgress(percent);
			}
		}

		if(mTimeView != null){
			String str = isLive ? CommonUtil.timeToStr(current) : (CommonUtil.timeToStr(current) + "/" + CommonUtil.timeToStr(duration));
			mTimeView.setText(str);
		}
	}

	@Override
	public void onPlayStateChange(Media media, Media.State oldState, Media.State newState) {
		super.onPlayStateChange(media, oldState, newState);
		// Only the WAITING to LIVING change starts playback; while hidden, it is deferred through
		// mShouldPlay to onResume.
		if (oldState == Media.State.WAITING && newState == Media.State.LIVING) {
			MyLog.logd(TAG, "--enter live mode--");
			initButtonByMode();
			if (mIsVisible) {
				playMusic();
			} else {
				mShouldPlay = true;
			}
		} else if (newState == Media.State.PLAYED){
			mSeekBar.setEnabled(true);
			updatePlayPause();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MyLog.logd(TAG, "--onResume--");
		mIsVisible = true;

		if (mShouldPlay) {
			playMusic();
			mShouldPlay = false;
		}

		startTimer();
	}

	@Override
	protected void onPause() {
		MyLog.logd(TAG, "--onPause--");
		mIsVisible = false;

		// Stops playback when requested and marks it to restart on the next onResume.
		if (mNeedPause) {
			stopMusic();
			mNeedPause = false;
			mShouldPlay = true;
		}
		stopTimer();
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(mPlaybackService != null){
			int position = mPlaybackService.getCurrentPosition();
			// A position at or past the duration is saved as 0, so 180000 of 180000 is stored as 0
			// and the next open starts from the beginning.
			savePlaybackPosition(position >= mPlaybackService.getDuration() ? 0 : position);
		}
		stopTimer();
		doUnbindService();

		// The service was both started and bound, so it is stopped explicitly after unbinding.
		Intent intent = new Intent();
		intent.setClass(this, PlaybackService.class);
		stopService(intent);
	}

	private void doBindService() {
		Intent intent = new Intent();
		intent.setClass(this, PlaybackService.class);
		bindService(intent, mServiceConn, Context.BIND_AUTO_CREATE);
	}

	private void doUnbindService() {
		// Unbinds even before onServiceConnected has run. mServiceConn is cleared so this does not
		// run twice.
		if (mServiceConn != null) {
			unbindService(mServiceConn);
			isConnected = false;
			mServiceConn = null;
		}
	}

	private void startTimer(){
		// onPrepared and onResume can both call this; the guard keeps a single timer running.
		if(mUpdateTimer != null){
			return;
		}

		mUpdateTimer = new Timer();
		mUpdateTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				mHanlder.sendEmptyMessage(MSG_UPDATE_PROGRESS);
			}
		}, 0, TICK_TIME);
	}

	private void stopTimer(){
		if(mUpdateTimer != null){
			// Cleared after cancel so startTimer can create a fresh Timer, since a cancelled Timer
			// cannot schedule new tasks.
			mUpdateTimer.cancel();
			mUpdateTimer = null;
		}
	}

	private void updatePlayPause() {
		updatePlayPause(false);
	}

	private void updatePlayPause(boolean isLive) {
		if (mPlaybackService == null) {
			return;
		}
		if (mPlaybackService.isPlaying()) {
			if (isLive) {
				mPlayButton.setImageResource(R.drawable.clsroom_audio_btn_stop);
			} else {
				mPlayButton.setImageResource(R.drawable.clsroom_audio_btn_pause);
			}
		} else {
			mPlayButton.setImageResource(R.drawable.clsroom_audio_btn_play);
		}
	}

	private void updateStopRewind() {
		if (mPlaybackService == null) {
			return;
		}
		if (mPlaybackService.isPlaying()) {
			mPlaybackService.pause();
			mPlayButton.setImageResource(R.drawable.clsroom_audio_btn_play);
		} else {
			// Resuming live playback seeks to the current clock offset, so it rejoins the live
			// point rather than where it was paused.
			if(mMedia.isLive()){
				long time = MyClock.now().getTime() - mMedia.getStartTime().getTime();
				mPlaybackService.seekTo((int) time);
			}
			mPlaybackService.start();
			mPlayButton.setImageResource(R.drawable.clsroom_audio_btn_stop);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		if (id == R.id.btn_play) {
			// Live media goes through stop and rejoin; other media toggles pause and refreshes the
			// icon.
			if (mMedia != null && mMedia.isLive()) {
				updateStopRewind();
			} else {
				togglePlay();
				updatePlayPause();
			}
		} else if (id == R.id.button_return) {
			onBackPressed();
		} else if (id == R.id.btn_vol_control) {
			toggleMusiceMute();
		}
	}

	private void togglePlay(){
		if(mPlaybackService != null){
			if(mPlaybackService.isPlaying()){
				mPlaybackService.pause();
			}else{
				mPlaybackService.start();
			}
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only drags by the user are recorded; progress set by updateProgressUi is ignored.
		if(fromUser){
			mProgress = progress;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Reset on touch so a touch that never moves the thumb does not seek.
		mProgress = -1;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if(mPlaybackService != null && mProgress >= 0){
			int current = mPlaybackService.getCurrentPosition();
			int duration = mPlaybackService.getDuration();
			if(duration <= 0){
				return;
			}

			// Seeks only if the target differs from the current percent in a direction the service
			// allows: with a duration of 200,000 and a position of 50,000 (25%), dropping at 60
			// seeks forward to 120000 and starts playback.
			int percent = (int)(current * 100f / duration);
			boolean shouldSeek = (mProgress > percent && mPlaybackService.canSeekForward()) ||
					(mProgress < percent && mPlaybackService.canSeekBackward());
			if(shouldSeek){
				mPlaybackService.seekTo((int)((float) duration * mProgress / 100f));
				mPlaybackService.start();
				updatePlayPause();
			}
		}
	}
}
