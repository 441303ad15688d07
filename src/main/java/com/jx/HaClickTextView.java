package com.jx;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A line of clickable nodes (a directory path, or the body-part names). Tapping node i calls
 * HaClickInt.processClickIndex(i); the current node, if set, is highlighted.
 */
public class HaClickTextView extends TextView {

	public interface HaClickInt {
		void processClickIndex(int index);
	}

	private static final String DEFAULT_SPLIT = "  ";

	private ArrayList<String> mNodeLst = new ArrayList<String>();
	private HaClickInt mClickInt = null;
	private String mSplitStr = DEFAULT_SPLIT;
	private int mCurrNodeIndex = -1;

	public HaClickTextView(Context context) {
		this(context, null);
	}

	public HaClickTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMovementMethod(LinkMovementMethod.getInstance());
		setHighlightColor(Color.TRANSPARENT);
	}

	/** Shows these nodes, in order. */
	public void setNodeLst1(ArrayList<String> nodeLst) {
		mNodeLst = new ArrayList<String>(nodeLst);
		updateText();
	}

	public void setClickInt(HaClickInt clickInt) {
		mClickInt = clickInt;
	}

	public void setCurrNodeIndex(int index) {
		mCurrNodeIndex = index;
		updateText();
	}

	/** The text between two nodes; null puts back the default, two spaces. */
	public void setSpliteStr(String split) {
		mSplitStr = split == null ? DEFAULT_SPLIT : split;
		updateText();
	}

	private void updateText() {
		SpannableStringBuilder sb = new SpannableStringBuilder();
		for (int i = 0; i < mNodeLst.size(); i++) {
			if (i > 0) {
				sb.append(mSplitStr);
			}
			int start = sb.length();
			String node = mNodeLst.get(i);
			sb.append(node == null ? "" : node);
			sb.setSpan(new NodeSpan(i), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			if (i == mCurrNodeIndex) {
				sb.setSpan(new BackgroundColorSpan(Color.YELLOW), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		setText(sb);
	}

	private class NodeSpan extends ClickableSpan {
		private final int mIndex;

		NodeSpan(int index) {
			mIndex = index;
		}

		@Override
		public void onClick(View widget) {
			if (mClickInt != null) {
				mClickInt.processClickIndex(mIndex);
			}
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(getCurrentTextColor());
			ds.setUnderlineText(false);
		}
	}
}
