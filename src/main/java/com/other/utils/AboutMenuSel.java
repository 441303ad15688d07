package com.other.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.other.acupointEx.AboutActivity;

import java.util.ArrayList;

/**
 * The About screen's main-menu tabs. Tapping tab i marks it and asks the screen, through
 * AboutActivity.mMenuSelHandler, to show menu i.
 */
public class AboutMenuSel extends LinearLayout {
	/** Height of the tab row in pixels, set when the first row is built. */
	public static int ABOUTMENUHEI;

	private static final int SELECTED_COLOR = Color.rgb(0xb0, 0x1f, 0x2a);
	private static final int NORMAL_COLOR = Color.rgb(0x66, 0x66, 0x66);

	public AboutMenuSel(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		ABOUTMENUHEI = (int) (48 * getResources().getDisplayMetrics().density);
	}

	public void SetMenuList(ArrayList<String> names, int width) {
		removeAllViews();
		int tabWidth = names.isEmpty() ? width : width / names.size();
		for (int i = 0; i < names.size(); i++) {
			TextView tab = new TextView(getContext());
			tab.setGravity(Gravity.CENTER);
			tab.setText(names.get(i));
			final int index = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					select(index);
					if (AboutActivity.mMenuSelHandler != null) {
						AboutActivity.mMenuSelHandler.sendEmptyMessage(index);
					}
				}
			});
			addView(tab, new LayoutParams(tabWidth, ABOUTMENUHEI));
		}
		select(0);
	}

	private void select(int index) {
		for (int i = 0; i < getChildCount(); i++) {
			((TextView) getChildAt(i)).setTextColor(i == index ? SELECTED_COLOR : NORMAL_COLOR);
		}
	}
}
