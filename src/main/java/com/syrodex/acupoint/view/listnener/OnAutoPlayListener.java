/*
 * Callback whose single method is invoked when auto-play begins.
 */
package com.syrodex.acupoint.view.listnener;

/**
 * 自动播放开始时回调。
 */
public interface OnAutoPlayListener {
    void onAutoPlayStarted();
}
