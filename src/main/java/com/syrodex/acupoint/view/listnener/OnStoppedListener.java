/*
 * Callback whose single method is invoked when the player stops.
 */
package com.syrodex.acupoint.view.listnener;

/**
 * 播放器停止时回调。
 */
public interface OnStoppedListener {
    void onStop();
}
