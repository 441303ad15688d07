/*
 * Builds and at once shows a popup from parallel lists of labels and drawable ids; a tapped row
 * closes it and passes its index to ModeMenuListener.
 */
package com.welnenix.moxibustadvisor;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The mode menu: one row per text with its picture, rows itemHeight apart, shown at the bottom
 * right, bottom pixels above the edge.
 */
public class MenuDialog extends Dialog {
	public MenuDialog(Context context, ArrayList texts, ArrayList pictures, int itemHeight, int bottom, final ModeMenuListener listener) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < texts.size(); i++) {
			TextView item = new TextView(context);
			item.setText((String) texts.get(i));
			// texts sets the row count, so pictures needs at least as many entries, each an
			// Integer resource id.
			item.setCompoundDrawablesWithIntrinsicBounds((Integer) pictures.get(i), 0, 0, 0);
			item.setGravity(Gravity.CENTER_VERTICAL);
			item.setMinHeight(itemHeight);
			final int position = i;
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Dismissing first lets the chosen action open its own screen or dialog over a
					// closed menu.
					dismiss();
					listener.onItemSelected(position);
				}
			});
			layout.addView(item);
		}
		setContentView(layout);
		setCanceledOnTouchOutside(true);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		// With BOTTOM gravity, y counts up from the bottom edge.
		lp.y = bottom;
		getWindow().setAttributes(lp);
		show();
	}
}
