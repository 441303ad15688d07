/*
 * Shows the agreement page by loading a fixed address into a WebView made in code, with JavaScript
 * on, as this screen's content.
 */
package com.welnenix.yangsheng.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.welnenix.yangsheng.R;

public class AgreementActivity extends Base2Activity {

	private String url = "http://static-page.example/web/licence/doctor.html";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCaption(R.string.agreement_details);
		WebView wv = new WebView(this);
		wv.loadUrl(url);
		wv.getSettings().setJavaScriptEnabled(true);
		setContentView2(wv);
	}
}
