// Stand-in for the cj.mobile ad SDK (no ads are served here): the web screen's WebView. lIIoii()
// steps back in the page history when it can and answers true when there is nothing to go back to.
package cj.mobile.fw.widget.web;

import android.content.Context;
import android.webkit.WebView;

public class AdvancedWebView extends WebView {
    public AdvancedWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }

    public boolean lIIoii() {
        if (canGoBack()) {
            goBack();
            return false;
        }
        return true;
    }
}
