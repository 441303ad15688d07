/*
 * Relays each player info event, such as progress or buffering, to the course detail screen's
 * sourceVideoPlayerInfo. The screen reference and the ad flag are both fixed at construction.
 */
package com.syrodex.acupoint;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoBean;

import java.lang.ref.WeakReference;

/**
 * 课程视频的播放信息（进度、缓冲等）回调，转给课程详情页，广告视频（isAdvPlayer）的回调不处理。只弱引用页面，页面销毁后回调不再生效。
 */
class VideoPlayerInfoListener implements IPlayer.OnInfoListener {
    private final WeakReference<StudyTcmDetailsActivity> weakReference;
    private final boolean isAdvPlayer;

    VideoPlayerInfoListener(StudyTcmDetailsActivity activity, boolean isAdvPlayer) {
        this.weakReference = new WeakReference<>(activity);
        this.isAdvPlayer = isAdvPlayer;
    }

    @Override
    public void onInfo(InfoBean infoBean) {
        StudyTcmDetailsActivity activity = weakReference.get();
        if (activity != null && !isAdvPlayer) {
            // The InfoBean is handed over exactly as the player delivered it, so the screen reads
            // its type and value itself.
            activity.sourceVideoPlayerInfo(infoBean);
        }
    }
}
