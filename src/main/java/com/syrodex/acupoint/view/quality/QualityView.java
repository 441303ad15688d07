/*
 * Quality picker for the player. setQuality builds one row per track and colours the row that
 * matches the current quality. showAtTop sets margins inside a RelativeLayout parent so the list
 * sits right above an anchor view. A tapped row hides the list and hands its track to the
 * listener.
 */
package com.syrodex.acupoint.view.quality;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.player.nativeclass.TrackInfo;
import com.syrodex.acupoint.databinding.RatetypeItemBinding;

import java.util.List;

/**
 * 清晰度列表：在清晰度按钮上方列出各档清晰度，当前档高亮，点选后回调并收起。
 */
public class QualityView extends LinearLayout {

    private OnQualityClickListener mListener;

    public QualityView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Translucent black backing; the list stays GONE until showAtTop makes it visible.
        setBackgroundColor(0xB0000000);
        setVisibility(GONE);
    }

    public void setOnQualityClickListener(OnQualityClickListener listener) {
        mListener = listener;
    }

    public void setQuality(List<TrackInfo> trackInfos, String currentQuality) {
        removeAllViews();
        if (trackInfos == null) {
            return;
        }
        for (final TrackInfo track : trackInfos) {
            TextView item = RatetypeItemBinding.inflate(LayoutInflater.from(getContext()), this, false).getRoot();
            String definition = track.getVodDefinition();
            item.setText(definition);
            // A null definition is never highlighted; only an exact string match with
            // currentQuality gets the accent colour.
            item.setTextColor(definition != null && definition.equals(currentQuality) ? 0xFF2E9E6B : Color.WHITE);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hiding comes before the callback, so a listener that shows the list again is
                    // not undone.
                    hide();
                    if (mListener != null) {
                        mListener.onQualityClick(track);
                    }
                }
            });
            addView(item);
        }
    }

    /**
     * 显示在 anchorView 正上方（本视图与 anchorView 在同一个 RelativeLayout 坐标系中）。
     */
    public void showAtTop(View anchorView) {
        int[] anchor = new int[2];
        int[] parent = new int[2];
        anchorView.getLocationInWindow(anchor);
        View container = (View) getParent();
        if (container != null) {
            container.getLocationInWindow(parent);
        }
        // The list may be GONE and never laid out, so it is measured unconstrained to learn its
        // natural height.
        measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        if (getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
            params.width = LayoutParams.WRAP_CONTENT;
            params.height = LayoutParams.WRAP_CONTENT;
            // Say the anchor is at window (300, 900), the parent at (0, 100) and the measured
            // height is 240. Then leftMargin is 300 and topMargin is 560, so the list's bottom
            // meets the anchor's top; a negative result is clamped to 0.
            params.leftMargin = anchor[0] - parent[0];
            params.topMargin = Math.max(0, anchor[1] - parent[1] - getMeasuredHeight());
            setLayoutParams(params);
        }
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public interface OnQualityClickListener {
        void onQualityClick(TrackInfo qualityTrack);
    }
}
