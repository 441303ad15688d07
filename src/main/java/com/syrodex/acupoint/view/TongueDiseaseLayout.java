/*
 * Builds a vertical card in code: a title, a horizontally scrolling row of tag TextViews, and a
 * description TextView. setData rebuilds the tags from the SymptomBean list, keeps them in mTags
 * in list order, and then selects the first one. select restyles every tag and shows the matching
 * bean's getTargetSymptomSource text. mData and mTags share indices, so a tag's position picks
 * both its view and its bean.
 */
package com.syrodex.acupoint.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrodex.acupoint.bean.SymptomBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 舌诊报告的“症状与证候描述”卡片：一排症状标签，下方显示选中症状的说明。
 * 第一个标签默认选中（回调 onTagDefaultSelectAction），点其他标签时回调 onTagClick。
 */
public class TongueDiseaseLayout extends LinearLayout {

    public interface OnTagClickListener {
        void onTagClick(View view, String content, int position);

        void onTagDefaultSelectAction(String content);
    }

    private final LinearLayout mTagLayout;
    private final TextView mDescription;
    /**
     * Tag views in the same order as mData, cleared and refilled by setData.
     */
    private final List<TextView> mTags = new ArrayList<TextView>();
    private OnTagClickListener mListener;
    private List<SymptomBean> mData;

    public TongueDiseaseLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = dp(12);
        setPadding(padding, padding, padding, padding);

        TextView title = new TextView(context);
        title.setText("症状与证候描述");
        title.setTextSize(16);
        title.setTextColor(Color.parseColor("#333333"));
        addView(title);

        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.setHorizontalScrollBarEnabled(false);
        mTagLayout = new LinearLayout(context);
        mTagLayout.setOrientation(HORIZONTAL);
        scroll.addView(mTagLayout);
        LayoutParams scrollParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        scrollParams.topMargin = dp(10);
        addView(scroll, scrollParams);

        mDescription = new TextView(context);
        mDescription.setTextSize(14);
        mDescription.setTextColor(Color.parseColor("#666666"));
        mDescription.setLineSpacing(0, 1.2f);
        LayoutParams descParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        descParams.topMargin = dp(10);
        addView(mDescription, descParams);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mListener = listener;
    }

    public void setData(List<SymptomBean> data) {
        mData = data;
        // Old tags are removed before the empty check, so null or an empty list leaves no tags and
        // a blank description.
        mTags.clear();
        mTagLayout.removeAllViews();
        if (data == null || data.isEmpty()) {
            mDescription.setText("");
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            final int position = i;
            final TextView tag = new TextView(getContext());
            tag.setText(data.get(i).getTargetSymptom());
            tag.setGravity(Gravity.CENTER);
            tag.setPadding(dp(12), dp(4), dp(12), dp(4));
            // Each tag captures its own position. A click selects first, then reports the tag's
            // current text and index.
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                    if (mListener != null) {
                        mListener.onTagClick(v, tag.getText().toString(), position);
                    }
                }
            });
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.rightMargin = dp(8);
            mTagLayout.addView(tag, params);
            mTags.add(tag);
        }
        // The first tag is selected on every setData. The default callback fires only if the
        // listener was set before setData.
        select(0);
        if (mListener != null) {
            mListener.onTagDefaultSelectAction(data.get(0).getTargetSymptom());
        }
    }

    private void select(int position) {
        for (int i = 0; i < mTags.size(); i++) {
            boolean selected = i == position;
            TextView tag = mTags.get(i);
            // A new rounded background is made for every tag on each select: green for the chosen
            // tag and light gray for the rest.
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(dp(12));
            background.setColor(selected ? Color.parseColor("#42C493") : Color.parseColor("#F2F2F2"));
            tag.setBackground(background);
            tag.setTextColor(selected ? Color.WHITE : Color.parseColor("#333333"));
        }
        // A null or empty source shows an empty description.
        String source = mData.get(position).getTargetSymptomSource();
        mDescription.setText(TextUtils.isEmpty(source) ? "" : source);
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 12dp at density 2.75 gives 33 + 0.5 = 33.5, which truncates
        // to 33.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
