/*
 * A text view used as a tab label; both constructors only pass through to AppCompatTextView, so it
 * behaves exactly like its parent.
 */
package com.welnenix.yangsheng.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 问答页顶部的标签
 */
public class MyTabView extends AppCompatTextView {

    public MyTabView(Context context) {
        super(context);
    }

    public MyTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
