package com.welnenix.common.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The nested pager of com.other.view under the name the course screens use.
 */
public class NestedViewPager extends com.other.view.NestedViewPager {

    public NestedViewPager(Context context) {
        super(context);
    }

    public NestedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
