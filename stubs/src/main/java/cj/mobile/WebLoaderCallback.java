// Stand-in for the cj.mobile ad SDK (no ads are served here): given the web manager class, makes
// the manager, starts it on the web screen's views and puts it in the loader.
package cj.mobile;

import android.app.Activity;
import android.widget.ProgressBar;

import cj.mobile.fw.widget.titlebar.PtgTitleBarWeb;
import cj.mobile.fw.widget.web.AdvancedWebView;

public class WebLoaderCallback implements ClassLoadCallback {
    private final WebLoader loader;
    private final Activity activity;
    private final PtgTitleBarWeb titleBar;
    private final AdvancedWebView webView;
    private final ProgressBar progressBar;
    private final String url;

    public WebLoaderCallback(WebLoader loader, Activity activity, PtgTitleBarWeb titleBar,
                             AdvancedWebView webView, ProgressBar progressBar, String url) {
        this.loader = loader;
        this.activity = activity;
        this.titleBar = titleBar;
        this.webView = webView;
        this.progressBar = progressBar;
        this.url = url;
    }

    @Override
    public void onLoad(Object clz) {
        WebManager manager;
        try {
            manager = (WebManager) ((Class<?>) clz).getConstructor().newInstance();
        } catch (Exception e) {
            manager = new WebManager();
        }
        manager.init(activity, titleBar, webView, progressBar, url);
        loader.manager = manager;
    }
}
