/*
 * Builds a video area inside a given container: a FrameLayout holding a VideoView covered by a
 * full-size preview image. The constructor calls the abstract methods for the activity, size,
 * cover, paths and autoplay choice, so they must work before the subclass's own fields are
 * initialized. Tapping the cover, or autoplay, hides the cover and starts playback. The host
 * forwards its lifecycle calls, so playback pauses and later resumes at the saved position.
 */
package com.welnenix.yangsheng.view;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import java.io.File;

/**
 * 在容器中放一个视频播放区：未播放时显示封面，点击后播放（本地有缓存时播放缓存的文件）；
 * 宿主在 onResume / onPause / onDestroy 时转调
 */
public abstract class SurfaceVideoViewCreator {
    private final FrameLayout mLayout;
    private final VideoView mVideoView;
    private final ImageView mPreview;
    /**
     * A value of -1 means there is nothing to resume; onPause stores the position in milliseconds,
     * but only if the video was playing.
     */
    private int mPausedPosition = -1;

    public SurfaceVideoViewCreator(View container) {
        Activity activity = getActivity();
        mLayout = new FrameLayout(activity);
        mVideoView = new VideoView(activity);
        mLayout.addView(mVideoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mPreview = new ImageView(activity);
        mPreview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mLayout.addView(mPreview, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        mPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
        // A width of 0 or less falls back to MATCH_PARENT; the height is used exactly as given.
        int width = getSurfaceWidth();
        ((ViewGroup) container).addView(mLayout, new ViewGroup.LayoutParams(
                width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT, getSurfaceHeight()));
        setThumbImage(mPreview);
        if (setAutoPlay()) {
            play();
        }
    }

    private void play() {
        String cache = getSecondVideoCachePath();
        // The cache file is used only when its path is non-empty and the file exists; otherwise
        // getVideoPath is used.
        String path = !TextUtils.isEmpty(cache) && new File(cache).exists() ? cache : getVideoPath();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        mPreview.setVisibility(View.GONE);
        // Paths starting with / are treated as files; anything else is parsed as a URI, such as an
        // http address.
        mVideoView.setVideoURI(path.startsWith("/") ? Uri.fromFile(new File(path)) : Uri.parse(path));
        mVideoView.start();
    }

    public void onResume() {
        if (mPausedPosition >= 0) {
            mVideoView.seekTo(mPausedPosition);
            mVideoView.start();
            // Reset so that a later onResume without a new pause does not seek again.
            mPausedPosition = -1;
        }
    }

    public void onPause() {
        if (mVideoView.isPlaying()) {
            mPausedPosition = mVideoView.getCurrentPosition();
            mVideoView.pause();
        }
    }

    public void onDestroy() {
        mVideoView.stopPlayback();
    }

    protected abstract int getSurfaceWidth();

    protected abstract int getSurfaceHeight();

    protected abstract Activity getActivity();

    protected abstract void setThumbImage(ImageView preview);

    protected abstract String getVideoPath();

    /** 本地缓存的视频文件，没有时为 null */
    protected abstract String getSecondVideoCachePath();

    protected abstract boolean setAutoPlay();
}
