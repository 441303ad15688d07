/*
 * Shows the photo-taking rules by loading a remote web page into a WebView below a titled toolbar;
 * the layout is supplied to the base activity through getContentViewId.
 */
package com.syrodex.acupoint;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class TakePhotoRuleActivity extends TongueStatisticsActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.take_rule);
        initView();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_take_photo_rule;
    }

    @Override
    protected View getContentView() {
        return null;
    }


    /**
     * Runs after super.onCreate, so findViewById can reach the web view once the layout is set.
     */
    private void initView() {
        webView = (WebView) findViewById(R.id.webview_tongue_rule);
        WebSettings settings = webView.getSettings();
        // setMixedContentMode exists only from API 21; compatibility mode lets the secure page
        // load some insecure subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setBlockNetworkImage(false);//是否阻塞加载网络图片  协议http or https
        settings.setSupportZoom(true); //// 设置是否支持缩放
        // Used together with overview mode, so the page is laid out at its own viewport width and
        // zoomed out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        webView.loadUrl("https://static-page.app.example/web/AItongueWeb/");


    }
}
