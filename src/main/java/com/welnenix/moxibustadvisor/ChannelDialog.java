/*
 * Builds a vertical layout of two labelled NumberPickers and shows it in an AlertDialog. On OK
 * only, the chosen level and the minutes, turned back into seconds, go to the listener; cancel
 * does nothing.
 */
package com.welnenix.moxibustadvisor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * A channel's settings: its level and its time in whole minutes.
 */
public class ChannelDialog {
	static final int MIN_LEVEL = 30;
	static final int MAX_LEVEL = 60;
	static final int MAX_MINUTES = 120;

	public ChannelDialog(Context context, int channel, int level, int time, final ChannelDialogListener listener) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		final NumberPicker levelPicker = addPicker(context, layout, R.string.duration, MIN_LEVEL, MAX_LEVEL, level);
		// Time arrives in seconds and the picker holds whole minutes, so 3600 opens at 60 and 90
		// at 1; on OK, 1 minute comes back as 60 seconds.
		final NumberPicker minutePicker = addPicker(context, layout, R.string.channel_time, 1, MAX_MINUTES, time / 60);
		// channel is zero-based; the title shows it counting from 1.
		new AlertDialog.Builder(context)
				.setTitle(context.getString(R.string.channel_title, channel + 1))
				.setView(layout)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onSettings(levelPicker.getValue(), minutePicker.getValue() * 60);
					}
				})
				.setNegativeButton(R.string.cancel, null)
				.show();
	}

	private static NumberPicker addPicker(Context context, LinearLayout layout, int label, int min, int max, int value) {
		TextView labelView = new TextView(context);
		labelView.setText(label);
		layout.addView(labelView);
		NumberPicker picker = new NumberPicker(context);
		picker.setMinValue(min);
		picker.setMaxValue(max);
		// Clamps the start value into range, so a time of 0 opens at 1 minute and a level of 70
		// opens at 60.
		picker.setValue(Math.max(min, Math.min(max, value)));
		layout.addView(picker);
		return picker;
	}
}
