/*
 * Builds the view tree a web container hosts: a pull-to-refresh layout inflated from a resource,
 * with the WebView found inside it. Both are created once in the constructor, and the two getters
 * return them unchanged.
 */
package com.welnenix.common.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.welnenix.common.R;
import com.just.agentweb.IWebLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class WebLayout implements IWebLayout {


    private WebView mWebView = null;
    private Activity mActivity;
    // 刷新控件
    private final TwinklingRefreshLayout mTwinklingRefreshLayout;

    public WebLayout(Activity mActivity) {
        this.mActivity = mActivity;
        // Inflated with no parent, so whoever takes getLayout() decides where it is attached. The
        // resource's root must be a TwinklingRefreshLayout, or this cast fails.
        mTwinklingRefreshLayout = (TwinklingRefreshLayout) LayoutInflater.from(mActivity).inflate(R.layout.web_layout, null);
        mWebView = mTwinklingRefreshLayout.findViewById(R.id.webView);
        mWebView.setVerticalScrollBarEnabled(true);
    }

    @Override
    public ViewGroup getLayout() {
        return mTwinklingRefreshLayout;
    }

    @Override
    public WebView getWebView() {
        return mWebView;
    }
}
