/*
 * Lays out search-result labels as a grid of five equal columns, shows the search term in red and
 * reports each tap with the label text and its position. addChildViews rebuilds the grid: the
 * first three rows are shown, and later rows are held in mSurplusLabels behind a divider and a
 * "more" text unless the class-wide unfold flag is set. Tapping "more" sets that flag, removes the
 * divider and the text, and appends the held rows. Because the flag is static, unfolding one
 * instance makes every later rebuild of any instance show all rows.
 */
package com.syrodex.acupoint.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.listener.OnLabelItemClickListener;
import com.syrodex.acupoint.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAcupointItemsView extends LinearLayout implements View.OnClickListener {

    public static final String TAG = "SearchResultAcupointItemsView";
    /**
     * A fixed 40 dp height for the "more" text, computed per instance because it needs a context.
     */
    private final int MORE_TEXT_HEIGHT = DisplayUtils.dipToPix(getContext(), 40);


    private static final String MORE = "more";
    /**
     * Shared by every instance of the class; here it only returns to false through
     * setIsUnfoldMore.
     */
    private static boolean unfold;// 注意静态变量

    private List<LinearLayout> mSurplusLabels;
    private OnLabelItemClickListener mItemClickListener;
    private TextView mTvShowMore;
    private View mLineView;

    public SearchResultAcupointItemsView(Context context) {
        this(context, (AttributeSet) null);
    }

    public SearchResultAcupointItemsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchResultAcupointItemsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Builds the divider and the "more" text once; they are attached to the layout only when a
     * grid has more than three rows.
     */
    private void init(Context context) {
        setOrientation(VERTICAL);
        mSurplusLabels = new ArrayList<>();
        mTvShowMore = new TextView(context);
        // The tag is the MORE constant itself, which lets onClick recognise this view by
        // reference.
        mTvShowMore.setTag(MORE);
        mTvShowMore.setOnClickListener(this);

        LayoutParams layoutParams = new LayoutParams(
           ViewGroup.LayoutParams.WRAP_CONTENT, MORE_TEXT_HEIGHT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        mTvShowMore.setText(getResources().getString(R.string.examine_more));
        // setCompoundDrawables draws nothing without bounds, so the icon goes through
        // getDrawableBound first.
        mTvShowMore.setCompoundDrawables(null,null,getDrawableBound(R.drawable.jingluo_search_more),null);
        mTvShowMore.setCompoundDrawablePadding(10);
        mTvShowMore.setGravity(Gravity.CENTER);
        mTvShowMore.setLayoutParams(layoutParams);

        mLineView = new View(context);
        LayoutParams lineParams = new LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,DisplayUtils.dipToPix(context, 1));
        mLineView.setBackgroundColor(getResources().getColor(R.color.gray));
        mLineView.setLayoutParams(lineParams);
    }

    /**
     * Null or empty input returns early and leaves the current grid in place. Otherwise every
     * child and held row is dropped and the grid is rebuilt. The row count is the label count
     * divided by five and rounded up, so 12 labels make 3 rows and 16 make 4.
     */
    public void addChildViews(List<String> labelNames, String highlightName) {
        if(labelNames == null || labelNames.size() == 0) {
            return;
        }
        if(getChildCount() > 0) {
            removeAllViews();
        }
        mSurplusLabels.clear();

        int labelNum = labelNames.size();
        int row = labelNum%5 == 0 ? labelNum/5 : labelNum/5 + 1;
        addLineChild(row,labelNum,labelNames,highlightName);

    }

    /**
     * Takes effect at the next addChildViews; it does not show rows that are already held back.
     */
    public void setIsUnfoldMore(boolean b) {
        unfold = b;
    }

    private void addLineChild(int row, int labelNum, List<String> labelNames, String highlightName) {

        // One LayoutParams instance is shared by every cell: a width of 0 with weight 1 splits
        // each row into five equal columns, and each cell gets an 8 dp bottom margin.
        LayoutParams param = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        param.bottomMargin = DisplayUtils.dipToPix(getContext(), 8);
        int n = 0;
        for (int j = 0; j < row; j++) {
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(HORIZONTAL);
            for (int k = 0; k < 5;k++) {
                TextView textView = new TextView(getContext());
                textView.setLayoutParams(param);
                // Slots past the last label still get an empty TextView, so a short final row
                // keeps five equal columns. For 17 labels the last row holds 2 labels and 3
                // blanks, and the blanks have no click listener.
                if(n < labelNum) {
                    textView.setText(getHighlightText(labelNames.get(n),highlightName));
                    // The position is captured per label, so the callback gets the index in
                    // labelNames rather than the row or column.
                    final int finalN = n;
                    textView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mItemClickListener != null) {
                                mItemClickListener.onItemClick(TAG,
                                        ((TextView)view).getText().toString().trim(),
                                        finalN);
                            }
                        }
                    });
                    linearLayout.addView(textView);
                }else {
                    linearLayout.addView(textView);
                }
                n++;
            }

            // This reduces to j > 2 && !unfold: rows from the fourth on are held back while folded
            // and added directly once unfolded.
            if(j > 2 && !(j >= 3 && unfold)) {
                mSurplusLabels.add(linearLayout);
            } else {
                addView(linearLayout);
            }
        }

        // Exactly three children means rows were held back, so the divider and the "more" control
        // are appended. With unfold set, every row is already a child and this step is skipped.
        if(row > 3 && getChildCount() == 3) {
            addView(mLineView);
            addView(mTvShowMore);
        }

    }


    /**
     * Appends the held rows in order after the visible ones; the list is kept until the next
     * addChildViews clears it.
     */
    private void addHideLabelToLayout(){
        if(mSurplusLabels.size() > 0) {
            int num = mSurplusLabels.size();
            for (int i = 0; i < num; i++) {
                addView(mSurplusLabels.get(i));
            }
        }
    }

    /**
     * Each occurrence of target is wrapped in a red font tag before parsing. The whole label goes
     * through Html.fromHtml, so any markup already in it is parsed too. A null or empty target
     * only parses the label.
     */
    private Spanned getHighlightText(String origin, String target) {
        if (TextUtils.isEmpty(target)) {
            return Html.fromHtml(origin);
        } else {
            origin = origin.replace(target, "<font color=\"#ff0000\">" + target + "</font>");
            return Html.fromHtml(origin);
        }
    }

    private Drawable getDrawableBound(int id) {
        Resources res=getResources();
        Drawable drawable=res.getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    public void setOnLabelItemClickListener(OnLabelItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        // Label cells carry no tag, so only the "more" control passes this check. The control is
        // removed after the click, so this runs at most once per build.
        if(view.getTag() == MORE) {
            unfold = true;
            removeView(mLineView);
            removeView(mTvShowMore);
            addHideLabelToLayout();
        }
    }
}
