package com.other.acupointEx;

/**
 * Drawable ids under the names the old screens use.
 */
public class Drawables {
	public static final int layoutBackground = R.drawable.layout_background;
	public static final int buttonBackground = R.drawable.button_background;
}
