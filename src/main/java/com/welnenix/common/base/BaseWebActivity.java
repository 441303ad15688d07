/*
 * Base for web screens. onCreate builds an AgentWeb page that fills mContainerLayout, with a
 * custom progress indicator and web layout, and loads getUrl(). Title events go to
 * onReceivedWebTitle, which by default sets the toolbar title, and finished loads go to the empty
 * onWebPageFinished hook. Subclasses override either hook and reach the page through mAgentWeb.
 */
package com.welnenix.common.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.just.agentweb.AgentWeb;
import com.welnenix.common.widget.CommonIndicator;
import com.welnenix.common.widget.WebLayout;

/**
 * A screen that shows one web page (getUrl) below the toolbar, titled with the page's title.
 * Subclasses reach the page through mAgentWeb and hear of titles and finished loads.
 */
public abstract class BaseWebActivity extends BaseCompatActivity {

    protected AgentWeb mAgentWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getUrl is called within this onCreate, so it cannot depend on fields a subclass sets
        // after calling super.onCreate.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mContainerLayout, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .setCustomIndicator(new CommonIndicator(this))
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        // Platform handling runs first, then the subclass hook.
                        onReceivedWebTitle(view, title);
                    }
                })
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        onWebPageFinished(view, url);
                    }
                })
                .setWebLayout(new WebLayout(this))
                .go(getUrl());
    }

    /** The address of the page to show. */
    protected abstract String getUrl();

    protected void onReceivedWebTitle(WebView view, String title) {
        setToolbarTitle(title);
    }

    protected void onWebPageFinished(WebView view, String url) {
    }

    @Override
    protected View getContentView() {
        // There is no layout of its own: the page is added to mContainerLayout in onCreate.
        return null;
    }

    @Override
    protected int getContentViewId() {
        return 0;
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first; the screen closes only when there is no page
        // to return to.
        if (!mAgentWeb.back()) {
            super.onBackPressed();
        }
    }
}
