// Stand-in for SmartRefreshLayout 1.0's RefreshFooter, written from the app's calls (the app
// sets its own footer): a view the layout shows below its content when pulled up, and tells how
// far it is pulled, when loading runs and ends, and whether there is more data.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {

    View getView();

    /** percent is the pull distance over the footer's height: 1 and above means release to load. */
    default void onPulling(float percent) {
    }

    default void onLoading() {
    }

    default void onFinish(boolean success) {
    }

    default void setNoMoreData(boolean noMoreData) {
    }
}
