/*
 * A host screen implements this so a MainPopupPage can ask to be slid in or out, close the app, or
 * pass actions and their results up to the host.
 */
package com.welnenix.yangsheng.model;

import android.app.Activity;

import com.welnenix.yangsheng.activity.MainPopupPage;

/**
 * 滑出界面（MainPopupPage）的宿主：弹出、收起界面，转交界面里的操作
 */
public interface IPopupView {
    void popupView(MainPopupPage popupPage);

    /**
     * @param direction 滑入的方向
     * @param isFull    是否全屏
     */
    void popupView(MainPopupPage popupPage, int direction, boolean isFull);

    /**
     * @return 是否已收起
     */
    boolean hideView(MainPopupPage popupPage);

    void exitApp();

    void doAction(String action, String... str);

    void onActionResult(Activity caller, String action, Object resultData);
}
