/*
 * Shows a centered PopupWindow with a volume percentage during a drag. showVolumeDialog records
 * the start volume, and updateVolumeDialog derives the new volume from it and a drag percentage.
 * dismissVolumeDialog closes the window and clears it, so the next show starts fresh.
 */
package com.syrodex.acupoint.view.gesture;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 手势调节时居中显示的提示框（音量百分比）。
 */
public class GestureDialogManager {

    private final Activity mActivity;
    private PopupWindow mVolumeDialog;
    private TextView mVolumeText;
    /** 开始拖动时的音量（0-100） */
    private float mInitVolume;

    public GestureDialogManager(Activity activity) {
        mActivity = activity;
    }

    /**
     * 显示音量框；已在显示时保持拖动开始时的音量不变。
     */
    public void showVolumeDialog(View parent, float currentVolume) {
        // A call made while the popup is showing keeps the earlier mInitVolume.
        if (mVolumeDialog != null && mVolumeDialog.isShowing()) {
            return;
        }
        mInitVolume = currentVolume;
        mVolumeText = new TextView(mActivity);
        mVolumeText.setTextColor(Color.WHITE);
        mVolumeText.setBackgroundColor(0xB0000000);
        int padding = (int) (16 * mActivity.getResources().getDisplayMetrics().density);
        mVolumeText.setPadding(padding, padding, padding, padding);
        showVolume(currentVolume);
        mVolumeDialog = new PopupWindow(mVolumeText, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup is stored even when showing is skipped, so dismissVolumeDialog clears it
        // either way.
        if (!mActivity.isFinishing()) {
            mVolumeDialog.showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 按向上拖过的高度百分比（向下为负）改变音量。
     *
     * @param changePercent 拖动距离占视频高度的百分比，向下为正
     * @return 新的音量（0-100）
     */
    public float updateVolumeDialog(int changePercent) {
        // The result is clamped to 0..100: a start of 50 with change 20 gives 30, while change -70
        // gives 120, which is clamped to 100.
        float volume = Math.max(0, Math.min(100, mInitVolume - changePercent));
        showVolume(volume);
        return volume;
    }

    private void showVolume(float volume) {
        if (mVolumeText != null) {
            // The percentage is truncated for display; 45.8 prints as 45.
            mVolumeText.setText("音量 " + (int) volume + "%");
        }
    }

    public void dismissVolumeDialog() {
        if (mVolumeDialog != null && mVolumeDialog.isShowing()) {
            mVolumeDialog.dismiss();
        }
        mVolumeDialog = null;
    }

    /**
     * 亮度调节没有开放（左半屏的竖向拖动不处理），没有亮度框可关。
     */
    public void dismissBrightnessDialog() {
    }
}
