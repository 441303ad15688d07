/*
 * Declares one boolean query and three void callbacks for player state.
 */
package com.xiao.nicevideoplayer.connector;

public interface INiceVideoPlayerStateListener {

    boolean isExitFullScreen();

    void onCanPlayer(boolean canPlay);

    void onPlayerCompleted();

    void onPlayerNewStart();

}
