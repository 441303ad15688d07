// Stand-in for the Aliyun player's MediaInfo, written from the app's calls: what is known of the
// prepared media.
package com.aliyun.player.nativeclass;

import java.util.ArrayList;
import java.util.List;

public class MediaInfo {

    private final List<Thumbnail> thumbnails = new ArrayList<>();
    private final List<TrackInfo> tracks = new ArrayList<>();
    private int duration;

    public List<Thumbnail> getThumbnailList() {
        return thumbnails;
    }

    public List<TrackInfo> getTrackInfos() {
        return tracks;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
