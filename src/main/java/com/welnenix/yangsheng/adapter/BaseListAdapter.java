/*
 * Fixes ArrayListAdapter's element type to Object, so rows of any type can share one adapter.
 */
package com.welnenix.yangsheng.adapter;

import android.content.Context;

/**
 * 不限定数据类型的列表 Adapter，子类只需实现 getView
 */
public abstract class BaseListAdapter extends ArrayListAdapter<Object> {

    public BaseListAdapter(Context context) {
        super(context);
    }
}
