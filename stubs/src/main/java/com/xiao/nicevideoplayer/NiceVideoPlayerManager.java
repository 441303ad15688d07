// Stand-in for NiceVideoPlayer's NiceVideoPlayerManager, written from the app's calls: it knows
// the player that played last and pauses, resumes or releases it.
package com.xiao.nicevideoplayer;

public class NiceVideoPlayerManager {

    private static NiceVideoPlayerManager instance;

    private NiceVideoPlayer current;

    private NiceVideoPlayerManager() {
    }

    public static synchronized NiceVideoPlayerManager instance() {
        if (instance == null) {
            instance = new NiceVideoPlayerManager();
        }
        return instance;
    }

    NiceVideoPlayer getCurrentNiceVideoPlayer() {
        return current;
    }

    void setCurrentNiceVideoPlayer(NiceVideoPlayer player) {
        if (current != null && current != player) {
            current.releasePlayer();
        }
        current = player;
    }

    public void suspendNiceVideoPlayer() {
        if (current != null && current.isPlaying()) {
            current.pause();
        }
    }

    public void resumeNiceVideoPlayer() {
        if (current != null && current.isPaused()) {
            current.restart();
        }
    }

    public void releaseNiceVideoPlayer() {
        if (current != null) {
            NiceVideoPlayer player = current;
            current = null;
            player.releasePlayer();
        }
    }

    /**
     * Whether the back key was used to leave full screen or a small window. This player never
     * leaves its place in the layout, so there is nothing to leave.
     */
    public boolean onBackPressd() {
        return false;
    }
}
