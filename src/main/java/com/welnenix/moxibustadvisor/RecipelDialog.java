/*
 * Shows an alert titled with the recipe name; its body is a scrolling column with one text line
 * per tag, so long tag lists stay reachable.
 */
package com.welnenix.moxibustadvisor;

import android.app.AlertDialog;
import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The current recipe: its name and one line per tag, tagSize pixels high.
 */
public class RecipelDialog {
	public RecipelDialog(Context context, String name, ArrayList tags, int tagSize) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		for (Object tag : tags) {
			TextView text = new TextView(context);
			// Raw pixels, so tagSize is not scaled for density or font setting.
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX, tagSize);
			text.setText(String.valueOf(tag));
			layout.addView(text);
		}
		ScrollView scroll = new ScrollView(context);
		scroll.addView(layout);
		// A null listener on OK still lets that button close the alert.
		new AlertDialog.Builder(context)
				.setTitle(name)
				.setView(scroll)
				.setPositiveButton(R.string.ok, null)
				.show();
	}
}
