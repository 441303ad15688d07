/*
 * Builds a screen from activity_base2_tab: a title bar with caption and return button above a
 * ViewPager, with an optional row of tabs. Subclasses call setViewList to supply the tabs and
 * pages; tapping tab i goes through itemClick to page i. Every page change, by swipe or by tap,
 * goes to selectTab, which marks only the matching tab selected, and then to the onPageSelected
 * hook. mTabList and mPageList are shared with the inner PageAdapter, which attaches and detaches
 * the given page views rather than creating them.
 */
package com.welnenix.yangsheng.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welnenix.yangsheng.R;

import java.util.List;

/**
 * 带标题栏的分页界面：标题栏下面是一个左右滑动的页列表，可以另带一排标签，点标签切换到对应的页。
 */
public class Base2TabActivity extends BaseActivity {
	private View mTitleLayout = null;
	private TextView mCaptionView = null;
	private LinearLayout mTabLayout = null;
	private ViewPager mViewPager = null;
	private List<? extends View> mTabList = null;
	private List<? extends View> mPageList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated with no parent; the root is handed to setBaseView once all its views are wired.
		View root = LayoutInflater.from(this).inflate(R.layout.activity_base2_tab, null);
		// The views are looked up in the inflated root, because subclasses may redirect
		// findViewById to a page of their own.
		mTitleLayout = root.findViewById(R.id.layout_title);
		mCaptionView = (TextView) root.findViewById(R.id.text_caption);
		mTabLayout = (LinearLayout) root.findViewById(R.id.layout_tabs);
		mViewPager = (ViewPager) root.findViewById(R.id.view_pager);
		root.findViewById(R.id.button_return).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
				// Qualified with Base2TabActivity.this because an unqualified call would resolve
				// to this listener's own onPageSelected and call itself.
				Base2TabActivity.this.onPageSelected(position);
			}
		});
		setBaseView(root);
	}

	/**
	 * 设置标签和页
	 *
	 * @param tabList 标签，可以为null；第i个标签对应第i页
	 * @param pageList 页
	 * @param index 当前显示的页
	 */
	protected void setViewList(List<? extends View> tabList, List<? extends View> pageList, int index) {
		mTabList = tabList;
		mPageList = pageList;
		// Clears tabs left by an earlier call, so calling setViewList again replaces the row
		// instead of stacking a second set.
		mTabLayout.removeAllViews();
		mTabLayout.setVisibility(tabList == null ? View.GONE : View.VISIBLE);
		if (tabList != null) {
			for (int i = 0; i < tabList.size(); i++) {
				// Copied into a final local so each click listener keeps its own page number.
				final int page = i;
				View tab = tabList.get(i);
				tab.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						itemClick(page);
					}
				});
				// Width 0 with weight 1 gives every tab an equal share of the row; with four tabs
				// each takes a quarter.
				mTabLayout.addView(tab, new LinearLayout.LayoutParams(0,
						LinearLayout.LayoutParams.MATCH_PARENT, 1));
			}
		}
		// A new adapter makes the pager read its page count and views again from the list just
		// stored.
		mViewPager.setAdapter(new PageAdapter());
		mViewPager.setCurrentItem(index, false);
		// Marks the tabs here directly rather than relying on the page-change listener for the
		// initial page.
		selectTab(index);
	}

	/**
	 * 点了第index个标签：切换到第index页
	 */
	protected void itemClick(int index) {
		mViewPager.setCurrentItem(index);
	}

	private void selectTab(int index) {
		// With no tabs nothing is marked; an index outside the list leaves every tab unselected.
		if (mTabList != null) {
			for (int i = 0; i < mTabList.size(); i++) {
				mTabList.get(i).setSelected(i == index);
			}
		}
	}

	/**
	 * 选中某页时调用
	 */
	protected void onPageSelected(int index) {
	}

	protected void setTitleVisibility(int flag) {
		mTitleLayout.setVisibility(flag);
	}

	protected void setCaption(int captionId) {
		mCaptionView.setText(captionId);
	}

	protected void setCaption(String caption) {
		mCaptionView.setText(caption);
	}

	/**
	 * @return 是否是意见编辑界面，默认不是
	 */
	protected boolean isSuggestEditModule() {
		return false;
	}

	/**
	 * 隐藏返回按钮。按钮通过findViewById查找，子类把查找转到自己的页时，隐藏的是页上的返回按钮。
	 */
	protected void hideReturnButton() {
		findViewById(R.id.button_return).setVisibility(View.GONE);
	}

	private class PageAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// A null page list gives zero pages, so the pager shows nothing before setViewList is
			// called.
			return mPageList == null ? 0 : mPageList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The page view is added as is; a view still attached to another parent cannot be
			// added here.
			View page = mPageList.get(position);
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
