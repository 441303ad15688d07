package com.other.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * An image that fits its box, zooms with two fingers, pans with one and reports double taps.
 * A failure while drawing (a recycled bitmap, say) is reported instead of thrown.
 */
public class ZoomImageView extends ImageView {

	public interface OnDoubleClickListener {
		void onDoubleClick(View v);
	}

	public interface OnDrawExceptionListener {
		void onDrawException(View v);
	}

	/** Largest side a decode may keep before it is sampled down. */
	static final int MAX_SIDE = 2048;

	private Bitmap mBitmap;
	private final Matrix mMatrix = new Matrix();
	private float mWid, mHei;
	private float mScale = 1f;
	private OnDoubleClickListener mDoubleClickListener;
	private OnDrawExceptionListener mDrawExceptionListener;
	private final ScaleGestureDetector mScaleDetector;
	private final GestureDetector mGestureDetector;

	public ZoomImageView(Context context) {
		this(context, null);
	}

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				setImageMatrix(mMatrix);
				return true;
			}
		});
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				mMatrix.postTranslate(-dx, -dy);
				setImageMatrix(mMatrix);
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (mDoubleClickListener != null) {
					mDoubleClickListener.onDoubleClick(ZoomImageView.this);
				}
				return true;
			}
		});
	}

	/**
	 * Decodes, sampling down by powers of two until the longer side fits MAX_SIDE: a 5000x3000
	 * picture is decoded at a quarter, 1250x750.
	 */
	public static Bitmap byteToBitmap(byte[] bytes) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
		int sample = 1;
		while (Math.max(opts.outWidth, opts.outHeight) / sample > MAX_SIDE) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
	}

	public void setImageData(byte[] bytes) {
		mBitmap = bytes == null ? null : byteToBitmap(bytes);
		setImageBitmap(mBitmap);
	}

	/** Fits the picture into a wid x hei box, centred. */
	public void setWidHei(int wid, int hei) {
		mWid = wid;
		mHei = hei;
		if (mBitmap == null || mBitmap.getWidth() == 0 || mBitmap.getHeight() == 0) {
			return;
		}
		mScale = Math.min(mWid / mBitmap.getWidth(), mHei / mBitmap.getHeight());
		center();
	}

	/** Keeps the zoom in step with a new box height, then centres again. */
	public void setHeiCenter(int hei) {
		if (mBitmap == null || mHei <= 0) {
			return;
		}
		mScale = mScale * hei / mHei;
		mHei = hei;
		center();
	}

	private void center() {
		mMatrix.reset();
		mMatrix.postScale(mScale, mScale);
		mMatrix.postTranslate((mWid - mBitmap.getWidth() * mScale) / 2, (mHei - mBitmap.getHeight() * mScale) / 2);
		setImageMatrix(mMatrix);
	}

	public void bitMapRelease() {
		setImageBitmap(null);
		if (mBitmap != null && !mBitmap.isRecycled()) {
			mBitmap.recycle();
		}
		mBitmap = null;
	}

	public void setOnDoubleClickListener(OnDoubleClickListener listener) {
		mDoubleClickListener = listener;
	}

	public void setOnDrawExceptionListener(OnDrawExceptionListener listener) {
		mDrawExceptionListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		mGestureDetector.onTouchEvent(event);
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		try {
			super.onDraw(canvas);
		} catch (RuntimeException e) {
			if (mDrawExceptionListener != null) {
				mDrawExceptionListener.onDrawException(this);
			}
		}
	}
}
