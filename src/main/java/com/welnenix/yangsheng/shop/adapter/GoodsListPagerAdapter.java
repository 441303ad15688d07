/*
 * Turns a list of goods categories into pager pages: each page is a new GoodsListFragment whose
 * arguments carry the category's cat_id and a needToChange flag set to true. The tab title comes
 * from the same category's name. A null list gives zero pages, so no page is asked for.
 */
package com.welnenix.yangsheng.shop.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.welnenix.yangsheng.shop.GoodsListFragment;
import com.welnenix.yangsheng.shop.model.CategoryGoodsList;
import com.welnenix.yangsheng.util.MyLog;

import java.util.ArrayList;

public class GoodsListPagerAdapter extends FragmentPagerAdapter {

	private ArrayList<CategoryGoodsList> data;
	public GoodsListPagerAdapter(FragmentManager fm,
			ArrayList<CategoryGoodsList> data) {
		super(fm);
		this.data = data;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when it holds no fragment for the position yet, so
		// the log line marks when a page is really built. The position must be within the list.
		Fragment fragment = new GoodsListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("cat_id", data.get(position).getCat_id());
		bundle.putBoolean("needToChange", true);
		fragment.setArguments(bundle);
		MyLog.log("test","GoodsListPagerAdapter getItem:"+position);
		return fragment;
	}

	@Override
	public int getCount() {
		return  data == null? 0 : data.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return data.get(position).getCat_name();
	}
}
