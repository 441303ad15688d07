/*
 * A horizontal row view built in code: a hidden icon, then a text label that takes the remaining
 * width. SetYSXInfo shows the icon with the plain name, and setItem puts a number before the name.
 * Both store the bare name in mNameStr, which getName returns and the click listener reports. Both
 * listener setters install the view's single click listener, so whichever is called last replaces
 * the other.
 */
package com.other.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of the health-lore index: an optional icon and the entry's name, with an optional
 * number before it. A tap reports the name.
 */
public class YSXFrame extends LinearLayout {

	public interface OnClickYSXListener {
		void onYSXClick(CharSequence name);
	}

	private final ImageView mIcon;
	private final TextView mName;
	private String mNameStr = "";

	public YSXFrame(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// 10dp converted to pixels; it serves as the row padding on all sides and as the gap
		// before the label.
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
		setPadding(pad, pad, pad, pad);
		mIcon = new ImageView(context);
		mIcon.setVisibility(GONE);
		addView(mIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		mName = new TextView(context);
		mName.setTextSize(18);
		mName.setTextColor(Color.rgb(0x33, 0x33, 0x33));
		mName.setPadding(pad, 0, 0, 0);
		// Width 0 with weight 1 makes the label fill whatever width the icon leaves.
		addView(mName, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
	}

	public void SetYSXInfo(int drawableId, String name) {
		mIcon.setImageResource(drawableId);
		mIcon.setVisibility(VISIBLE);
		mNameStr = name;
		mName.setText(name);
	}

	/** Shows the entry as "number. name". */
	public void setItem(int number, String name) {
		mNameStr = name;
		// Only the label carries the number. For example, setItem(3, "x") shows "3. x", but
		// getName and the click report still give "x".
		mName.setText(number + ". " + name);
	}

	public String getName() {
		return mNameStr;
	}

	public void SetOnClickYSXListener(final OnClickYSXListener listener) {
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads mNameStr at tap time, so a later SetYSXInfo or setItem changes what is
				// reported.
				listener.onYSXClick(mNameStr);
			}
		});
	}

	public void setOnItemClickListener(OnClickListener listener) {
		setOnClickListener(listener);
	}
}
