/*
 * Title bar view that inflates its own layout to show a title, a connection-state image and a
 * progress bar, and forwards taps to a MenuListener. Clicks on the state image, on the title or
 * left area, and on the right area map to three different listener calls. With no listener set,
 * taps do nothing. stateOn is a local flag that setState keeps in step with the image.
 */
package com.welnenix.moxibustadvisor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnenix.res.R;

public class TopStateView extends RelativeLayout implements View.OnClickListener{
	private ImageView stateImage = null;
	private TextView titleText = null;
	private ProgressBar progressBar = null;
	private MenuListener listener = null;
	private boolean stateOn = true;

	public TopStateView(Context context) {
		this(context, null);
	}

	public TopStateView(Context context, AttributeSet attrs) {
		// The two-argument form applies the platform window title style as the default style.
		this(context, attrs, android.R.attr.windowTitleStyle);
	}

	public TopStateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing true attaches the inflated children to this view, so the findViewById calls
		// below find them.
		inflater.inflate(R.layout.top_state_layout, this, true);

		findViewById(R.id.left_layout).setOnClickListener(this);
		stateImage = (ImageView) findViewById(R.id.state_image);
		stateImage.setOnClickListener(this);
		findViewById(R.id.right_layout).setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
	}

	public final void setListener(MenuListener listener) {
		this.listener = listener;
	}

	public final void setText(String title) {
		titleText.setText(title);
	}

	public final void setState(boolean on) {
		if (on) {
			stateOn = true;
			stateImage.setBackgroundResource(R.drawable.state_green);
		} else {
			stateOn = false;
			stateImage.setBackgroundResource(R.drawable.state_red);
		}
	}

	/**
	 * Flips only the flag and returns the new value; the image changes only through setState.
	 */
	public final boolean toggleState() {
		stateOn = !stateOn;
		return stateOn;
	}

	public final boolean getState() {
		return stateOn;
	}

	public final void showProgress() {
		progressBar.setVisibility(View.VISIBLE);
	}

	public final void hideProgress() {
		// INVISIBLE keeps the bar's space in the layout, unlike GONE.
		progressBar.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.state_image) {
			if (listener != null) {
				listener.onReconnectCheck();
			}
		} else if (id == R.id.title_text || id == R.id.left_layout) {
			if (listener != null) {
				listener.onOpenBluetoothList();
			}
		} else if (id == R.id.right_layout) {
			if (listener != null) {
				listener.showModeMenu();
			}
		}
	}
}
