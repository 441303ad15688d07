package com.syrodex.acupoint.study.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The progress area of the older study page layout (fragment_study); nothing in the code sets a
 * value on it, so it only takes its place in the layout.
 */
public class ProgressView extends View {

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
