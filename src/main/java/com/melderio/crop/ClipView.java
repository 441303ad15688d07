package com.melderio.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dims everything but a centred square, the part of the picture beneath it that will be kept.
 * The square's side is CLIP_RATIO of the view's smaller side.
 */
public class ClipView extends View {
	static final float CLIP_RATIO = 0.8f;

	private final Paint mShade = new Paint();
	private final Paint mBorder = new Paint();

	public ClipView(Context context) {
		this(context, null);
	}

	public ClipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mShade.setColor(Color.argb(0xaa, 0, 0, 0));
		mBorder.setColor(Color.WHITE);
		mBorder.setStyle(Paint.Style.STROKE);
		mBorder.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
	}

	/** The kept square, in this view's coordinates. */
	public Rect getClipRect() {
		int side = (int) (Math.min(getWidth(), getHeight()) * CLIP_RATIO);
		int left = (getWidth() - side) / 2;
		int top = (getHeight() - side) / 2;
		return new Rect(left, top, left + side, top + side);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Rect clip = getClipRect();
		int w = getWidth();
		int h = getHeight();
		canvas.drawRect(0, 0, w, clip.top, mShade);
		canvas.drawRect(0, clip.bottom, w, h, mShade);
		canvas.drawRect(0, clip.top, clip.left, clip.bottom, mShade);
		canvas.drawRect(clip.right, clip.top, w, clip.bottom, mShade);
		canvas.drawRect(clip, mBorder);
	}
}
