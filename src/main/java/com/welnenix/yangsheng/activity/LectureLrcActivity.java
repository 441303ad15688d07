/*
 * Shows a full-screen lyrics view for one lecture: the title and content of the item handed over
 * through the static slot, sliding up on open and down on close. finish is overridden so that
 * every close path, both the back button and the back key, plays the hide animation and only then
 * calls the real finish.
 */
package com.welnenix.yangsheng.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.util.LectureItem;

public class LectureLrcActivity extends Activity implements
        android.view.View.OnClickListener {
    private Button mBack = null;
    private TextView mPlayTitle = null;
    private TextView mLrc = null;
    private Animation mAnimShow = null;
    private Animation mAimHide = null;
    private RelativeLayout mLectrureLrcView = null;
    private LectureItem mItem = null;
    /**
     * Filled by LectureDetailActivity before launch; onCreate moves it into mItem and clears it.
     */
    private static LectureItem mstItem = null;

    public static void setLectureItem(LectureItem item) {
        mstItem = item;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lecture_lrc_view);
        if (mstItem != null) {
            mItem = mstItem;
            mstItem = null;
        }
        // super.finish is called directly here, because the overridden finish would animate views
        // and an animation that were never set up.
        if (mItem == null) {
            super.finish();
            return;
        }
        initAnim();
        initView();
        mLectrureLrcView.clearAnimation();
        mLectrureLrcView.startAnimation(mAnimShow);
    }

    private void initView() {
        mLectrureLrcView = (RelativeLayout) findViewById(R.id.lectrureLrcView);
        mBack = (Button) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        mPlayTitle = (TextView) findViewById(R.id.play_title);
        mPlayTitle.setText(mItem.getmTitle());
        mLrc = (TextView) findViewById(R.id.lrcview);
        mLrc.setText(mItem.getmContent());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    private void initAnim() {
        // Both animations use offsets relative to the view's own height: show slides from one full
        // height below to rest, hide does the reverse, and each lasts 300 ms.
        mAnimShow = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        mAnimShow.setDuration(300);
        mAimHide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        mAimHide.setDuration(300);
    }

    public void finish() {
        // The activity ends only in onAnimationEnd, after the view is hidden, so every close waits
        // out the 300 ms slide.
        mAimHide.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mLectrureLrcView.clearAnimation();
                mLectrureLrcView.setVisibility(View.GONE);
                LectureLrcActivity.super.finish();
            }
        });
        mLectrureLrcView.clearAnimation();
        mLectrureLrcView.startAnimation(mAimHide);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the animated finish, and super.onKeyDown is not called for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
