/*
 * Subclass of the library's PhotoViewAttacher that only forwards the ImageView to the parent
 * constructor.
 */
package com.welnenix.yangsheng.view;

import android.widget.ImageView;

/**
 * PhotoView 库的 PhotoViewAttacher（其回调接口 OnPhotoTapListener 也由此引用）
 */
public class PhotoViewAttacher extends uk.co.senab.photoview.PhotoViewAttacher {

    public PhotoViewAttacher(ImageView imageView) {
        super(imageView);
    }
}
