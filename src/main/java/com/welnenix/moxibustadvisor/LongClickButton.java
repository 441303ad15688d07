/*
 * Button that turns a long press into onRepeat callbacks on a BluetoothListener. performLongClick
 * records when the press started, resets repeatCount and posts longPressRunnable. On release, by
 * touch up or by a center or enter key up, the runnable is removed and, if a press was active,
 * fireRepeat(true) sends one last callback. No callback happens until setRepeatListener supplies a
 * listener.
 */
package com.welnenix.moxibustadvisor;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Button;

public class LongClickButton extends Button {
	public LongClickButton(Context context) {
		this(context, null);
	}

	public LongClickButton(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.imageButtonStyle);
	}
	
	public LongClickButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
        // Focusable so the button can be reached by keyboard navigation.
        setFocusable(true);
        setLongClickable(true);
	}
	
	/**
	 * The runnable is built with this button so it can call back into it. Posting and removing
	 * this same instance lets a release cancel the pending run.
	 */
	private Runnable longPressRunnable = new LongPressRunnable(this);
	
    private int repeatCount;
    private long pressStartTime;
    /**
     * The default is 500, and setRepeatListener replaces it with the startInterval it is given.
     */
    long repeatDelay = 500;

    final void fireRepeat(final boolean repeatFinal) {
        final long now = SystemClock.elapsedRealtime();
        if (repeatListener != null) {
            // The final call on release is not counted, so repeatCount counts only the repeats
            // since the last long click.
            if (!repeatFinal) repeatCount++;
            repeatListener.onRepeat(this);
        }
    }
    
    private BluetoothListener repeatListener;
    
    public final void setRepeatListener(BluetoothListener listener, long startInterval) {
    	repeatListener = listener;
    	repeatDelay = startInterval;
    }

    @SuppressWarnings("incomplete-switch")
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_DPAD_CENTER:
        case KeyEvent.KEYCODE_ENTER:
            // need to perform longClick when the DPad button is held down
            super.onKeyDown(keyCode, event);
            // Returning true reports the center and enter key down as handled, whatever the base
            // Button returned.
            return true;
        default:
            return super.onKeyDown(keyCode, event);
        }
    }
	
    @SuppressWarnings("incomplete-switch")
	@Override public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_DPAD_CENTER:
        case KeyEvent.KEYCODE_ENTER:        	
            removeCallbacks(longPressRunnable);
            // pressStartTime is nonzero only between performLongClick and release, so a short
            // press sends no final repeat. Zeroing it stops a second release from firing again.
            if (pressStartTime != 0) {
                fireRepeat(true);
                pressStartTime = 0;
            }
            break;
        }
        return super.onKeyUp(keyCode, event);
    }
    
	@Override public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			removeCallbacks(longPressRunnable);
			if (pressStartTime != 0) {
				fireRepeat(true);
				pressStartTime = 0;
			}
			break;
		}
		// pass the motion event back to listeners
		return super.onTouchEvent(event);
	}

	@Override
	public boolean performLongClick() {
		// The base implementation is never called; returning true marks the long click as handled
		// after the repeat runnable is posted.
		pressStartTime = SystemClock.elapsedRealtime();
		repeatCount = 0;
        post(longPressRunnable);
		return true;
	}

}
