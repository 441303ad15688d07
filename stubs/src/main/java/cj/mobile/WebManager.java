// Stand-in for the cj.mobile ad SDK (no ads are served here): drives the SDK's web screen. It loads
// the page, shows its loading progress and puts the page title in the title bar.
package cj.mobile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cj.mobile.fw.widget.titlebar.PtgTitleBarWeb;
import cj.mobile.fw.widget.web.AdvancedWebView;

public class WebManager {
    private AdvancedWebView webView;

    public void init(Activity activity, final PtgTitleBarWeb titleBar, AdvancedWebView webView,
                     final ProgressBar progressBar, String url) {
        this.webView = webView;
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                    progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (titleBar != null) {
                    titleBar.setTitle(title);
                }
            }
        });
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * The page opens no other screen for a result here, so there is nothing to hand on.
     */
    public void oAr(int requestCode, int resultCode, Intent data) {
    }

    public void oDy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}
