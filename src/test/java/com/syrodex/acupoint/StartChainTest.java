/*
 * Walks the launch chain under Robolectric. The launcher picks the privacy screen, the guide, a
 * cached splash ad or home from three things: the stored agreement flag, the version code stored
 * in MainActivity's preferences, and an ad file under DownLoadImage.mPath. The helpers prepare
 * that state: laterRun stores the agreement and the current versionCode, and splashWithAd also
 * writes a small PNG as the ad file plus an advert JSON record before launching. Delays are driven
 * by idling the main looper for a set duration, so the launcher's timed start of home runs without
 * real waiting.
 */
package com.syrodex.acupoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.welnenix.yangsheng.util.ConfigUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: the launcher, the privacy agreement, the guide, the cached splash ad and the home tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    /**
     * Asserts that `from` started exactly the expected class and is finishing, then builds and
     * sets up that class from the started intent so the chain can go on. Each call consumes one
     * started intent, so call it once per hop.
     */
    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        assertTrue(from.isFinishing());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void firstRunAgreesReadsTheGuideAndReachesTheFourTabsThenLaterRunsSkipBoth() {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        PermissionExplainActivity privacy = next(launcher, PermissionExplainActivity.class);
        // The privacy screen's text must contain the user agreement title before anything is
        // agreed.
        assertTrue(((TextView) privacy.findViewById(R.id.tv_explain_text)).getText().toString().contains("《用户协议》"));

        // Agreeing stores the flag that ConfigUtil reads and moves on. This test begins with no
        // stored agreement, which is why the launcher went to the privacy screen first.
        privacy.findViewById(R.id.tv_agree_explain).performClick();
        assertTrue(ConfigUtil.getPrivacyAgreement());
        GuideActivity guide = next(privacy, GuideActivity.class);
        ViewPager pages = guide.findViewById(R.id.viewpager);
        assertEquals(4, pages.getAdapter().getCount());
        // The start button is clicked on the last of the four guide pages, index 3.
        pages.setCurrentItem(3);
        guide.findViewById(R.id.iv_start_weibo).performClick();

        NewMainActivity home = next(guide, NewMainActivity.class);
        // Home's tab adapter is filled by queued main-thread work, so the looper is drained before
        // the four pages are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, ((ViewPager) home.findViewById(R.id.viewpage)).getAdapter().getCount());
        home.findViewById(R.id.ll_settings).performClick();
        // The settings button selects the fourth tab, index 3.
        assertEquals(3, ((ViewPager) home.findViewById(R.id.viewpage)).getCurrentItem());

        // the agreement and this version's guide are remembered: no cached ad, so home after the short wait
        new File(DownLoadImage.mPath, "jlxwad").delete();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Not finishing right after setup shows that the hop to home is delayed rather than done
        // during creation; only the four-second idle below lets it happen.
        assertFalse(again.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        next(again, NewMainActivity.class);
    }

    /** A later run: the agreement and this version's guide are remembered. */
    private static void laterRun() throws Exception {
        ConfigUtil.setPrivacyAgreement(true);
        // The launcher compares this versionCode from the package manager with the stored one;
        // storing the same number marks the guide as already seen for this version.
        int versionCode = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionCode;
        RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.SHAREDPREFERENCES_NAME, 0).edit()
                .putInt(MainActivity.key_versioncode, versionCode).commit();
    }

    /** A later run whose cached splash ad links to the given address. */
    private static MainActivity splashWithAd(String link) throws Exception {
        laterRun();
        File ad = new File(DownLoadImage.mPath, "jlxwad");
        // The ad folder may not exist in a fresh sandbox, and without it the FileOutputStream
        // would fail to open.
        ad.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(ad)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Advert record with an empty image address, an etag, a title and the given link. The link
        // is JSON-quoted so the quotes inside an app link survive inside the JSON string.
        ConfigUtil.setAcupointAdvert(RuntimeEnvironment.getApplication(), "[{\"img_url\":\"\",\"img_etag\":\"e1\",\"link_url\":"
                + org.json.JSONObject.quote(link) + ",\"title\":\"广告\"}]");
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The file is removed right after setup, so the launcher must already have read the ad
        // while being created, and later tests start with no ad file.
        ad.delete();
        return splash;
    }

    @Test
    public void laterRunWithoutAnAdStartsHomeOnceAndItsLinkOneCoursePage() throws Exception {
        laterRun();
        new File(DownLoadImage.mPath, "jlxwad").delete();
        // Deep link of type tcm with id 1. The test checks that the launcher forwards it to home
        // exactly once and that home then opens one course page with studyTcmId "1".
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("acupoint://open?type=tcm&id=1"));
        MainActivity splash = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent started = shadowOf(splash).getNextStartedActivity();
        // A second null started intent proves the delayed start of home ran only once.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals(NewMainActivity.class.getName(), started.getComponent().getClassName());
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class, started).setup().get();
        Intent course = shadowOf(home).getNextStartedActivity();
        assertEquals(StudyTcmDetailsActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("1", course.getStringExtra("studyTcmId"));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void backOnTheSplashWithoutAnAdLeavesWithoutStartingHome() throws Exception {
        laterRun();
        new File(DownLoadImage.mPath, "jlxwad").delete();
        ActivityController<MainActivity> splash = Robolectric.buildActivity(MainActivity.class).setup();
        // Both a down and an up event are sent so the activity sees a complete back press.
        splash.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        splash.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(splash.get().isFinishing());
        // The screen is destroyed before the delay runs out; the idle that follows would start
        // home if the pending start were not dropped with the screen.
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void laterRunShowsTheCachedAdCountingDownAndSkipGoesHome() throws Exception {
        MainActivity splash = splashWithAd("https://ad.example/a");
        TextView skip = splash.findViewById(R.id.btn_skip);
        // Two seconds into the countdown, the skip label shows the remaining time asserted next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("跳过4s", skip.getText().toString());
        View image = splash.findViewById(R.id.image_bg_ad);
        // The ad image lies below the skip button and takes more than half of the root view's
        // height.
        assertTrue(image.getTop() >= skip.getBottom() && image.getHeight() > image.getRootView().getHeight() / 2);
        assertFalse(splash.isFinishing());

        skip.performClick();
        next(splash, NewMainActivity.class);
    }

    @Test
    public void tappingTheAdOpensItsAppLinkInTheApp() throws Exception {
        MainActivity splash = splashWithAd("app:///{\"id\":\"3\",\"title\":\"足三里\",\"type\":\"acupoint\"}");
        // The action area routes the ad's app link: an acupoint link with a title opens the
        // acupoint screen with the title under the package-name extra, and the splash then
        // finishes.
        splash.findViewById(R.id.tv_action_ad).performClick();
        Intent acupoint = shadowOf(splash).getNextStartedActivity();
        assertEquals(NewXueWeiScrollActivity.class.getName(), acupoint.getComponent().getClassName());
        assertEquals("足三里", acupoint.getStringExtra(splash.getPackageName()));
        assertTrue(splash.isFinishing());
    }
}
