/*
 * Switches a Button's left compound drawable between the selected and normal collect icons. Views
 * that are not Buttons are left unchanged.
 */
package com.welnenix.yangsheng.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;

import com.welnenix.yangsheng.R;

public class SetCollectBtnBg {

	public static void setCollect(Context context, View v, String drawablePath) {

		if (v instanceof Button) {
			Resources res = context.getResources();
			// Passing null for the other sides clears any top, right or bottom drawables on the
			// button.
			Drawable d = res.getDrawable(R.drawable.doctor_icon_collect_sel);

			((Button) v).setCompoundDrawablesWithIntrinsicBounds(d, null, null,
					null);
		}

	}
	
	public static void setUnCollect(Context context, View v, String drawablePath) {

		if (v instanceof Button) {
			Resources res = context.getResources();
			Drawable d = res.getDrawable(R.drawable.doctor_icon_collect_nor);

			((Button) v).setCompoundDrawablesWithIntrinsicBounds(d, null, null,
					null);
		}

	}
}
