/*
 * PopupWindow that, on API 24 and later, resizes itself before each showAsDropDown so it fills
 * only the space between the anchor's visible bottom and the screen bottom.
 */
package com.syrodex.acupoint.view;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 在锚点下方弹出的整屏弹窗。Android 7.0 起全高的弹窗会盖住锚点，这里把高度限制在锚点以下。
 */
public class CompatibilityPopupWindow extends PopupWindow {

    public CompatibilityPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            // For example, a screen height of 1920 and an anchor bottom of 300 give a height of
            // 1620.
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }
}
