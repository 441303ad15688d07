/*
 * Pull-to-refresh container that also triggers a load when its ListView is scrolled to the end. On
 * layout it finds the first ListView child and registers itself as that list's scroll listener.
 * onScroll then fires the load listener. A loading flag blocks repeat loads until the caller
 * clears it with setLoading(false).
 */
package com.welnenix.yangsheng.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 下拉刷新，列表滑到底部时加载更多
 */
public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    public interface OnLoadListener {
        void onLoad();
    }

    private ListView mListView;
    private OnLoadListener mOnLoadListener;
    private boolean mIsLoading = false;

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The search runs until a ListView is found; if none exists yet, it is retried on every
        // later layout pass.
        if (mListView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof ListView) {
                    mListView = (ListView) child;
                    mListView.setOnScrollListener(this);
                    break;
                }
            }
        }
    }

    public void setOnLoadListener(OnLoadListener listener) {
        mOnLoadListener = listener;
    }

    /**
     * 加载更多结束时设为 false
     */
    public void setLoading(boolean loading) {
        mIsLoading = loading;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first visible 10, 5 visible, 15 total gives 15 >= 15, so the end of the list is
        // on screen. An empty list never counts as being at the bottom.
        boolean atBottom = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
        // Skipped while refreshing or already loading, and when every item fits on screen, so a
        // short list never loads more on its own.
        if (atBottom && !mIsLoading && !isRefreshing() && mOnLoadListener != null
                && visibleItemCount < totalItemCount) {
            mIsLoading = true;
            mOnLoadListener.onLoad();
        }
    }
}
