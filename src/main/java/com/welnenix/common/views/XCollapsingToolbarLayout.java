/*
 * Adds nothing to CollapsingToolbarLayout: both constructors pass straight through, and the
 * attribute one lets layout XML inflate this class.
 */
package com.welnenix.common.views;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * The course page's collapsing header.
 */
public class XCollapsingToolbarLayout extends CollapsingToolbarLayout {

    public XCollapsingToolbarLayout(Context context) {
        super(context);
    }

    public XCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
