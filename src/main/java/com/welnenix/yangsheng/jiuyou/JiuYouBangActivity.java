/*
 * Shows a forum page in a full-screen WebView with JavaScript and DOM storage on, and appends the
 * user's name and token to the URL from getPageUrl. Subclasses override getPageUrl to open other
 * pages. The back key walks the WebView history before leaving the screen, and onDestroy destroys
 * the WebView.
 */
package com.welnenix.yangsheng.jiuyou;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.activity.Base2Activity;
import com.welnenix.yangsheng.service.WebService;

/**
 * 九友圈：论坛的手机网页，带上登录用户的uid和token
 */
public class JiuYouBangActivity extends Base2Activity {
	protected WebView mWebView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCaption(R.string.circle_tips_text);
		mWebView = new WebView(this);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// a browser.
		mWebView.setWebViewClient(new WebViewClient());
		setContentView2(mWebView);
		// getPageUrl must already carry a "?" query, since uid and token are appended with "&"; a
		// null username becomes an empty uid.
		mWebView.loadUrl(getPageUrl() + "&uid="
				+ (MyApp.sUserInfo.mUsername == null ? "" : MyApp.sUserInfo.mUsername)
				+ "&token=" + MyApp.token);
	}

	/**
	 * @return 要打开的论坛网页，已带查询参数
	 */
	protected String getPageUrl() {
		return WebService.JIUYOU_URL + "/index.php?m=mobile";
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		mWebView.destroy();
		super.onDestroy();
	}
}
