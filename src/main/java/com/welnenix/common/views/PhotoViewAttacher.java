package com.welnenix.common.views;

import android.widget.ImageView;

/**
 * The served PhotoView library's attacher (zoom, pan, taps as fractions of the picture) under the
 * name the click-read screen imports.
 */
public class PhotoViewAttacher extends uk.co.senab.photoview.PhotoViewAttacher {

	public PhotoViewAttacher(ImageView imageView) {
		super(imageView);
	}
}
