package com.other.acupointEx;

/**
 * View ids under the names the old screens use.
 */
public class Ids {
	public static final int backButton = R.id.back_button;
	public static final int container = R.id.container;
	public static final int buttonLayout = R.id.button_layout;
	public static final int menuButton = R.id.menu_button;
}
