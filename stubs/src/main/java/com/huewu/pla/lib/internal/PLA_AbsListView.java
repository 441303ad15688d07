// Stand-in for PinterestLikeAdapterView's PLA_AbsListView, written from the app's calls: the
// base of the waterfall list, here a vertical stack of the views added to it, and the layout
// params its rows take (a width; the height wraps the content).
package com.huewu.pla.lib.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class PLA_AbsListView extends LinearLayout {

    public PLA_AbsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public static class LayoutParams extends android.view.ViewGroup.LayoutParams {

        public LayoutParams(int width) {
            super(width, WRAP_CONTENT);
        }
    }
}
