/*
 * Thin subclass of the PhotoView library's image view; the two constructors only forward to the
 * library class and add no behavior.
 */
package com.welnenix.yangsheng.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可缩放、拖动的图片，单击时回调点击处在图片中的位置（PhotoView 库）
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
