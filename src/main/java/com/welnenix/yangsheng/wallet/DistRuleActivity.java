/*
 * Shows a page described by intent extras: "title" becomes the screen title and "contentUrl" is
 * loaded into the WebView.
 */
package com.welnenix.yangsheng.wallet;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.util.UiUtils;

public class DistRuleActivity extends WalletBaseActivity {
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_activity_dist_rule);
        mWebView = (WebView) findViewById(R.id.rule_content);

        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("contentUrl");
        // After this toast the method goes on to setTitle and loadUrl with the same values.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) {
            UiUtils.showToast(this, "参数不正确");
        }
        setTitle(title);
        mWebView.loadUrl(url);
    }
}
