/*
 * Process-wide singleton that holds the list page and row index of the item being viewed, plus a
 * flag the list reads to decide whether to refresh.
 */
package com.welnenix.yangsheng.model;

import com.welnenix.yangsheng.activity.MainPage;

/**
 * 记住列表页中正在查看的那一条（所在的页面和位置），详情页里的改动（评论数、点赞）
 * 写回该条目，并标记列表数据已改变，回到列表时刷新
 */
public class UpdateManager {
    private static UpdateManager sInstance = null;

    private MainPage mCurrentPage = null;
    /**
     * Stays -1 until setKeepWatchPageListData is first called.
     */
    private int mDataListIndex = -1;
    /**
     * This class never clears it; only setmDataIsChange changes it.
     */
    private boolean mDataIsChange = false;

    public static synchronized UpdateManager getInstance() {
        if (sInstance == null) {
            sInstance = new UpdateManager();
        }
        return sInstance;
    }

    /**
     * 进入详情前记下列表页和条目的位置
     */
    public void setKeepWatchPageListData(MainPage page, int index) {
        mCurrentPage = page;
        mDataListIndex = index;
    }

    public MainPage getmCurrentPage() {
        return mCurrentPage;
    }

    public int getmDataListIndex() {
        return mDataListIndex;
    }

    public boolean ismDataIsChange() {
        return mDataIsChange;
    }

    public void setmDataIsChange(boolean dataIsChange) {
        mDataIsChange = dataIsChange;
    }
}
