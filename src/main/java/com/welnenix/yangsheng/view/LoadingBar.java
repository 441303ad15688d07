/*
 * A horizontal, centred row of a small spinner and a text: show displays the spinner with the
 * loading string, showMessage hides the spinner and shows only the given text, and hide removes
 * the whole bar from layout.
 */
package com.welnenix.yangsheng.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welnenix.yangsheng.R;

/**
 * 加载提示条：转圈 + 文字；加载失败时只显示一行提示
 */
public class LoadingBar extends LinearLayout {
    private final ProgressBar mProgress;
    private final TextView mMessage;

    public LoadingBar(Context context) {
        this(context, null);
    }

    public LoadingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(mProgress);
        mMessage = new TextView(context);
        // The padding is in raw pixels, so its visible size varies with screen density.
        mMessage.setPadding(12, 12, 12, 12);
        addView(mMessage);
    }

    /**
     * 显示正在加载
     */
    public void show() {
        // The spinner is made visible again because an earlier showMessage may have hidden it.
        mProgress.setVisibility(View.VISIBLE);
        mMessage.setText(R.string.loading);
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * 只显示一行提示（如加载失败）
     */
    public void showMessage(int resId) {
        mProgress.setVisibility(View.GONE);
        mMessage.setText(resId);
        setVisibility(View.VISIBLE);
    }
}
