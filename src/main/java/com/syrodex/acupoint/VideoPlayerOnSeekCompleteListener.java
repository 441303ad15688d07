/*
 * Relays the player's seek-completed event to the course detail screen's
 * sourceVideoPlayerSeekComplete, holding the screen through a weak reference fixed at
 * construction.
 */
package com.syrodex.acupoint;

import com.aliyun.player.IPlayer;

import java.lang.ref.WeakReference;

/**
 * 课程视频的seek 完成回调，转给课程详情页。只弱引用页面，页面销毁后回调不再生效。
 */
class VideoPlayerOnSeekCompleteListener implements IPlayer.OnSeekCompleteListener {
    private final WeakReference<StudyTcmDetailsActivity> weakReference;

    VideoPlayerOnSeekCompleteListener(StudyTcmDetailsActivity activity) {
        this.weakReference = new WeakReference<>(activity);
    }

    @Override
    public void onSeekComplete() {
        StudyTcmDetailsActivity activity = weakReference.get();
        // This listener takes no ad flag, so every seek completion reaches the screen as long as
        // the screen is still reachable.
        if (activity != null) {
            activity.sourceVideoPlayerSeekComplete();
        }
    }
}
