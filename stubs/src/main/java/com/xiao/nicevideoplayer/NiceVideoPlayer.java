// Stand-in for NiceVideoPlayer (the app's fork), written from the app's calls. A frame that holds
// its controller and keeps the player's state: source, download path, playing/paused and the
// position. There is no decoder behind it, so nothing is drawn but the controller's cover.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Map;

public class NiceVideoPlayer extends FrameLayout {

    static final int STATE_IDLE = 0;
    static final int STATE_PLAYING = 1;
    static final int STATE_PAUSED = 2;

    private TxVideoPlayerController controller;
    private String url;
    private Map<String, String> headers;
    private String downloadPath;
    private boolean continueFromLastPosition = true;
    private int state = STATE_IDLE;
    private long position;
    private long startedAt;

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xff000000);
    }

    public void setController(TxVideoPlayerController controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        controller.setNiceVideoPlayer(this);
        addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    public void continueFromLastPosition(boolean continueFromLastPosition) {
        this.continueFromLastPosition = continueFromLastPosition;
    }

    /** Where the fork keeps the downloaded copy of the video. */
    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public void start() {
        if (state == STATE_PLAYING || url == null) {
            return;
        }
        NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
        if (state == STATE_IDLE && !continueFromLastPosition) {
            position = 0;
        }
        startedAt = SystemClock.uptimeMillis();
        setState(STATE_PLAYING);
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            position = getCurrentPosition();
            setState(STATE_PAUSED);
        }
    }

    public void restart() {
        if (state == STATE_PAUSED) {
            startedAt = SystemClock.uptimeMillis();
            setState(STATE_PLAYING);
        }
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    /** Nothing is streamed, so the player never waits on a buffer. */
    public boolean isBufferingPlaying() {
        return false;
    }

    public boolean isPaused() {
        return state == STATE_PAUSED;
    }

    public long getCurrentPosition() {
        return state == STATE_PLAYING ? position + SystemClock.uptimeMillis() - startedAt : position;
    }

    /** Stops playing and goes back to the cover; the position is kept for continueFromLastPosition. */
    public void releasePlayer() {
        position = getCurrentPosition();
        setState(STATE_IDLE);
        if (NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer() == this) {
            NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(null);
        }
    }

    private void setState(int newState) {
        state = newState;
        if (controller != null) {
            controller.onPlayStateChanged(newState);
        }
    }
}
