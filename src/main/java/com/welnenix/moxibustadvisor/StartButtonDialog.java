/*
 * Builds and shows a two-button popup, start-all over stop-all, placed over the given channel
 * views; a button toggles each matching channel through onChannelToggle, then closes.
 */
package com.welnenix.moxibustadvisor;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Starts or stops every channel at once. It opens over the first row of channels, from the first
 * view given to the second.
 */
public class StartButtonDialog extends Dialog {
	private final MoxaMainActivity activity;
	private final int channelCount;

	public StartButtonDialog(MoxaMainActivity activity, int theme, ChannelView first, ChannelView last, int channelCount) {
		super(activity, theme);
		this.activity = activity;
		this.channelCount = channelCount;
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		// Start-all acts on channels in state 0, stop-all on state 1; any other state is skipped
		// by both.
		addButton(layout, R.string.start_all, 0);
		addButton(layout, R.string.stop_all, 1);
		setContentView(layout);
		setCanceledOnTouchOutside(true);

		int[] from = new int[2];
		int[] to = new int[2];
		first.getLocationInWindow(from);
		last.getLocationInWindow(to);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.gravity = Gravity.LEFT | Gravity.TOP;
		// Window coordinates: e.g. views at x 20 and 260, each 200 wide, give x 20 and width 460 -
		// 20 = 440, with the top at the first view.
		lp.x = Math.min(from[0], to[0]);
		lp.y = from[1];
		int width = Math.max(from[0] + first.getWidth(), to[0] + last.getWidth()) - lp.x;
		// Views not yet laid out report 0 and can give a non-positive width, so WRAP_CONTENT is
		// used then.
		lp.width = width > 0 ? width : WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(lp);
		show();
	}

	private void addButton(LinearLayout layout, int text, final int running) {
		Button button = new Button(getContext());
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the channels that are stopped (state 0) or running (state 1).
				for (int ch = 0; ch < channelCount; ch++) {
					// channelStates needs at least channelCount entries.
					ChannelState state = (ChannelState) activity.channelStates.get(ch);
					if (state.state == running) {
						activity.onChannelToggle(ch);
					}
				}
				dismiss();
			}
		});
		layout.addView(button);
	}
}
