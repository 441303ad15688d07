package com.jx;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows a parsed prescription as a table: a heading a day, then one row an acupoint with its
 * point rule, temperature and time. Tapping an acupoint name reports it to the data's callback.
 */
public class HaTableTextView extends TextView {

	public interface HaClickInt {
		void processClickIndex(String str);
	}

	/**
	 * Parallel per-acupoint lists (name, rule, point count, temperature, time) plus the number of
	 * acupoints of each day, the callback for name taps and the extra note.
	 */
	public static class HaTableViewOriginData {
		public ArrayList<String> mXwArray = new ArrayList<String>();
		public ArrayList<String> mZjArray = new ArrayList<String>();
		public ArrayList<Byte> mZjCountArray = new ArrayList<Byte>();
		public ArrayList<String> mTeArray = new ArrayList<String>();
		public ArrayList<String> mTiArray = new ArrayList<String>();
		public ArrayList<Integer> mNumArray = new ArrayList<Integer>();
		public HaClickInt mIntCallBack = null;
		public String mExtStr = null;
	}

	public HaTableTextView(Context context) {
		this(context, null);
	}

	public HaTableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMovementMethod(LinkMovementMethod.getInstance());
		setHighlightColor(Color.TRANSPARENT);
	}

	public void setOriginData(final HaTableViewOriginData data) {
		SpannableStringBuilder sb = new SpannableStringBuilder();
		int n = 0;
		for (int day = 0; day < data.mNumArray.size(); day++) {
			if (day > 0) {
				sb.append('\n');
			}
			sb.append(String.format("第%d天", day + 1));
			for (int j = 0; j < data.mNumArray.get(day) && n < data.mXwArray.size(); j++, n++) {
				sb.append("\n\t");
				final String name = data.mXwArray.get(n);
				int start = sb.length();
				sb.append(name);
				sb.setSpan(new ClickableSpan() {
					@Override
					public void onClick(View widget) {
						if (data.mIntCallBack != null) {
							data.mIntCallBack.processClickIndex(name);
						}
					}

					@Override
					public void updateDrawState(TextPaint ds) {
						ds.setColor(Color.rgb(0xb0, 0x1f, 0x2a));
						ds.setUnderlineText(true);
					}
				}, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				appendCell(sb, data.mZjArray.get(n), "");
				appendCell(sb, data.mTeArray.get(n), "℃");
				appendCell(sb, data.mTiArray.get(n), "分钟");
			}
		}
		if (!TextUtils.isEmpty(data.mExtStr)) {
			sb.append('\n').append(data.mExtStr.trim());
		}
		setText(sb);
	}

	private static void appendCell(SpannableStringBuilder sb, String value, String unit) {
		if (!TextUtils.isEmpty(value)) {
			sb.append('\t').append(value.trim()).append(unit);
		}
	}
}
