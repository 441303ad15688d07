/*
 * Wrapping flow layout of TextView labels built from a list of strings. addChildView replaces all
 * children with one TextView per string, up to an optional limit. An optional keyword is shown in
 * red through HTML font markup. Each label's click reports its text and list index to the
 * registered listener. onMeasure and onLayout wrap the same way: a child goes to a new line when
 * it would pass the right padding, lines are separated by the vertical spacing and labels by the
 * horizontal spacing.
 */
package com.syrodex.acupoint.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.listener.OnLabelItemClickListener;

import java.util.List;

public class SudokuLabelView extends ViewGroup {

    public static final String TAG  = "SudokuLabelView";
    /**
     * Gap between labels on one line, from attribute index 0 with a default of 10 px.
     */
    private int mHorizontalSpacing;
    /**
     * Gap between lines, from attribute index 1 with a default of 5 px.
     */
    private int mVerticalSpacing;
    private OnLabelItemClickListener mItemClickListener;
    public SudokuLabelView(Context context) {
        this(context, null);
    }

    public SudokuLabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SudokuLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SudokuLabelView);
        if (typedArray != null) {
            mVerticalSpacing  = typedArray.getDimensionPixelSize(1, 5);
            mHorizontalSpacing = typedArray.getDimensionPixelSize(0, 10);
            typedArray.recycle();
        }
    }

    public void setOnSudokuLabelItemClickListener(OnLabelItemClickListener listener){
        mItemClickListener = listener;
    }

    public void addChildView(List<String> spanStrings) {
        addChildView(spanStrings, -1);
    }

    public void addChildView(List<String> spanStrings, int maxNumber) {
        addChildView(spanStrings, maxNumber, "");
    }

    public void addChildView(List<String> spanStrings, int maxNumber, String keyword) {
        // A null or empty list keeps the current labels, because the method returns before
        // removeAllViews.
        if (spanStrings == null || spanStrings.size() == 0) {
            return;
        }

        removeAllViews();//清空View
        int toCount = 0;//子View个数
        // A max of zero or less means no limit; otherwise the count is the smaller of the list
        // size and max. Example: 10 strings with max 6 gives 6 labels.
        if (maxNumber <= 0) {
            toCount = spanStrings.size();
        } else {
            if (spanStrings.size()<maxNumber){
                toCount = spanStrings.size();
            }else {
                toCount = maxNumber;
            }
        }
        for (int i = 0; i < toCount; i++) {
            addChildView(spanStrings.get(i), keyword, i);
        }
    }

    private void addChildView(final String text, String keyword,final int position) {
        TextView textView = new TextView(getContext());
        textView.setText(getHighlightText(text, keyword));
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // position is the index in the given list, and TAG is passed as the source.
                    mItemClickListener.onItemClick(TAG, text, position);
                }
            }
        });
        addView(textView);
    }

    private Spanned getHighlightText(String text, String keyword) {
        // Even without a keyword, the text is parsed as HTML.
        if (TextUtils.isEmpty(keyword))
            return Html.fromHtml(text);

        String highlightTag = "<font color=\"#ff0000\">"+keyword+"</font>";
        // Wraps every case-sensitive literal occurrence of keyword in a red font tag before the
        // whole string is parsed as HTML.
        text = text.replace(keyword, highlightTag);
        return Html.fromHtml(text);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int selfHeight = 0,
                lineWidth = 0,
                lineHeight = 0;

        int bsMode = MeasureSpec.getMode(heightMeasureSpec);
        int bsSize = MeasureSpec.getSize(heightMeasureSpec);
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);

        lineWidth = getPaddingLeft();
        selfHeight = getPaddingTop();

        int count = 0;
        int childTopSpacing = 0;
        int childWidth = 0;
        int childHeight = 0;
        boolean newLine = false;
        while (count < getChildCount()) {
            View childView = getChildAt(count);
            // Children are measured against this view's own specs, so a label can be as wide as
            // the view.
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);

            childTopSpacing = mVerticalSpacing;
            childHeight = childView.getMeasuredHeight();
            childWidth = childView.getMeasuredWidth();
            lineHeight = Math.max(childHeight, lineHeight);//一行中的最大View高度

            //累加位置
            newLine = lineWidth + childWidth + getPaddingRight() > parentWidth;
            // A child that would end past parentWidth minus the right padding starts a new line.
            // The finished line's tallest height plus the vertical spacing is added, and the new
            // line starts at this child's height. Example: parentWidth 300, no padding, lineWidth
            // 250 and a 60 px child gives 310 > 300, so it wraps.
            if (newLine) {
                selfHeight += childTopSpacing + lineHeight;
                lineWidth = getPaddingLeft();
                lineHeight = childHeight;
            }
            // Spacing is added after every child, so the next wrap test already includes the gap
            // before the next child.
            lineWidth = lineWidth + childWidth + mHorizontalSpacing;
            count++;
        }

        // Adds the last line's height; with no children only the vertical padding remains.
        selfHeight += lineHeight + getPaddingBottom();

        // Width always takes the parent's offered size. Height uses the spec size when the mode is
        // EXACTLY, and otherwise the computed total.
        setMeasuredDimension(parentWidth, bsMode == MeasureSpec.EXACTLY ? bsSize : selfHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        // Lines wrap against the view's own width from its layout bounds.
        final int width = r - l ;
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int currentHeight = 0;
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            // GONE children are skipped here and take no space on a line.
            if (child.getVisibility()!= View.GONE){
                final int childWidth = child.getMeasuredWidth();
                final int childHight = child.getMeasuredHeight();
                // Tracks the tallest child on the current line; it is reset to the wrapping
                // child's height when a new line starts.
                currentHeight = Math.max(currentHeight, childHight);
                if (x + childWidth + getPaddingRight()> width){
                    x = getPaddingLeft();
                    y = y + currentHeight + mVerticalSpacing;
                    currentHeight = childHight;
                }

                child.layout(x, y, x+childWidth, y+childHight);
                x = x + childWidth + mHorizontalSpacing;
            }

        }
    }


}
