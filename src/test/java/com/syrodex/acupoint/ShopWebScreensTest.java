/*
 * Starts the store and mall web screens through their Companion start helpers, takes the intent
 * each helper queued on the application, and builds the screen from that intent. It then checks
 * through the shadow WebView which address was loaded and how the page clients respond. The store
 * test also covers three things: the title handed over by the chrome client, which links the page
 * client passes to the system, and the back button choosing between page history and closing the
 * screen.
 */
package com.syrodex.acupoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The store and mall pages that the home tiles, banners and notices open with a link.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopWebScreensTest {

    @Test
    public void storePageLoadsItsLinkTakesThePageTitleAndGoesBackInThePageFirst() {
        Application app = RuntimeEnvironment.getApplication();
        StoreActivity.Companion.start(app, "https://h5.store.example/store/#/pages/store/store?id=3");
        // The start helper only queues an intent on the application, so the screen is built here
        // from that intent and gets the link extra exactly as a real start would carry it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class, intent).setup().get();

        WebView web = store.findViewById(R.id.web_view);
        assertEquals("https://h5.store.example/store/#/pages/store/store?id=3", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "艾灸门店");
        assertEquals("艾灸门店", ((TextView) store.findViewById(R.id.web_toolbar_title)).getText().toString());
        // a link to another app (payment, dialer) leaves the page to the system
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=1"));
        // An ordinary https address returns false, so it keeps loading inside the WebView.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://h5.store.example/next"));

        // With history available, the back button steps the page back and the screen stays open;
        // once the shadow reports no history, the same click finishes the screen.
        shadowOf(web).setCanGoBack(true);
        store.findViewById(R.id.store_back).performClick();
        assertFalse(store.isFinishing());
        shadowOf(web).setCanGoBack(false);
        store.findViewById(R.id.store_back).performClick();
        assertTrue(store.isFinishing());
    }

    @Test
    public void mallPageLoadsItsLink() {
        Application app = RuntimeEnvironment.getApplication();
        WebMallActivity.Companion.start(app, "https://h5.store.example/store/#/pages/goods/goods?id=1");
        Intent intent = shadowOf(app).getNextStartedActivity();
        WebMallActivity mall = Robolectric.buildActivity(WebMallActivity.class, intent).setup().get();

        WebView web = mall.findViewById(R.id.web_view);
        assertEquals("https://h5.store.example/store/#/pages/goods/goods?id=1", shadowOf(web).getLastLoadedUrl());
        // No page history is set on the shadow here, so system back finishes the mall screen
        // directly.
        mall.onBackPressed();
        assertTrue(mall.isFinishing());
    }
}
