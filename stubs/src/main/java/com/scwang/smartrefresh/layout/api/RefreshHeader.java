// Stand-in for SmartRefreshLayout 1.0's RefreshHeader, written from the app's calls: a view the
// layout shows above its content when pulled down, and tells how far it is pulled and when the
// refresh runs and ends.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {

    View getView();

    /** percent is the pull distance over the header's height: 1 and above means release to refresh. */
    default void onPulling(float percent) {
    }

    default void onRefreshing() {
    }

    default void onFinish() {
    }
}
