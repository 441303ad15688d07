/*
 * Static helper that hands a Runnable to View.postOnAnimation, which runs it on the next animation
 * frame.
 */
package com.syrodex.acupoint.study.View;

import android.view.View;

public class SDK16 {
	public static void postOnAnimation(View view, Runnable r) {
		view.postOnAnimation(r);
	}
}
