/*
 * Builds the video lesson screen on top of BasePlayerActivity. A fixed header holds the action bar
 * and a VideoView sized to 16:9, and a list header shows the lesson title and lecturer from
 * mMedia. Playback goes through play(), both on resume and when the lesson's state changes to
 * LIVING, and play() does nothing until mMedia is ready. onPause stores the current position with
 * savePlaybackPosition, and play() reads it back with readLastPlaybackPosition to seek on the next
 * start.
 */
package com.welnenix.yangsheng.classroom;

import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.classroom.model.Media;

/**
 * 课堂的视频课：顶部是标题栏和视频，下面是课的标题和讲师。开讲后才播放，离开时记下播放位置。
 */
public class VideoPlayerActivity extends BasePlayerActivity implements View.OnClickListener {
	/**
	 * Assigned only in onCreateFixedHeader; onResume, onPause and play() use it without a null
	 * check, so the header must exist before they run.
	 */
	private VideoView mVideoView;

	@Override
	protected View onCreateFixedHeader(LayoutInflater layoutInflater) {
		LinearLayout header = new LinearLayout(this);
		header.setOrientation(LinearLayout.VERTICAL);
		View actionBar = layoutInflater.inflate(R.layout.custom_action_bar, null);
		// The action bar's return button uses this activity as its listener, so onClick below
		// handles it.
		actionBar.findViewById(R.id.button_return).setOnClickListener(this);
		((TextView) actionBar.findViewById(R.id.text_title)).setText(R.string.clsroom_title);
		header.addView(actionBar);

		mVideoView = new VideoView(this);
		mVideoView.setMediaController(new MediaController(this));
		// Example: a 1080-pixel-wide screen gives a video 1080 * 9 / 16 = 607 pixels tall, because
		// integer division drops the .5.
		DisplayMetrics metrics = getScreenInfo();
		// 16:9 at the screen width
		header.addView(mVideoView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, metrics.widthPixels * 9 / 16));
		return header;
	}

	@Override
	protected void onAddListHeader(ListView listView, LayoutInflater inflater) {
		TextView info = new TextView(this);
		info.setPadding(24, 24, 24, 24);
		info.setText(mMedia.getTitle() + "\n"
				+ getString(R.string.format_lecturer, mMedia.getLecturer().getRealName()));
		// Added with isSelectable false, so tapping the title block gives no item click.
		listView.addHeaderView(info, null, false);
	}

	@Override
	protected void onVolumeChanged(int direction, int volume) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after super, so a lesson that is already live or finished starts again at the saved
		// position when the screen returns.
		play();
	}

	@Override
	protected void onPause() {
		// A video paused by the user keeps its place too; a finished one does not.
		if (mVideoView.isPlaying() || (mVideoView.getCurrentPosition() > 0
				&& mVideoView.getCurrentPosition() < mVideoView.getDuration())) {
			// Example: a video stopped at 30000 ms of 600000 ms lies between 0 and the duration,
			// so 30000 is saved. One played to 600000 and no longer playing saves nothing.
			savePlaybackPosition(mVideoView.getCurrentPosition());
			mVideoView.pause();
		}
		super.onPause();
	}

	@Override
	public void onPlayStateChange(Media media, Media.State oldState, Media.State newState) {
		// The base class handles the change first; only a move to LIVING starts playback here, and
		// play() checks mMedia again.
		super.onPlayStateChange(media, oldState, newState);
		if (newState == Media.State.LIVING) {
			play();
		}
	}

	private void play() {
		// A WAITING lesson, or one with an empty play URL, returns here without touching the
		// VideoView.
		if (!mMedia.isReadyToPlay()) {
			return;
		}
		mVideoView.setVideoURI(Uri.parse(mMedia.getPlayUrl()));
		// The stored long position is cast to int milliseconds for seekTo.
		mVideoView.seekTo((int) readLastPlaybackPosition());
		mVideoView.start();
	}

	@Override
	public void onClick(View v) {
		// Every click sent to this listener, which here is only the action bar's return button,
		// acts as the back key.
		onBackPressed();
	}
}
