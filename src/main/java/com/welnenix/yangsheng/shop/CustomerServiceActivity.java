/*
 * Shows the service-centre page as this screen's content under its own caption, and forwards every
 * onResume to that page.
 */
package com.welnenix.yangsheng.shop;

import android.os.Bundle;

import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.activity.Base2Activity;
import com.welnenix.yangsheng.activity.MainServiceCentrePage;

/**
 * 商品咨询：列出客服的联系方式（即服务中心页）
 */
public class CustomerServiceActivity extends Base2Activity {
	private MainServiceCentrePage mPage = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCaption(R.string.service_center_tips_text);
		mPage = new MainServiceCentrePage(this);
		setContentView2(mPage);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mPage.onResume();
	}
}
