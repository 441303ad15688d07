/*
 * Returns a new MainShoppingMall2Page as the fragment's view and forwards onResume to it.
 * onCreateView runs before onResume in the fragment lifecycle, so mMallPage is set by the time
 * onResume uses it.
 */
package com.welnenix.yangsheng.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * 商城页，内容是商城网页
 */
public class MallFragment extends Fragment {
	private MainShoppingMall2Page mMallPage = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mMallPage = new MainShoppingMall2Page(getActivity());
		return mMallPage;
	}

	@Override
	public void onResume() {
		super.onResume();
		mMallPage.onResume();
	}
}
