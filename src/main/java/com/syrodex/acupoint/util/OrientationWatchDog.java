/*
 * Turns raw sensor degrees into three orientations and calls the listener only when the
 * orientation changes. Readings in the gaps between bands, such as 45 or 200 degrees, are dropped,
 * so the last orientation holds until a new band is entered. Nothing is tracked until a listener
 * is set, and the starting state is portrait.
 */
package com.syrodex.acupoint.util;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * 按重力感应判断手机的朝向：竖持、向左横持（正向横屏）、向右横持（反向横屏），朝向改变时通知监听者。
 * 开始监听用 {@link #enable()}。
 */
public class OrientationWatchDog extends OrientationEventListener {

    private enum Orientation {
        Portrait, LandForward, LandReverse
    }

    private OnOrientationListener mListener;
    /**
     * Starts as portrait, so a first reading in the portrait band fires nothing.
     */
    private Orientation mLast = Orientation.Portrait;

    public OrientationWatchDog(Context context) {
        super(context.getApplicationContext());
    }

    public void setOnOrientationListener(OnOrientationListener listener) {
        mListener = listener;
    }

    @Override
    public void onOrientationChanged(int degree) {
        if (degree == ORIENTATION_UNKNOWN || mListener == null) {
            return;
        }
        Orientation now;
        // Bands: 0 to 29 and 331 to 359 are portrait, 241 to 299 forward landscape, 61 to 119
        // reverse landscape; for example 270 gives LandForward.
        if (degree < 30 || degree > 330) {
            now = Orientation.Portrait;
        } else if (degree > 240 && degree < 300) {
            now = Orientation.LandForward;
        } else if (degree > 60 && degree < 120) {
            now = Orientation.LandReverse;
        } else {
            return;
        }
        if (now == mLast) {
            return;
        }
        // Taken before mLast is overwritten; turning straight from one landscape to the other
        // passes false.
        boolean fromPortrait = mLast == Orientation.Portrait;
        mLast = now;
        switch (now) {
            case Portrait:
                // Always true, because a change into portrait can only come from one of the two
                // landscape states.
                mListener.changedToPortrait(true);
                break;
            case LandForward:
                mListener.changedToLandForwardScape(fromPortrait);
                break;
            default:
                mListener.changedToLandReverseScape(fromPortrait);
                break;
        }
    }

    public interface OnOrientationListener {
        void changedToLandForwardScape(boolean fromPort);

        void changedToLandReverseScape(boolean fromPort);

        void changedToPortrait(boolean fromLand);
    }
}
