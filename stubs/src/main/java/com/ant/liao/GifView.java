// Stand-in for GifView, written from the app's calls. It decodes the GIF (bytes, stream or raw
// resource) with android.graphics.Movie and plays it: once, or over and over after
// setLoopAnimation; it can pause and go on. It draws inside its padding, through the image
// matrix when the scale type is MATRIX, else fitted into the view (CENTER_INSIDE never enlarges).
// Data Movie can't decode is shown as a still image if BitmapFactory can read it.
package com.ant.liao;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Playback time is kept in two fields: movieStart, set on the first draw, and pausedAt, which
 * holds the frozen elapsed time while paused and is -1 while playing, so resuming shifts
 * movieStart back by that amount. onDraw asks for another frame only while the GIF is unpaused
 * and, unless looping, has not reached its end.
 */
public class GifView extends ImageView {

    public interface OnDoubleClickListener {
        void onDoubleClick(View v);
    }

    public interface OnDrawExceptionListener {
        void onDrawException(View v);
    }

    private Movie movie;
    private long movieStart;
    private long pausedAt = -1;
    private boolean loop;
    private GifImageType imageType = GifImageType.SYNC_DECODER;
    private OnDoubleClickListener doubleClickListener;
    private OnDrawExceptionListener drawExceptionListener;
    private final GestureDetector gestureDetector;

    public GifView(Context context) {
        this(context, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (doubleClickListener != null) {
                    doubleClickListener.onDoubleClick(GifView.this);
                }
                return true;
            }
        });
    }

    public void setGifImage(byte[] data) {
        movie = data == null ? null : Movie.decodeByteArray(data, 0, data.length);
        if (movie != null && (movie.width() <= 0 || movie.height() <= 0)) {
            movie = null;
        }
        movieStart = 0;
        pausedAt = -1;
        setImageBitmap(movie == null && data != null
                ? BitmapFactory.decodeByteArray(data, 0, data.length) : null);
        requestLayout();
        invalidate();
    }

    public void setGifImage(InputStream in) {
        setGifImage(readAll(in));
    }

    public void setGifImage(int resId) {
        setGifImage(readAll(getResources().openRawResource(resId)));
    }

    private static byte[] readAll(InputStream in) {
        if (in == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            in.close();
        } catch (IOException e) {
            return null;
        }
        return out.toByteArray();
    }

    public void setGifImageType(GifImageType type) {
        imageType = type;
    }

    /** Plays the GIF over and over instead of once. */
    public void setLoopAnimation() {
        loop = true;
        invalidate();
    }

    public void pauseGifAnimation() {
        if (pausedAt < 0) {
            pausedAt = elapsed();
        }
    }

    public void restartGifAnimation() {
        if (pausedAt >= 0) {
            movieStart = SystemClock.uptimeMillis() - pausedAt;
            pausedAt = -1;
            invalidate();
        }
    }

    /** Stops playing and lets the decoded GIF go. */
    public void destroy() {
        movie = null;
        pausedAt = -1;
        setImageDrawable(null);
    }

    /** The GIF's own width and height; 0, 0 when there is none. */
    public Point getImageSize() {
        if (movie != null) {
            return new Point(movie.width(), movie.height());
        }
        Drawable d = getDrawable();
        return d == null ? new Point(0, 0) : new Point(d.getIntrinsicWidth(), d.getIntrinsicHeight());
    }

    public void setOnDoubleClickListener(OnDoubleClickListener listener) {
        doubleClickListener = listener;
    }

    public void setOnDrawExceptionListener(OnDrawExceptionListener listener) {
        drawExceptionListener = listener;
    }

    private long elapsed() {
        if (pausedAt >= 0) {
            return pausedAt;
        }
        return movieStart == 0 ? 0 : SystemClock.uptimeMillis() - movieStart;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (doubleClickListener != null) {
            gestureDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event) || doubleClickListener != null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = movie.width() + getPaddingLeft() + getPaddingRight();
        int height = movie.height() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            if (movie == null) {
                super.onDraw(canvas);
                return;
            }
            if (movieStart == 0) {
                movieStart = SystemClock.uptimeMillis();
            }
            int duration = movie.duration();
            long elapsed = elapsed();
            boolean running = duration > 0 && pausedAt < 0 && (loop || elapsed < duration);
            movie.setTime(duration <= 0 ? 0
                    : loop ? (int) (elapsed % duration) : (int) Math.min(elapsed, duration - 1));
            int save = canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());
            if (getScaleType() == ScaleType.MATRIX) {
                canvas.concat(getImageMatrix());
            } else {
                float availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
                float availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
                float scale = Math.min(availableWidth / movie.width(), availableHeight / movie.height());
                if (getScaleType() == ScaleType.CENTER_INSIDE) {
                    scale = Math.min(1f, scale);
                }
                canvas.translate((availableWidth - movie.width() * scale) / 2,
                        (availableHeight - movie.height() * scale) / 2);
                canvas.scale(scale, scale);
            }
            movie.draw(canvas, 0, 0);
            canvas.restoreToCount(save);
            if (running) {
                postInvalidateOnAnimation();
            }
        } catch (RuntimeException e) {
            if (drawExceptionListener != null) {
                drawExceptionListener.onDrawException(this);
            }
        }
    }
}
