/*
 * Shows a full-screen guide overlay, built from GuideItems, on top of an activity's decor view,
 * which is cast to FrameLayout. setGuideItemList must come before showGuide, because the list goes
 * into the GuideView constructor. The overlay is padded by the status bar height and removed on
 * the first finger-up. mIsShowing is never cleared, so one instance shows its overlay at most
 * once.
 */
package com.syrodex.acupoint.guide;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

public class FunctionGuide {
    private Activity mActivity = null;
    private FrameLayout mParent = null;
    private List<GuideItem> mItemList = null;
    private GuideView mGuideView = null;
    private boolean mIsShowing = false;

    public FunctionGuide(Activity activity) {
        mActivity = activity;
        mParent = (FrameLayout) activity.getWindow().getDecorView();
    }

    public void setGuideItemList(List<GuideItem> itemList) {
        mItemList = itemList;
    }

    public void showGuide() {
        if(!mIsShowing) {
            mIsShowing = true;
            mGuideView = new GuideView(mActivity, mItemList);
            int statusBarHeight = ScreenUtils.getStatusBarHeight(mActivity);
            mGuideView.setPadding(0, statusBarHeight, 0, 0);
            mParent.addView(mGuideView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            mGuideView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only ACTION_UP dismisses the overlay and consumes the event; other actions
                    // return false.
                    if(MotionEvent.ACTION_UP == event.getAction()) {
                        dismissGuide();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    private void dismissGuide() {
        mGuideView.recycler();
        mParent.removeView(mGuideView);
    }
}
