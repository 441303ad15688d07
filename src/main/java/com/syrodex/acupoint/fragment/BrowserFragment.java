/*
 * Shows detail content in one of two forms: plain title, author and body text views, or HTML in a
 * collapsing web view that sits inside a nested scroll view. onViewCreated finds the views and
 * configures the web view, so setWebInfo and setInfo must only be called after that. setWebInfo
 * hides the text views and shows the web view. setInfo fills in the title and author and switches
 * back to text only when all of its conditions hold. The last call that received qualifying input
 * decides which form is visible.
 */
package com.syrodex.acupoint.fragment;

import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.syrodex.acupoint.R;
import com.welnenix.common.views.CollapsingWebView;

public final class BrowserFragment extends BaseAcupointFragment {
    private TextView mTitle;
    private TextView mAuthor;
    private TextView mContent;
    private CollapsingWebView webView;
    private NestedScrollView scrollView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_browser, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
        // configWebView receives the field that initView assigns, which is why initView has to run
        // first.
        configWebView(webView);
    }

    /**
     * 配置详情页面WebView
     *
     * @param webView CollapsingWebView
     */
    private void configWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        // JavaScript is on, DOM storage is off and network images load, and the wide viewport
        // together with overview mode scales wide pages to fit the screen width.
        webSettings.setJavaScriptEnabled(true);
        // 关闭DOM storage(本地存储功能)
        webSettings.setDomStorageEnabled(false);
        webSettings.setBlockNetworkImage(false);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webView.setWebChromeClient(new WebChromeClient());
        // Any SSL error cancels the request, so a page with a certificate problem is not loaded.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });

    }

    /**
     * 初始化布局控件
     *
     * @param view 根view
     */
    private void initView(View view) {
        mTitle = view.findViewById(R.id.tv_fragment_intro_title);
        mAuthor = view.findViewById(R.id.tv_fragment_intro_author);
        mContent = view.findViewById(R.id.tv_fragment_intro_content);
        webView = view.findViewById(R.id.web_fragment_intro_content);
        scrollView = view.findViewById(R.id.scrollView_intro);
        scrollView.setNestedScrollingEnabled(true);
    }

    /**
     * 加载HTML内容
     *
     * @param webInfo HTML内容
     */
    public void setWebInfo(String webInfo) {
        // If the HTML is null or empty, the current views and their visibility are left as they
        // are.
        if (!TextUtils.isEmpty(webInfo)) {
            mTitle.setVisibility(View.GONE);
            mAuthor.setVisibility(View.GONE);
            mContent.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);

            // This asks the parent views not to take over touch events that are in progress, so
            // the web view keeps receiving them.
            webView.requestDisallowInterceptTouchEvent(true);

            // 以utf-8编码加载HTML
            webView.loadDataWithBaseURL(null, webInfo, "text/html", "utf-8", null);
        }
    }

    /**
     * 文字展示
     *
     * @param title      标题
     * @param auth       作者
     * @param str        内容
     * @param preference 为0时才显示文字内容
     * @param isPlayHtml 为true时不显示文字内容
     */
    public void setInfo(String title, String auth, String str, int preference, boolean isPlayHtml) {

        // The title and author are updated whenever they are non-null, even if the text branch
        // below is skipped, so they can stay hidden until a later call qualifies.
        if (title != null) {
            mTitle.setText(title);
        }

        if (auth != null) {
            mAuthor.setText(auth);
        }

        // Text mode needs all three conditions: non-null content, isPlayHtml set to false and
        // preference equal to 0. With preference 1, for example, the current visibility is not
        // changed.
        if (str != null && !isPlayHtml && preference == 0) {
            // This removes both real carriage returns and literal backslash-r sequences, so a body
            // of "a\r\nb" is shown as "a", a line break, then "b".
            if (str.contains("\r") || str.contains("\\r")) {
                str = str.replace("\r", "").replace("\\r", "");
            }
            mContent.setText(str);
            mTitle.setVisibility(View.VISIBLE);
            mAuthor.setVisibility(View.VISIBLE);
            mContent.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }
    }
}
