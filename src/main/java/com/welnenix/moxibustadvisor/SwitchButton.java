/*
 * Draws a two-state slide switch from four bitmaps and turns taps and horizontal drags into state
 * changes. The constructor decodes the bitmaps and derives maxOffset, the distance the thumb can
 * travel. onTouchEvent and onClick update checked and offset and call invalidate, and onDraw reads
 * both to choose which window of the background to show. offset holds a drag only while it is in
 * progress: both paths that flip checked reset it to 0 after invalidate, so the next frame is
 * drawn from checked alone.
 */
package com.welnenix.moxibustadvisor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.welnenix.res.R;

public class SwitchButton extends View implements View.OnClickListener{
	private float touchX = 0.0f;
	private boolean checked = true;

	private float downX = 0.0f;
	private Bitmap backgroundOn = null;
	private Bitmap backgroundOff = null;
	private Bitmap thumb = null;
	private Bitmap mask = null;
	private Rect bounds = null;
	private Rect slideRect = null;
	/**
	 * Current horizontal drag in pixels. It is positive only while checked, negative only while
	 * unchecked, clamped to plus or minus maxOffset, and 0 at rest.
	 */
	private int offset = 0;
	private int maxOffset;
	private Paint paint = null;
	private SwitchChangeListener listener = null;
	private boolean dragged = false;

	public SwitchButton(Context context, AttributeSet attr) {
		this(context, attr, 0);
	}

	public SwitchButton(Context context, AttributeSet attr, int style) {
		super(context, attr, style);
		
		backgroundOn = BitmapFactory.decodeResource(getResources(), R.drawable.ic_switch);
		backgroundOff = BitmapFactory.decodeResource(getResources(), R.drawable.ic_switch_off);
		thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_switch_mask);
		mask = BitmapFactory.decodeResource(getResources(), R.drawable.ic_switch_mask_shining);
		setOnClickListener(this);
		setOnTouchListener(new SwitchTouchListener(this));
		// Example: a 100 px background and a 40 px thumb give maxOffset 60, the distance the
		// visible window can slide.
		maxOffset = backgroundOn.getWidth() - thumb.getWidth();
		bounds = new Rect(0, 0, thumb.getWidth(), thumb.getHeight());
		slideRect = new Rect();
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setAlpha(255);
		// DST_IN keeps the layer's existing pixels only where the bitmap drawn with this paint is
		// opaque, so the mask bitmap trims the composed switch to its own shape.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
	}
	
	@Override
	public void onClick(View v) {
		offset = checked ? maxOffset : -maxOffset;
		checked = !checked;
		if (listener != null) {
			SwitchChangeListener changeListener = listener;
			boolean isChecked = checked;
		}
		invalidate();
		// invalidate only schedules a redraw, so onDraw runs after offset is back to 0 and shows
		// the new checked state.
		offset = 0;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if ((offset > 0) || (offset == 0 && checked)) {
			if (slideRect != null) {
				// The source window is one thumb wide. With maxOffset 60, checked and at rest it
				// is x 60..100, and a drag of +20 moves it to 40..80.
				slideRect.set(maxOffset - offset, 0, backgroundOn.getWidth() - offset, thumb.getHeight());
			}
		} else if ((offset < 0) || (offset == 0 && !checked)) {
			if (slideRect != null) {
				// Unchecked and at rest the window is x 0..40; an offset of -20 shifts it to
				// 20..60.
				slideRect.set(-offset, 0, thumb.getWidth() - offset, thumb.getHeight());
			}
		}
		
		// Drawing goes into an offscreen layer the size of the thumb, so the DST_IN mask below
		// acts only on this switch's pixels; restoreToCount composites the layer back.
		int saveCount = canvas.saveLayer(new RectF(bounds), null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | 
								Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
	
		canvas.drawBitmap(backgroundOn, slideRect, bounds, null);
		canvas.drawBitmap(backgroundOff, slideRect, bounds, null);
		canvas.drawBitmap(thumb, 0, 0, null);
		canvas.drawBitmap(mask, 0, 0, paint);

		canvas.restoreToCount(saveCount);
	}

	@Override
	protected void onMeasure(int wms, int hms) {
		// Ignores the measure specs and always reports the thumb bitmap's size.
		setMeasuredDimension(thumb.getWidth(), thumb.getHeight());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean ret = true;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// There is no break here: DOWN falls through to default, which also redraws and lets
			// View track the press for click handling.
			downX = event.getX();

		default:
			invalidate();
			ret = super.onTouchEvent(event);
			break;

		case MotionEvent.ACTION_MOVE:
			touchX = event.getX();
			offset = (int) (touchX - downX);
			
			// A drag toward the side the switch is already on is discarded; it only sets dragged.
			if (!checked && offset > 0 || checked && offset < 0) {
				dragged = true;
				offset = 0;
			}
			
			if (Math.abs(offset) > maxOffset) {
				offset = offset > 0 ? maxOffset : -maxOffset;
			}
			invalidate();
			break;

		case MotionEvent.ACTION_UP:
			// With maxOffset 60, a release at 20 snaps back and a release at 45 flips checked.
			// Exactly 30 matches neither range and reaches the last branch.
			if (Math.abs(offset) > 0 && Math.abs(offset) < maxOffset / 2) {
				offset = 0;
				invalidate();
			} else if (Math.abs(offset) > maxOffset / 2 && Math.abs(offset) <= maxOffset) {
				offset = offset > 0 ? maxOffset : -maxOffset;
				checked = !checked;
				if (listener != null) {
					SwitchChangeListener changeListener = listener;
					boolean isChecked = checked;
				}
				
				invalidate();
				offset = 0;
			} else if (offset == 0 && dragged) {
				offset = 0;
				dragged = false;
			} else {
				// A tap without movement goes to View, which fires onClick on release.
				ret = super.onTouchEvent(event);
			}
			break;
		}
		return ret;
	}
}
