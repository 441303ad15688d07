/*
 * Wraps a NestedViewPager with a row of indicator dots as a carousel that can advance pages on a
 * timer. setAdater installs the adapter, resets to the first page and builds one dot per page. The
 * inner page listener keeps the enabled dot and mCurrentIndex in step and forwards events to an
 * optional outside listener. A single Runnable on a Handler created with the view drives the
 * timing: start queues one advance, the listener calls start again whenever the pager settles to
 * idle, and dragging stops it.
 */
package com.other.view;

import android.content.Context;
import android.os.Handler;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.other.acupointEx.R;
import com.other.utils.PubFunc;

import java.util.List;

public class LoopViewPager extends RelativeLayout {

    private Context mContext = null;
    private ViewPager mViewPager = null;
    private LinearLayout mDotsLayout = null;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    private Handler mHandler = new Handler();
    private PagerAdapter mAdapter;
    private ImageView[] mDots;
    /**
     * Position of the page whose dot is enabled; setCurrentDot relies on it still holding the
     * previous page.
     */
    private int mCurrentIndex;
    /**
     * When false, reaching the last page ends the timer.
     */
    private boolean mbLoop = true;
    private int mTimeInterval = DEFAULT_TIME_INTERVAL;
    private static final int DEFAULT_TIME_INTERVAL = 3000;

    public LoopViewPager(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    /**
     * The pager fills the layout, while the dots sit at the bottom center, 10 dp above the edge,
     * and stay invisible until initDots shows them.
     */
    private void initView() {
        mViewPager = new NestedViewPager(mContext);
        mDotsLayout = new LinearLayout(mContext);

        RelativeLayout.LayoutParams RParams =
                new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mViewPager.setLayoutParams(RParams);
        mViewPager.setAnimationCacheEnabled(true);
        mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());

        RParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        RParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        RParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        RParams.setMargins(0, 0, 0, PubFunc.dipToPixels(mContext, 10));
        mDotsLayout.setLayoutParams(RParams);
        mDotsLayout.setVisibility(View.INVISIBLE);

        addView(mViewPager);
        addView(mDotsLayout);
    }

    /**
     * Appends one disabled dot per page, enables the current one and makes the row visible. It
     * needs at least one page because mDots[mCurrentIndex] is read, and setAdater calls it only in
     * that case. Dots from an earlier call remain in the layout unless clearDots has removed them.
     */
    private void initDots() {
        int size = mAdapter == null ? 0 : mAdapter.getCount();
        mDots = new ImageView[size];

        LinearLayout.LayoutParams LParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LParams.setMargins(PubFunc.dipToPixels(mContext, 5), 0, 0, 0);

        for (int i = 0; i < size; i++) {
            ImageView dot = new ImageView(mContext);
            dot.setBackgroundResource(R.drawable.pager_dot);
            dot.setLayoutParams(LParams);
            dot.setEnabled(false);
            mDotsLayout.addView(dot);
            mDots[i] = dot;
        }
        mDots[mCurrentIndex].setEnabled(true);
        setShowDots(true);
    }

    /**
     * Disables the old dot before mCurrentIndex moves, so it must run before the index is updated.
     */
    private void setCurrentDot(int positon) {
        mDots[mCurrentIndex].setEnabled(false);
        mDots[positon].setEnabled(true);
    }

    /**
     * Needs an adapter with more than one page and a positive interval. Removing pending callbacks
     * first keeps at most one advance queued.
     */
    public void start() {
        if (mAdapter != null && mAdapter.getCount() > 1 && mTimeInterval > 0) {
            mHandler.removeCallbacks(mRunnable);
            mHandler.postDelayed(mRunnable, mTimeInterval);
        }
    }

    public void stop() {
        mHandler.removeCallbacks(mRunnable);
    }

    public void setTimeInterval(int time) {
        mTimeInterval = time;
    }

    public void setShowDots(boolean ifShow) {
        if (ifShow)
            mDotsLayout.setVisibility(View.VISIBLE);
        else
            mDotsLayout.setVisibility(View.INVISIBLE);
    }

    public void setLoop(boolean loop) {
        mbLoop = loop;
    }

    /**
     * The adapter must be non-null, because getCount is called on it.
     */
    public void setAdater(PagerAdapter adater) {
        mAdapter = adater;
        mViewPager.setAdapter(adater);
        mViewPager.setCurrentItem(0);
        mCurrentIndex = 0;
        if (adater.getCount() > 0) {
            initDots();
        }
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    public void setCurrentPage(int page) {
        mViewPager.setCurrentItem(page);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public void clearDots() {
        if (null != mDotsLayout) {
            mDotsLayout.removeAllViews();
        }
    }

    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        public void onPageSelected(int position) {
            setCurrentDot(position);
            mCurrentIndex = position;
            // Without looping, the last page sets the interval to 0, so later start calls do
            // nothing until setTimeInterval supplies a positive value.
            if (!mbLoop && mCurrentIndex >= mAdapter.getCount() - 1) {
                mTimeInterval = 0;
                stop();
            }
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageSelected(position);
            }
        }

        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageScrolled(position, positionOffset,
                        positionOffsetPixels);
            }
        }

        /**
         * Dragging cancels the queued advance, and returning to idle, after either a user swipe or
         * a timed one, queues the next advance.
         */
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {// 正在拖拽
                stop();
            } else if (state == ViewPager.SCROLL_STATE_IDLE) {// 空闲状态
                start();
            }
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageScrollStateChanged(state);
            }
        }

    }

    private class MyPagerAdapter extends PagerAdapter {
        public List<View> mListViews;

        public MyPagerAdapter(List<View> listViews) {
            mListViews = listViews;
        }

        public void destroyItem(View container, int position, Object object) {
            ((ChildViewPager) container).removeView(mListViews.get(position));
        }

        public void finishUpdate(View container) {
        }

        public int getCount() {
            return mListViews.size();
        }

        public Object instantiateItem(View container, int position) {
            ((ChildViewPager) container).addView(mListViews.get(position), 0);
            return mListViews.get(position);
        }

        public boolean isViewFromObject(View view, Object object) {
            return view == (object);
        }

        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        public Parcelable saveState() {
            return null;
        }

        public void startUpdate(View container) {
        }
    }

    /**
     * Advances one page and wraps: with 3 pages and index 2, (2 + 1) % 3 = 0 returns to the first
     * page. It does not repost itself; the idle state change triggers the next advance.
     */
    private Runnable mRunnable = new Runnable() {
        public void run() {
            if (mAdapter != null && mAdapter.getCount() != 0) {
                int current =
                        (mCurrentIndex + 1) % mAdapter.getCount();
                mViewPager.setCurrentItem(current);
            }
        }
    };
}
