package com.other.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.other.acupointEx.AboutActivity;

/**
 * One folding section of the About screen: a title bar over the section's text. Tapping the
 * title opens or folds the text and tells the screen, through AboutActivity.mComplexReaderHandler
 * with this view's tag, so it can fold the others and size this one.
 */
public class ComplexReader extends LinearLayout {
	/** Height of the title bar in pixels, set when the first reader is built. */
	public static int COMPLEXREADERTITLEHEI;

	private final TextView mTitle;
	private final ScrollView mScroll;
	private final TextView mText;
	/** 1 open, 0 folded */
	private int mState = 0;

	public ComplexReader(Context context) {
		super(context);
		setOrientation(VERTICAL);
		COMPLEXREADERTITLEHEI = (int) (40 * getResources().getDisplayMetrics().density);
		mTitle = new TextView(context);
		mTitle.setGravity(Gravity.CENTER_VERTICAL);
		mTitle.setTextSize(16);
		mTitle.setTextColor(Color.rgb(0x32, 0x00, 0x00));
		mTitle.setBackgroundColor(Color.rgb(0xe2, 0xe2, 0xda));
		mTitle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setState(mState == 1 ? 0 : 1);
				if (AboutActivity.mComplexReaderHandler != null) {
					AboutActivity.mComplexReaderHandler.sendEmptyMessage((Integer) getTag());
				}
			}
		});
		addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, COMPLEXREADERTITLEHEI));
		mScroll = new ScrollView(context);
		mText = new TextView(context);
		mText.setTextSize(14);
		mText.setTextColor(Color.rgb(0x32, 0x00, 0x00));
		mScroll.addView(mText);
		addView(mScroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	public void setComplexReader(int width, AboutJxData.AboutDataItem item, int state) {
		mTitle.setText(item.mName);
		mText.setText(item.mText);
		setState(state);
	}

	public int GetStrectState() {
		return mState;
	}

	/** Folds the text away. */
	public void StrectInComplexReader() {
		setState(0);
	}

	public void Release() {
		mText.setText(null);
	}

	private void setState(int state) {
		mState = state;
		mScroll.setVisibility(state == 1 ? VISIBLE : GONE);
	}
}
