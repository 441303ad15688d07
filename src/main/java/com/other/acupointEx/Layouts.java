package com.other.acupointEx;

/**
 * Layout ids under the names the old screens use.
 */
public class Layouts {
	public static final int ysx = R.layout.ysx;
	public static final int hisRec = R.layout.his_rec;
}
