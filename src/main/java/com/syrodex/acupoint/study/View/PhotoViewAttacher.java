package com.syrodex.acupoint.study.View;

import android.widget.ImageView;

/**
 * The served PhotoView library's attacher; callers use its OnPhotoTapListener.
 */
public class PhotoViewAttacher extends uk.co.senab.photoview.PhotoViewAttacher {

    public PhotoViewAttacher(ImageView imageView) {
        super(imageView);
    }
}
