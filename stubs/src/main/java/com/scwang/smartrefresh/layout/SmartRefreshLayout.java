// Stand-in for SmartRefreshLayout 1.0, written from the app's calls. It lays out its content with
// a header above and a footer below. Pulling down where the content can't scroll further up
// shows the header and, pulled past its height, refreshes; pulling up at the content's end shows
// the footer and loads more (also by itself when the content is scrolled to its end, if auto
// load-more is on). autoRefresh starts a refresh as if pulled. finish* closes the header or
// footer. A header or footer child given in the layout is used; otherwise a plain one with a
// label and a spinner.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int IDLE = 0;
    private static final int DRAGGING = 1;
    private static final int REFRESHING = 2;
    private static final int LOADING = 3;
    /** The finger travels this many times the distance the header or footer opens. */
    private static final float FRICTION = 2f;

    private RefreshHeader header;
    private RefreshFooter footer;
    private View content;
    private OnRefreshLoadmoreListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean autoLoadmore = true;
    private boolean noMoreData;
    private int state = IDLE;
    private int offset;
    private float initialY;
    private boolean draggingDown;
    private final int touchSlop;
    private ValueAnimator animator;

    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (autoLoadmore && state == IDLE && loadmoreListener != null && !noMoreData
                            && content != null && !content.canScrollVertically(1)
                            && content.canScrollVertically(-1)) {
                        startLoadmore();
                    }
                }
            };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findParts();
    }

    /**
     * Children after the first header, footer and content are kept but given no role. The
     * library's SmartRefreshLayout accepts at most three children and throws on more.
     */
    private void findParts() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && header == null) {
                header = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && footer == null) {
                footer = (RefreshFooter) child;
            } else if (content == null && !(child instanceof RefreshHeader)
                    && !(child instanceof RefreshFooter)) {
                content = child;
            }
        }
        if (header == null) {
            // With no header child, this stub always adds its plain header. The library picks its
            // default header through the static setDefaultRefreshHeaderCreater, which this stub
            // does not have.
            header = new Classic(getContext(), true);
            addView(header.getView());
        }
        if (footer == null) {
            footer = new Classic(getContext(), false);
            addView(footer.getView());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (header == null) {
            findParts();
        }
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            width = content.getMeasuredWidth();
            height = content.getMeasuredHeight();
        }
        width = resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        height = resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int inner = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(),
                MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != content) {
                child.measure(inner, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = top;
        if (content != null) {
            content.layout(left, top, left + content.getMeasuredWidth(),
                    top + content.getMeasuredHeight());
            bottom = content.getBottom();
        }
        if (header != null) {
            View v = header.getView();
            v.layout(left, top - v.getMeasuredHeight(), left + v.getMeasuredWidth(), top);
        }
        if (footer != null) {
            View v = footer.getView();
            v.layout(left, bottom, left + v.getMeasuredWidth(), bottom + v.getMeasuredHeight());
        }
        applyOffset();
    }

    private int headerHeight() {
        return header == null ? 0 : header.getView().getMeasuredHeight();
    }

    private int footerHeight() {
        return footer == null ? 0 : footer.getView().getMeasuredHeight();
    }

    private void setOffset(int newOffset) {
        offset = newOffset;
        applyOffset();
        if (offset > 0 && header != null && headerHeight() > 0) {
            header.onPulling(offset / (float) headerHeight());
        } else if (offset < 0 && footer != null && footerHeight() > 0) {
            footer.onPulling(-offset / (float) footerHeight());
        }
    }

    private void applyOffset() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }

    private void animateOffset(int target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    /**
     * A pull down only starts here once a refresh listener is set, while the library's layout lets
     * the user pull to refresh without one.
     */
    private boolean canRefresh() {
        return refreshListener != null;
    }

    private void startRefresh() {
        state = REFRESHING;
        animateOffset(headerHeight());
        header.onRefreshing();
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadmore() {
        state = LOADING;
        animateOffset(-footerHeight());
        footer.onLoading();
        if (loadmoreListener != null) {
            loadmoreListener.onLoadmore(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (state == REFRESHING || state == LOADING || content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                state = IDLE;
                break;
            case MotionEvent.ACTION_MOVE:
                startDrag(ev.getY());
                break;
            default:
                break;
        }
        return state == DRAGGING;
    }

    private boolean startDrag(float y) {
        if (state == DRAGGING) {
            return true;
        }
        float dy = y - initialY;
        if (dy > touchSlop && canRefresh() && !content.canScrollVertically(-1)) {
            draggingDown = true;
        } else if (dy < -touchSlop && loadmoreListener != null && !content.canScrollVertically(1)) {
            draggingDown = false;
        } else {
            return false;
        }
        initialY = y;
        state = DRAGGING;
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (state == REFRESHING || state == LOADING || content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (startDrag(ev.getY())) {
                    int distance = (int) ((ev.getY() - initialY) / FRICTION);
                    // The offset has no upper bound here, so the header keeps opening at half the
                    // finger's travel. The library damps the pull toward a maximum drag height
                    // instead.
                    setOffset(draggingDown ? Math.max(0, distance) : Math.min(0, distance));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == DRAGGING) {
                    state = IDLE;
                    if (draggingDown && offset >= headerHeight() && headerHeight() > 0) {
                        startRefresh();
                    } else if (!draggingDown && -offset >= footerHeight() && footerHeight() > 0
                            && !noMoreData) {
                        startLoadmore();
                    } else {
                        animateOffset(0);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == REFRESHING) {
            state = IDLE;
            if (header != null) {
                header.onFinish();
            }
            animateOffset(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        return finishLoadmore(true);
    }

    @Override
    public RefreshLayout finishLoadmore(boolean success) {
        if (state == LOADING) {
            state = IDLE;
            if (footer != null) {
                footer.onFinish(success);
            }
            animateOffset(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadmoreWithNoMoreData() {
        finishLoadmore(true);
        noMoreData = true;
        if (footer != null) {
            footer.setNoMoreData(true);
        }
        return this;
    }

    @Override
    public RefreshLayout resetNoMoreData() {
        noMoreData = false;
        if (footer != null) {
            footer.setNoMoreData(false);
        }
        return this;
    }

    /** Starts a refresh as if pulled, once the layout has been laid out. */
    @Override
    public boolean autoRefresh() {
        if (state != IDLE) {
            return false;
        }
        state = REFRESHING;
        post(new Runnable() {
            @Override
            public void run() {
                if (state == REFRESHING) {
                    if (header == null) {
                        findParts();
                    }
                    startRefresh();
                }
            }
        });
        return true;
    }

    @Override
    public RefreshLayout setEnableAutoLoadmore(boolean enable) {
        autoLoadmore = enable;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        refreshListener = listener;
        loadmoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter newFooter) {
        if (footer != null) {
            removeView(footer.getView());
        }
        footer = newFooter;
        addView(newFooter.getView());
        newFooter.setNoMoreData(noMoreData);
        return this;
    }

    /** The plain header and footer: a spinner and a label that follow the pull. */
    static final class Classic extends LinearLayout implements RefreshHeader, RefreshFooter {

        private final boolean isHeader;
        private final ProgressBar progress;
        private final TextView label;
        private boolean noMore;

        Classic(Context context, boolean isHeader) {
            super(context);
            this.isHeader = isHeader;
            setGravity(Gravity.CENTER);
            setMinimumHeight((int) (60 * getResources().getDisplayMetrics().density));
            progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            progress.setVisibility(GONE);
            addView(progress);
            label = new TextView(context);
            label.setTextColor(Color.GRAY);
            label.setPadding(20, 0, 0, 0);
            addView(label);
            onFinish();
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public void onPulling(float percent) {
            if (progress.getVisibility() == VISIBLE) {
                return;
            }
            if (!isHeader && noMore) {
                label.setText("没有更多数据了");
            } else if (percent >= 1f) {
                label.setText(isHeader ? "释放立即刷新" : "释放立即加载");
            } else {
                label.setText(isHeader ? "下拉刷新" : "上拉加载更多");
            }
        }

        @Override
        public void onRefreshing() {
            progress.setVisibility(VISIBLE);
            label.setText("正在刷新...");
        }

        @Override
        public void onLoading() {
            progress.setVisibility(VISIBLE);
            label.setText("正在加载...");
        }

        @Override
        public void onFinish() {
            progress.setVisibility(GONE);
            label.setText(isHeader ? "下拉刷新" : "上拉加载更多");
        }

        @Override
        public void onFinish(boolean success) {
            onFinish();
        }

        @Override
        public void setNoMoreData(boolean noMoreData) {
            noMore = noMoreData;
            label.setText(noMoreData ? "没有更多数据了" : "上拉加载更多");
        }
    }
}
