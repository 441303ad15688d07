// Stand-in for Android-PullToRefresh's PullToRefreshBase (the app's fork, with setHasMoreData),
// written from the app's calls. It holds a scrolling view; pulling down at its start shows a
// header and, once pulled far enough, calls onPullDownToRefresh; pulling up at its end does the
// same with a footer and onPullUpToRefresh, unless the app said there is no more data.
// setRefreshing only shows the header: the app calls it after starting its own load.
package com.handmark.pulltorefresh.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Only four modes here, while the library also has MANUAL_REFRESH_ONLY.
     */
    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH, DISABLED;

        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The finger travels this many times the distance the header opens. */
    private static final float FRICTION = 2f;

    private final T refreshableView;
    private final LoadingLayout header;
    private final LoadingLayout footer;
    private final int touchSlop;
    /**
     * The stub starts in BOTH, while the library's default mode is PULL_FROM_START.
     */
    private Mode mode = Mode.BOTH;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    private boolean hasMoreData = true;
    private boolean dragging;
    private boolean draggingStart;
    private float initialY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new LoadingLayout(context, true);
        footer = new LoadingLayout(context, false);
        refreshableView = createRefreshableView(context);
        addHeader(refreshableView, header);
        super.addView(refreshableView, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(footer, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    /** Puts the header above the refreshable view; a list takes it as its first row instead. */
    protected void addHeader(T view, View header) {
        super.addView(header, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Children given in a layout go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (refreshableView instanceof ViewGroup && !(refreshableView instanceof AdapterView)
                && child != refreshableView && child != header && child != footer) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    /** With no more data, pulling up shows so and loads nothing. */
    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Shows the header as refreshing; the listener is not called. */
    public void setRefreshing(boolean doScroll) {
        // doScroll is ignored and the header always animates open, while the library scrolls to
        // the refreshing view only when doScroll is true.
        if (!refreshing) {
            refreshing = true;
            header.showRefreshing();
        }
    }

    public void onRefreshComplete() {
        refreshing = false;
        header.close();
        footer.close();
    }

    private boolean startDrag(float y) {
        float dy = y - initialY;
        if (dy > touchSlop && mode.allowsStart() && isReadyForPullStart()) {
            draggingStart = true;
        } else if (dy < -touchSlop && mode.allowsEnd() && isReadyForPullEnd()) {
            draggingStart = false;
        } else {
            return false;
        }
        initialY = y;
        dragging = true;
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDrag(ev.getY());
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && !startDrag(ev.getY())) {
                    return true;
                }
                int distance = (int) ((ev.getY() - initialY) / FRICTION);
                if (draggingStart) {
                    header.pull(Math.max(0, distance), true);
                } else {
                    footer.pull(Math.max(0, -distance), hasMoreData);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    private void release() {
        LoadingLayout layout = draggingStart ? header : footer;
        if (!layout.isPulledFar() || (!draggingStart && !hasMoreData)) {
            layout.close();
            return;
        }
        refreshing = true;
        layout.showRefreshing();
        if (listener != null) {
            if (draggingStart) {
                listener.onPullDownToRefresh(this);
            } else {
                listener.onPullUpToRefresh(this);
            }
        }
    }

    /**
     * The header or footer: a label with a spinner, seen through a window whose height follows
     * the pull.
     */
    static final class LoadingLayout extends ViewGroup {

        private final boolean isHeader;
        private final LinearLayout content;
        private final ProgressBar progress;
        private final TextView label;
        private final int contentHeight;
        private int visibleHeight;
        private ValueAnimator animator;

        LoadingLayout(Context context, boolean isHeader) {
            super(context);
            this.isHeader = isHeader;
            contentHeight = (int) (60 * getResources().getDisplayMetrics().density);
            content = new LinearLayout(context);
            content.setGravity(Gravity.CENTER);
            progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            progress.setVisibility(GONE);
            content.addView(progress);
            label = new TextView(context);
            label.setTextColor(Color.GRAY);
            label.setPadding(contentHeight / 6, 0, 0, 0);
            content.addView(label);
            addView(content);
        }

        boolean isPulledFar() {
            return visibleHeight >= contentHeight;
        }

        void pull(int height, boolean canRefresh) {
            stopAnimation();
            progress.setVisibility(GONE);
            if (!canRefresh) {
                label.setText("没有更多数据了");
            } else if (height >= contentHeight) {
                label.setText("松开刷新");
            } else {
                label.setText(isHeader ? "下拉刷新" : "上拉加载更多");
            }
            setVisibleHeight(height);
        }

        void showRefreshing() {
            progress.setVisibility(VISIBLE);
            label.setText(isHeader ? "正在刷新..." : "正在加载...");
            animateTo(contentHeight);
        }

        void close() {
            animateTo(0);
        }

        private void stopAnimation() {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        }

        private void animateTo(int height) {
            stopAnimation();
            animator = ValueAnimator.ofInt(visibleHeight, height);
            animator.setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setVisibleHeight((Integer) animation.getAnimatedValue());
                }
            });
            animator.start();
        }

        private void setVisibleHeight(int height) {
            if (height != visibleHeight) {
                visibleHeight = height;
                requestLayout();
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, visibleHeight);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            // The header opens from its bottom edge, the footer from its top edge.
            int top = isHeader ? visibleHeight - contentHeight : 0;
            content.layout(0, top, r - l, top + contentHeight);
        }
    }
}
