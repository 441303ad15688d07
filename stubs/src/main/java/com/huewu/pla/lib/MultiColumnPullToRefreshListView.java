// Stand-in for PinterestLikeAdapterView's MultiColumnPullToRefreshListView, written from the
// app's calls. The app only adds header views to it, through the library's short name c(View);
// they are stacked in the order they are added.
package com.huewu.pla.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.huewu.pla.lib.internal.PLA_AbsListView;

public class MultiColumnPullToRefreshListView extends PLA_AbsListView {

    private int headerCount;

    public MultiColumnPullToRefreshListView(Context context) {
        this(context, null);
    }

    public MultiColumnPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds a header view below the ones added before. */
    public void c(View header) {
        addView(header, headerCount++);
    }
}
