package com.other.acupointEx;

/**
 * Dimension ids under the names the old screens use.
 */
public class Dimens {
	public static final int columnWidth = R.dimen.column_width;
	public static final int cellHeight = R.dimen.cell_height;
	public static final int topBarHeight = R.dimen.top_bar_height;
	public static final int bottomBarHeight = R.dimen.bottom_bar_height;
}
