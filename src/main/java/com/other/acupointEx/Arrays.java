package com.other.acupointEx;

/**
 * Array ids under the names the old screens use.
 */
public class Arrays {
	public static final int ysxNames = R.array.ysx_key;
}
