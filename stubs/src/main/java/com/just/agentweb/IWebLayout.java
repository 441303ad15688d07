// Stand-in for AgentWeb's IWebLayout, written from the app's calls: a layout of the app's that
// holds the WebView, which AgentWeb then uses instead of making its own.
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

public interface IWebLayout {

    ViewGroup getLayout();

    WebView getWebView();
}
