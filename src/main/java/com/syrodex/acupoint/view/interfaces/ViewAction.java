/*
 * Contract for player overlays that can be shown, reset, and told why they hide.
 */
package com.syrodex.acupoint.view.interfaces;

/**
 * 播放器上层可显示、隐藏的控件（控制条、手势层）。
 */
public interface ViewAction {

    /**
     * 隐藏的原因：Normal 为普通隐藏（点按、超时），End 为播放结束后的隐藏。
     */
    enum HideType {
        Normal,
        End
    }

    void show();

    void reset();

    void setHideType(HideType hideType);
}
