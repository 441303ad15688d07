/*
 * Generic click callback giving the clicked view, its position and its item typed as T.
 */
package com.welnenix.yangsheng.interfaces;

import android.view.View;

/**
 * RecyclerView 条目点击，带上该条目的数据
 */
public interface OnRecyclerViewItemClickListener<T> {
    void onItemClick(View view, int position, T data);
}
