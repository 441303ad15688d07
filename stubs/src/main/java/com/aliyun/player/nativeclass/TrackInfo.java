// Stand-in for the Aliyun player's TrackInfo, written from the app's calls.
package com.aliyun.player.nativeclass;

public class TrackInfo {

    public enum Type { TYPE_VIDEO, TYPE_AUDIO, TYPE_SUBTITLE, TYPE_VOD }

    private String vodDefinition;

    public String getVodDefinition() {
        return vodDefinition;
    }
}
