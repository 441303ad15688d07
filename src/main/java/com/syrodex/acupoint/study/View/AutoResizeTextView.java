package com.syrodex.acupoint.study.View;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView that shrinks its text, down to a minimum size, until the text fits its width on one
 * line; a longer text set later starts again from the size given in the layout.
 */
public class AutoResizeTextView extends TextView {
    private static final float MIN_TEXT_SIZE_SP = 8;
    private float mMaxTextSize;

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaxTextSize = getTextSize();
        setMaxLines(1);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        resizeText(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            resizeText(w);
        }
    }

    private void resizeText(int width) {
        int available = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (mMaxTextSize == 0 || available <= 0 || getText().length() == 0) {
            return;
        }
        float minSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP,
                getResources().getDisplayMetrics());
        float size = mMaxTextSize;
        getPaint().setTextSize(size);
        while (size > minSize && getPaint().measureText(getText().toString()) > available) {
            size -= 1;
            getPaint().setTextSize(size);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
