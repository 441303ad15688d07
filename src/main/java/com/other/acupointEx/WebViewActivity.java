/*
 * onCreate chooses the page and its title from the intent, wires the return and more buttons, and
 * loads the page into a WebView. A static listener, shared by every instance, receives taps on
 * more. mHasTitle records whether a title was found up front, so the page's own title only fills
 * an empty title bar. Back steps through the WebView's history before leaving the screen.
 */
package com.other.acupointEx;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.other.news.NewsEntry;

/**
 * Shows a web page: a news entry's link (extra under the package name), or the "dataUrl" extra.
 * The title is the "title" extra, else the entry's, else the page's. For a news entry the "more"
 * button hands the entry to the listener set with setOnClickNewsCenterListen (the home screen,
 * which offers sharing).
 */
public class WebViewActivity extends Activity {

	public interface ClickNewsCenterListen {
		void onClickMore(View v, NewsEntry news);
	}

	/**
	 * Static, so it outlives any one screen; it must be set before onCreate runs for the more
	 * button to appear.
	 */
	private static ClickNewsCenterListen sListener = null;

	public static void setOnClickNewsCenterListen(ClickNewsCenterListen listener) {
		sListener = listener;
	}

	private WebView mWebView;
	private TextView mTitleView;
	private boolean mHasTitle = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.webview_news);

		// The entry is read under the package name as key; when it is present its link is used and
		// "dataUrl" is ignored.
		final NewsEntry entry = (NewsEntry) getIntent().getSerializableExtra(getPackageName());
		String url = entry != null ? entry.getLinkUrl() : getIntent().getStringExtra("dataUrl");
		String title = getIntent().getStringExtra("title");
		// Title order: the "title" extra, then the entry's title; onReceivedTitle covers the case
		// where both are empty.
		if (TextUtils.isEmpty(title) && entry != null) {
			title = entry.getTitle();
		}

		mTitleView = (TextView) findViewById(R.id.webview_title);
		if (!TextUtils.isEmpty(title)) {
			mTitleView.setText(title);
			mHasTitle = true;
		}
		findViewById(R.id.id_btn_return).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		View more = findViewById(R.id.webview_more);
		// Visibility is decided once at creation from the entry and the listener as they are at
		// that moment.
		more.setVisibility(entry != null && sListener != null ? View.VISIBLE : View.GONE);
		more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checked again because the static listener can be replaced or cleared after the
				// button is shown.
				if (sListener != null) {
					sListener.onClickMore(v, entry);
				}
			}
		});

		mWebView = (WebView) findViewById(R.id.webview_content);
		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		// Giving the view a WebViewClient keeps link navigation inside this WebView instead of
		// passing it to another app.
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String pageTitle) {
				// Ignored once an intent or entry title is shown, so page titles never overwrite
				// it.
				if (!mHasTitle && !TextUtils.isEmpty(pageTitle)) {
					mTitleView.setText(pageTitle);
				}
			}
		});
		// With no URL the WebView stays blank.
		if (!TextUtils.isEmpty(url)) {
			mWebView.loadUrl(url);
		}
	}

	@Override
	public void onBackPressed() {
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		// Frees the WebView's resources before the activity is torn down.
		mWebView.destroy();
		super.onDestroy();
	}
}
