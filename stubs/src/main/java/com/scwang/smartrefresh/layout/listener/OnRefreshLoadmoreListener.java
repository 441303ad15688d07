// Stand-in for SmartRefreshLayout 1.0's OnRefreshLoadmoreListener, written from the app's calls.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadmoreListener extends OnLoadmoreListener {

    void onRefresh(RefreshLayout refreshLayout);
}
