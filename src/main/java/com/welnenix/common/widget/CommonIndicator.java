/*
 * Provides the web container's progress indicator. It shows and hides itself by toggling its own
 * visibility, and it asks its host frame for full-size layout parameters.
 */
package com.welnenix.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.just.agentweb.BaseIndicatorView;

/**
 * des:自定义指示器
 */

public class CommonIndicator extends BaseIndicatorView {


    public CommonIndicator(Context context) {
        super(context);
    }

    public CommonIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void show() {
        this.setVisibility(VISIBLE);
    }

    @Override
    public void hide() {

        // GONE, not INVISIBLE, so the hidden indicator takes up no layout space in its frame.
        this.setVisibility(GONE);
    }

    @Override
    public FrameLayout.LayoutParams offerLayoutParams() {
        // Fills the parent frame in both directions, so the indicator covers the whole web area.
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
