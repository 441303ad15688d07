package com.welnenix.moxibustadvisor;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Draws a resizable {@link Movie} resource (created from a GIF file).
 */
public class GifView extends View {
	/**
	 * The Movie that will be drawn.
	 */
	private Movie	movie;

	/**
	 * Indicates whether the current Movie resource should be as a static image
	 * or as an animated one.
	 */
	private volatile boolean staticMode = false;

	/**
	 * Time at which the currently animated {@link Movie} started.
	 */
	private long startTime;

	/**
	 * Total width of the drawn {@link #movie}.
	 */
	private int	viewWidth;

	/**
	 * Total height of the drawn {@link #movie}.
	 */
	private int	viewHeight;

	/**
	 * Left position of the {@link #movie} when drawn on this {@link View}.
	 */
	private float	offsetX;

	/**
	 * Top position of the {@link #movie} when drawn on this {@link View}.
	 */
	private float	offsetY;

	private int		currentTime = 0;
	
	private boolean visible = true;
	
	/**
	 * Creates a new GifView instance.
	 * 
	 * @param context
	 *            the Context for which a new GifView should be created.
	 * @param attrs
	 *            the View attributes defined as part in an XML layout being
	 *            created.
	 */
	public GifView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Creates a new GifView instance.
	 * 
	 * @param context
	 *            the Context for which a new GifView should be created.
	 * @param attrs
	 *            the View attributes defined as part in an XML layout being
	 *            created.
	 * @param defStyle
	 *            the style of the View being created.
	 */
	public GifView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// For Honeycomb+ set the View to use software rendering for
			// Movie.draw() to work
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		// Retrieve the the GifView style attributes
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GifView, defStyle, R.style.Widget_GifView);
		movieResId = typedArray.getResourceId(R.styleable.GifView_gif, -1);
		staticMode = typedArray.getBoolean(R.styleable.GifView_paused, false);
		typedArray.recycle();

		if(movieResId != -1) {
			InputStream movieStream = getResources().openRawResource(movieResId);
			try {
				movie = Movie.decodeStream(movieStream);
			} finally {
				try {
					movieStream.close();
				} catch (IOException e) {
					// nothing more to do
				}
			}
		}
	}
	
	private void invalidateView() {
		if(visible) {
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				postInvalidateOnAnimation();
			} else {
				invalidate();
			}
		}
	}
	
	private int movieResId;

	private void drawFrame(Canvas canvas) {
		movie.setTime(currentTime);
		canvas.save(Canvas.MATRIX_SAVE_FLAG);
		canvas.scale(scale, scale);
		movie.draw(canvas, offsetX/scale, offsetY/scale);
		canvas.restore();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if (movie != null) {
			if (!staticMode) {
				// Calculate current animation time
				long now = SystemClock.uptimeMillis();

				if (startTime == 0) {
					startTime = now;
				}

				int duration = movie.duration();

				if (duration == 0) {
					duration = 1000;
				}

				currentTime = (int) ((now - startTime) % duration);

				// Draw the animation
				drawFrame(canvas);

				// Invalidate the view to let the animation continue
				invalidateView();
			} else {
				// Draw the static image
				drawFrame(canvas);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		// Calculate Movie offset positions
		offsetX = (getWidth() - viewWidth) / 2.0f;
		offsetY = (getHeight() - viewHeight) / 2.0f;
		
		visible = this.getVisibility() == View.VISIBLE;
	}

	/**
	 * Scaling factor to resize the {@link #movie} when being drawn on this
	 * {@link View}.
	 */
	private float scale;
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (movie != null) {
			// Play nice and get View bounds
			int movieWidth = movie.width();
			int movieHeight = movie.height();
			
			int allowedWidth = MeasureSpec.getSize(widthMeasureSpec);
			float scaleX = (float)movieWidth / (float)allowedWidth; 

			scale = 1.0f / scaleX;

			viewWidth = allowedWidth;
			viewHeight = (int) ((float)movieHeight * scale);

			// Set measured dimensions
			setMeasuredDimension(viewWidth, viewHeight);
		} else {
			// Use the suggested minimum size
			setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
		}
	}
	
	@Override
	public void onScreenStateChanged(int screenState) {
		super.onScreenStateChanged(screenState);
		visible = screenState == View.SCREEN_STATE_ON ? true : false;		
		invalidateView();
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		visible = visibility == View.VISIBLE;
		invalidateView();
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		visible = visibility == View.VISIBLE;
		invalidateView();
	}
}
