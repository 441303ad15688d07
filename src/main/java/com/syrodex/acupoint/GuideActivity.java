/*
 * A four-page intro pager. Its pages are inflated up front into mPages and handed out as-is by
 * GuidePagerAdapter. initDots builds one tappable dot per page, and selectDot recolours them and
 * hides the dot row on the last page. onPageSelected keeps the dots in step with swipes. The last
 * page's button calls enterMain, which stores the installed version code in MainActivity's
 * preferences, opens NewMainActivity and finishes.
 */
package com.syrodex.acupoint;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syrodex.acupoint.databinding.GuideBinding;
import com.syrodex.acupoint.databinding.WhatNewFourBinding;
import com.syrodex.acupoint.databinding.WhatNewOneBinding;
import com.syrodex.acupoint.databinding.WhatNewThreeBinding;
import com.syrodex.acupoint.databinding.WhatNewTwoBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 新版本引导页：四页 what_new_one..four，页下方的圆点标出当前页，最后一页的按钮进入主页。
 * 进入时记下当前版本号（MainActivity 的 version_code_pref），下次启动就不再显示本页。
 */
public class GuideActivity extends Activity implements ViewPager.OnPageChangeListener {

	private GuideBinding binding;
	private final List<View> mPages = new ArrayList<View>();
	/**
	 * One dot per entry in mPages, in the same order, filled by initDots.
	 */
	private final List<ImageView> mDots = new ArrayList<ImageView>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		binding = GuideBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		mPages.add(WhatNewOneBinding.inflate(getLayoutInflater()).getRoot());
		mPages.add(WhatNewTwoBinding.inflate(getLayoutInflater()).getRoot());
		mPages.add(WhatNewThreeBinding.inflate(getLayoutInflater()).getRoot());
		WhatNewFourBinding last = WhatNewFourBinding.inflate(getLayoutInflater());
		last.ivStartWeibo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				enterMain();
			}
		});
		mPages.add(last.getRoot());

		// Must run after all pages are added, since it creates one dot per page.
		initDots();
		binding.viewpager.setAdapter(new GuidePagerAdapter());
		binding.viewpager.addOnPageChangeListener(this);
		// The dots have no drawable until selectDot runs, so the first page is painted here
		// explicitly.
		selectDot(0);
	}

	private void initDots() {
		int size = dip2px(8);
		for (int i = 0; i < mPages.size(); i++) {
			ImageView dot = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			// An 8dp dot with 4dp margins on each side, so neighbouring dots sit 8dp apart.
			params.setMargins(size / 2, 0, size / 2, 0);
			final int page = i;
			dot.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					binding.viewpager.setCurrentItem(page);
				}
			});
			binding.ll.addView(dot, params);
			mDots.add(dot);
		}
	}

	private void selectDot(int position) {
		for (int i = 0; i < mDots.size(); i++) {
			// Each call makes a new oval drawable for every dot: the one at position gets the
			// highlight colour and the rest get grey.
			GradientDrawable shape = new GradientDrawable();
			shape.setShape(GradientDrawable.OVAL);
			shape.setColor(i == position ? Color.parseColor("#2E9E6B") : Color.parseColor("#C8C8C8"));
			mDots.get(i).setImageDrawable(shape);
		}
		// 最后一页自带进入按钮，圆点让位给它
		binding.ll.setVisibility(position == mPages.size() - 1 ? View.GONE : View.VISIBLE);
	}

	/**
	 * 记下本版本号后进入主页；启动本页时带来的链接数据原样交给主页。
	 */
	private void enterMain() {
		// Stays 1 if the package lookup fails.
		int versionCode = 1;
		try {
			versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// apply() writes to disk in the background, but the new value is readable in this process
		// at once.
		getSharedPreferences(MainActivity.SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE).edit()
				.putInt(MainActivity.key_versioncode, versionCode).apply();

		Intent intent = new Intent(this, NewMainActivity.class);
		Uri data = getIntent().getData();
		if (data != null) {
			intent.setData(data);
		}
		startActivity(intent);
		finish();
	}

	private int dip2px(float dp) {
		// Rounds to the nearest pixel. For example, 8dp at density 1.3125 is 10.5, and adding 0.5
		// truncates to 11.
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		selectDot(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	private class GuidePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mPages.size();
		}

		@Override
		public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
			// The page View itself is the key object, so pages are matched by identity.
			return view == object;
		}

		@NonNull
		@Override
		public Object instantiateItem(@NonNull ViewGroup container, int position) {
			// Pages are never recreated; the same View is added again. This works only because
			// destroyItem removed it from the container, since a view can't be added while it
			// still has a parent.
			View page = mPages.get(position);
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
			container.removeView((View) object);
		}
	}
}
