/*
 * Shows the loading overlay of MainShoppingMall2Page, reloads the page URL in its WebView, then
 * hides the overlay.
 */
package com.welnenix.yangsheng.activity;

import android.os.AsyncTask;

import com.welnenix.yangsheng.StringIds;

// 异步请求
class LoadTask extends AsyncTask<Void, Void, Void> {
	final MainShoppingMall2Page page;

	LoadTask(MainShoppingMall2Page context) {
		page = context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		page.readyDoTask(StringIds.loading);
	}

	@Override
	protected Void doInBackground(Void... params) {
		// A WebView may only be used on its own (UI) thread.
		page.mWebView.post(new Runnable() {
			@Override
			public void run() {
				page.mWebView.loadUrl(page.mUrl);
			}
		});
		// doInBackground only queues the load, so onPostExecute hides the overlay without waiting
		// for the page to load.
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		page.endDoTask();
		super.onPostExecute(result);
	}
}
