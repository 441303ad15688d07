/*
 * Relays each player state change to the course detail screen's sourceVideoPlayerStateChanged. The
 * screen reference and the ad flag are both set once, in the constructor.
 */
package com.syrodex.acupoint;

import com.aliyun.player.IPlayer;

import java.lang.ref.WeakReference;

/**
 * 课程视频的播放状态改变回调，转给课程详情页，广告视频（isAdvPlayer）的回调不处理。只弱引用页面，页面销毁后回调不再生效。
 */
class VideoPlayerStateChangedListener implements IPlayer.OnStateChangedListener {
    private final WeakReference<StudyTcmDetailsActivity> weakReference;
    private final boolean isAdvPlayer;

    VideoPlayerStateChangedListener(StudyTcmDetailsActivity activity, boolean isAdvPlayer) {
        this.weakReference = new WeakReference<>(activity);
        this.isAdvPlayer = isAdvPlayer;
    }

    @Override
    public void onStateChanged(int state) {
        StudyTcmDetailsActivity activity = weakReference.get();
        if (activity != null && !isAdvPlayer) {
            // The state int is passed through exactly as the player gave it; its values are
            // defined by the player library.
            activity.sourceVideoPlayerStateChanged(state);
        }
    }
}
