package com.other.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import com.other.utils.JingLuoData;

import uk.co.senab.photoview.PhotoView;

/**
 * A zoomable picture (the served PhotoView) read from a file; ".jpic" files are decoded the way
 * JingLuoData stores them. Taps are reported as fractions of the picture.
 */
public class ScaleImageView extends PhotoView {
	private Bitmap mBitmap;

	public ScaleImageView(Context context) {
		super(context);
	}

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Shows the picture in this file; a missing or unreadable file clears the view. */
	public void load(String path) {
		byte[] data = path.endsWith(".jpic") ? JingLuoData.readJPic(path) : JingLuoData.readFile(path);
		Bitmap old = mBitmap;
		mBitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
		setImageBitmap(mBitmap);
		if (old != null && old != mBitmap) {
			old.recycle();
		}
	}
}
