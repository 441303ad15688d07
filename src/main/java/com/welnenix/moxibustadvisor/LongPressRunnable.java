package com.welnenix.moxibustadvisor;

/**
 * Repeats while a LongClickButton is held, every repeatDelay ms until the button removes it.
 */
public class LongPressRunnable implements Runnable {
	private final LongClickButton button;

	public LongPressRunnable(LongClickButton button) {
		this.button = button;
	}

	@Override
	public void run() {
		button.fireRepeat(false);
		button.postDelayed(this, button.repeatDelay);
	}
}
