/*
 * Page wrapped by MainPage that shows the shop website in a WebView with a loading overlay. The
 * constructor sets up the WebView, starts loading mUrl, and then looks up the overlay views.
 * readyDoTask and endDoTask, called by LoadTask, show and hide the overlay and start and stop its
 * frame animation.
 */
package com.welnenix.yangsheng.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenix.yangsheng.LayoutIds;
import com.welnenix.yangsheng.ViewIds;

/*
 * 购物商城页面 本页面不是一个完整的activity，使用MainPage包装一下
 */
public class MainShoppingMall2Page extends MainPage {
	WebView mWebView = null;
	private View mLoopLayout = null;// 正在加载的布局
	private TextView mLoopHint = null;
	private AnimationDrawable mLoopAnimationDrawable = null;
	// 商城的地址
	String mUrl = "http://www.mall.example/web/shop/weishop.html";

	public MainShoppingMall2Page(Activity context) {
		super(context, LayoutIds.mainShoppingMall2Page);

		// initView sets mLoopLayout and the animation, so readyDoTask and endDoTask depend on
		// construction having finished.
		initView();
	}

	/**
	 * 结束异步请求操作后，更新界面；
	 */
	final void endDoTask() {
		// 停止动画；
		mLoopAnimationDrawable.stop();
		mLoopLayout.setVisibility(View.GONE);
		// 不显示子界面布局；
	}

	private void initLoopView() {
		mLoopLayout = findViewById(ViewIds.loopLayout);
		mLoopHint = (TextView) mLoopLayout.findViewById(ViewIds.loopHint);
		// The image's drawable must be an AnimationDrawable for this cast to succeed.
		mLoopAnimationDrawable = (AnimationDrawable) ((ImageView) mLoopLayout
				.findViewById(ViewIds.loopImage)).getDrawable();
	}

	/**
	 * 初始化主界面布局
	 */
	private void initMainView() {
		mWebView = (WebView) findViewById(ViewIds.webView);
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.setBackgroundColor(Color.TRANSPARENT);
		// A zero background alpha together with the transparent colour lets whatever lies behind
		// the view show through.
		mWebView.getBackground().setAlpha(0);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setJavaScriptEnabled(true);

		// 启用支持javascript
		webSettings.setJavaScriptEnabled(true);

		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

		// A wide viewport combined with overview mode scales the page to fit the view's width.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);

		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading each link in this same WebView and returning true keeps navigation
				// inside the view instead of handing it to another app.
				view.loadUrl(url);
				return true;
			}
		});
		mWebView.loadUrl(mUrl);
	}

	private void initView() {
		initMainView();
		initLoopView();
	}

	// 开始请求
	final void readyDoTask(int resId) {
		// 界面布局
		mLoopLayout.setVisibility(View.VISIBLE);
		// A resId of 0 keeps the hint text already shown.
		if (resId != 0) {
			mLoopHint.setText(resId);
		}
		// 动画
		mLoopAnimationDrawable.start();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
