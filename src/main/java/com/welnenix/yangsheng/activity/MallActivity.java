/*
 * Sets the caption, puts a new MainShoppingMall2Page in the content area and forwards each
 * onResume of the screen to that page.
 */
package com.welnenix.yangsheng.activity;

import android.os.Bundle;

import com.welnenix.yangsheng.R;

/**
 * 商城界面，内容是商城网页
 */
public class MallActivity extends Base2Activity {
	private MainShoppingMall2Page mMallPage = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCaption(R.string.shangcheng);
		mMallPage = new MainShoppingMall2Page(this);
		setContentView2(mMallPage);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMallPage.onResume();
	}
}
