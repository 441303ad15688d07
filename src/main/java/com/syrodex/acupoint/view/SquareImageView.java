/*
 * Image view that onMeasure always sizes as a square a third of the screen width, after 4 dp are
 * subtracted. The side is computed once in the constructor, and the parent's measure specs are
 * ignored.
 */
package com.syrodex.acupoint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.syrodex.acupoint.util.Utils;

public class SquareImageView extends ImageView {

    Context mContext;
    int mWidth;
    public SquareImageView(Context context) {
        this(context, null);
    }

    public SquareImageView(Context context,  AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Example: a 1080 px screen where 4 dp is 12 px gives (1080 − 12) / 3 = 356 px per side.
        mWidth = (Utils.getWidthInPx() - Utils.dip2px(mContext, 4))/3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 让宽高都为1/3屏幕宽度且相等
        setMeasuredDimension(mWidth, mWidth);
    }


}
