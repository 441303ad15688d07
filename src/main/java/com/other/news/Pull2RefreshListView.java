/*
 * A ListView with a header (status text, fallback picture, picture pager) and a footer text. It
 * watches touches and scroll state to start a refresh or a load-more through listeners.
 * mRefreshing and mLoadingMore block repeat requests until the owner calls onRefreshComplete or
 * onLoadMoreComplete. A load-more is not started while a refresh runs.
 */
package com.other.news;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.other.acupointEx.R;
import com.other.view.LoopViewPager;

/**
 * A list with a headline header (a picture pager, or a fallback picture). Pulling the list down
 * past PULL_DISTANCE from its top asks for a refresh; reaching its end asks for more when
 * automatic loading is on. The owner reports the end of each with onRefreshComplete and
 * onLoadMoreComplete.
 */
public class Pull2RefreshListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	/**
	 * pullDistance converts this to pixels. For example, at density 3 a drag must exceed 240 px.
	 */
	static final int PULL_DISTANCE_DP = 80;

	private final TextView mStateView;
	private final LoopViewPager mLoopViewPager;
	private final ImageView mTopImageView;
	private final TextView mFooterView;
	private OnRefreshListener mRefreshListener;
	private OnLoadMoreListener mLoadMoreListener;
	private boolean mCanRefresh = true;
	private boolean mCanLoadMore = true;
	private boolean mAutoLoadMore = true;
	private boolean mMoveToFirstAfterRefresh = false;
	private boolean mDoRefreshOnUIChanged = false;
	private boolean mRefreshing = false;
	private boolean mLoadingMore = false;
	/**
	 * Y where the pull being tracked started, or -1 while no pull is tracked.
	 */
	private float mDownY = -1;
	private String mLabel = "Pull2RefreshListView";

	public Pull2RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LinearLayout header = new LinearLayout(context);
		header.setOrientation(LinearLayout.VERTICAL);
		mStateView = new TextView(context);
		mStateView.setGravity(Gravity.CENTER);
		mStateView.setVisibility(GONE);
		header.addView(mStateView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mTopImageView = new ImageView(context);
		mTopImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		header.addView(mTopImageView);
		mLoopViewPager = new LoopViewPager(context);
		mLoopViewPager.setVisibility(GONE);
		header.addView(mLoopViewPager);
		// isSelectable false keeps the header from acting as a clickable list item.
		addHeaderView(header, null, false);
		mFooterView = new TextView(context);
		mFooterView.setGravity(Gravity.CENTER);
		mFooterView.setVisibility(GONE);
		addFooterView(mFooterView, null, false);
		setOnScrollListener(this);
	}

	public ImageView getTopImageView() {
		return mTopImageView;
	}

	public LoopViewPager getLoopViewPager() {
		return mLoopViewPager;
	}

	/** A name for this list in the log. */
	public void setLabel(String label) {
		mLabel = label;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mRefreshListener = listener;
	}

	public void setOnLoadListener(OnLoadMoreListener listener) {
		mLoadMoreListener = listener;
	}

	public void setCanRefresh(boolean can) {
		mCanRefresh = can;
	}

	public void setCanLoadMore(boolean can) {
		mCanLoadMore = can;
	}

	public void setAutoLoadMore(boolean auto) {
		mAutoLoadMore = auto;
	}

	public void setMoveToFirstItemAfterRefresh(boolean move) {
		mMoveToFirstAfterRefresh = move;
	}

	/** When on, the list refreshes as soon as it is first laid out. */
	public void setDoRefreshOnUIChanged(boolean refresh) {
		mDoRefreshOnUIChanged = refresh;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Only the first change from zero height triggers this, so later resizes do not refresh
		// again.
		if (mDoRefreshOnUIChanged && oldh == 0 && h > 0) {
			doRefresh();
		}
	}

	private void doRefresh() {
		// Ignored while disabled, while already refreshing, or without a listener, so the status
		// text never announces a refresh that no listener will perform.
		if (!mCanRefresh || mRefreshing || mRefreshListener == null) {
			return;
		}
		Log.d(mLabel, "refresh");
		mRefreshing = true;
		mStateView.setText(R.string.news_refreshing);
		mStateView.setVisibility(VISIBLE);
		mRefreshListener.onRefresh();
	}

	private void doLoadMore() {
		// Also blocked during a refresh, so a refresh and a load-more never run at the same time.
		if (!mCanLoadMore || mLoadingMore || mRefreshing || mLoadMoreListener == null) {
			return;
		}
		Log.d(mLabel, "load more");
		mLoadingMore = true;
		mFooterView.setText(R.string.news_loading_more);
		mFooterView.setVisibility(VISIBLE);
		mLoadMoreListener.onLoadMore();
	}

	public void onRefreshComplete() {
		mRefreshing = false;
		mStateView.setVisibility(GONE);
		if (mMoveToFirstAfterRefresh) {
			// Position 0 is the header, so this scrolls back to the very top.
			setSelection(0);
		}
	}

	public void onLoadMoreComplete() {
		mLoadingMore = false;
		mFooterView.setVisibility(GONE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A pull is tracked only if the header row is the first visible row when the finger
			// goes down; otherwise -1 switches tracking off.
			mDownY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			// A drag that starts mid-list begins tracking once the header comes into view, using
			// that point as the start.
			if (mDownY < 0 && getFirstVisiblePosition() == 0) {
				mDownY = ev.getY();
			}
			if (mDownY >= 0 && mCanRefresh && !mRefreshing && ev.getY() - mDownY > pullDistance()) {
				mStateView.setText(R.string.news_release_to_refresh);
				mStateView.setVisibility(VISIBLE);
			}
			break;
		case MotionEvent.ACTION_UP:
			// Refreshes when the finger lifts more than pullDistance below the start; doRefresh
			// still applies its own checks. Otherwise the hint is hidden, unless a running refresh
			// is showing its text.
			if (mDownY >= 0 && ev.getY() - mDownY > pullDistance()) {
				doRefresh();
			} else if (!mRefreshing) {
				mStateView.setVisibility(GONE);
			}
			mDownY = -1;
			break;
		}
		// The event always reaches ListView as well, so pulling never stops normal scrolling.
		return super.onTouchEvent(ev);
	}

	private float pullDistance() {
		return PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// more is asked for when a scroll comes to rest at the end; header and footer always count
		if (mAutoLoadMore && scrollState == SCROLL_STATE_IDLE && getCount() > 2
				&& getLastVisiblePosition() >= getCount() - 1) {
			// A count above 2 means at least one real row. For example, a header, 5 rows and a
			// footer give 7, so the last visible position must reach 6.
			doLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
