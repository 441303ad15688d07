/*
 * Adds nothing to TagListView; it only forwards both constructors so layouts can use this class
 * name.
 */
package com.welnenix.yangsheng.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 多行排列的容器（与 TagListView 是同一个）
 */
public class FlowLayout extends TagListView {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
