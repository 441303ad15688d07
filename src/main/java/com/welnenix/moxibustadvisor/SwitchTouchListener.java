package com.welnenix.moxibustadvisor;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * Keeps a scrolling parent from taking over while the switch is dragged; the switch itself handles
 * the touch.
 */
public class SwitchTouchListener implements View.OnTouchListener {
	private final SwitchButton button;

	public SwitchTouchListener(SwitchButton button) {
		this.button = button;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ViewParent parent = button.getParent();
		if (parent != null && event.getAction() == MotionEvent.ACTION_DOWN) {
			parent.requestDisallowInterceptTouchEvent(true);
		}
		return false;
	}
}
