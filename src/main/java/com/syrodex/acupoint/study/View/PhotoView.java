package com.syrodex.acupoint.study.View;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Zoomable image view (pinch, double tap, fling) of the served PhotoView library.
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
