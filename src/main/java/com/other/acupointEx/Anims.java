package com.other.acupointEx;

/**
 * Animation ids under the names the old screens use.
 */
public class Anims {
	public static final int enterAnim = R.anim.activity_tran_in;
	public static final int exitAnim = R.anim.activity_tran_out;
}
