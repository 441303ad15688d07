/*
 * Opens the circle screen and one thread screen, then checks their caption and the URL their
 * WebView last loaded. Only a URL prefix is compared, since each URL ends in a uid the test does
 * not fix. A third test runs DownloadFileUtils.updateFile and polls until an install activity is
 * started. It then checks that activity's data is a file-provider URI with read permission
 * granted, and that notification 10010 opens the same URI.
 */
package com.welnenix.yangsheng.jiuyou;

import static com.syrodex.acupoint.AcupointScreensTest.first;
import static com.welnenix.yangsheng.activity.AccountScreensTest.caption;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.jiuyou.util.DownloadFileUtils;
import com.welnenix.yangsheng.jiuyou.util.ThreadItem;
import com.welnenix.yangsheng.service.WebService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The circle (forum) and one of its threads, as the discovery list and the collections open them. */
@RunWith(RobolectricTestRunner.class)
public class JiuYouScreensTest {

    @Test
    public void circleOpensTheForumPage() {
        JiuYouBangActivity circle = Robolectric.buildActivity(JiuYouBangActivity.class).setup().get();
        assertEquals(circle.getString(R.string.circle_tips_text), caption(circle));
        String url = shadowOf(first(circle.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        // The URL is passed as the failure message, so a mismatch prints what was actually loaded.
        assertTrue(url, url.startsWith(WebService.JIUYOU_URL + "/index.php?m=mobile&uid="));
    }

    @Test
    public void threadOpensItsPageUnderItsTitle() {
        // Only id, fid and title are set. The expected URL takes tid=42 and fid=3 from them.
        ThreadItem thread = new ThreadItem();
        thread.setId(42);
        thread.setFid(3);
        thread.setTitle("夏天艾灸要注意什么");
        JyqThreadInfoActivity info = Robolectric.buildActivity(JyqThreadInfoActivity.class,
                new Intent().putExtra("thread", thread)).setup().get();
        assertEquals("夏天艾灸要注意什么", caption(info));
        String url = shadowOf(first(info.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(WebService.JIUYOU_URL + "/index.php?m=mobile&c=thread&a=info&tid=42&fid=3&uid="));
    }

    @Test
    public void aDownloadedAppIsHandedToTheInstallerThroughTheFileProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new DownloadFileUtils(app, "https://data.vendor.example/apk/acupoint.apk").updateFile();
        Intent install = null;
        // The install activity appears only after the download finishes. Up to 300 rounds of a 10
        // ms sleep plus a looper idle give it about three seconds. If it never appears, install
        // stays null and the next assertion throws.
        for (int i = 0; i < 300 && install == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            install = shadowOf(app).getNextStartedActivity();
        }
        // The file is offered through a content URI of this provider authority.
        assertEquals("com.syrodex.acupoint.fileprovider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The finished-download notification opens the installer the same way.
        Notification done = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(10010);
        // The notification's pending intent saves the intent it will fire; its data must equal the
        // URI just checked.
        assertEquals(install.getData(), shadowOf(done.contentIntent).getSavedIntent().getData());
    }
}
