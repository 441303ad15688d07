package com.syrodex.acupoint.kotlin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.syrodex.acupoint.AdvertActivity;
import com.syrodex.acupoint.NewMainActivity;
import com.syrodex.acupoint.NewXueWeiScrollActivity;
import com.syrodex.acupoint.StudyTcmDetailsActivity;
import com.syrodex.acupoint.WebNewsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The link router behind the splash ad, the banners and the notices.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerClickTest {

    /**
     * Instance fields are created anew for each test, so every test gets a fresh screen whose
     * queue of started intents begins empty.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    // banners and notices are tapped in a screen
    private final Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Routes one link from the given source and returns the intent it started, or null when
     * nothing was started.
     */
    private Intent open(String link, int from) {
        BannerClick.INSTANCE.action(screen, link, from);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void appLinksOpenTheAcupointTheCourseOrTheStudyTab() {
        Intent acupoint = open("app:///{\"id\":\"3\",\"title\":\"足三里\",\"type\":\"acupoint\"}", BannerClick.BANNER_MAIN);
        assertEquals(NewXueWeiScrollActivity.class.getName(), acupoint.getComponent().getClassName());
        // The acupoint screen receives the title under the package name as its extra key.
        assertEquals("足三里", acupoint.getStringExtra(app.getPackageName()));

        Intent course = open("app:///{\"id\":\"7\",\"title\":\"\",\"type\":\"tcm\"}", BannerClick.BANNER_MAIN);
        assertEquals(StudyTcmDetailsActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("7", course.getStringExtra("studyTcmId"));

        Intent study = open("app_module:///{\"type\":\"study\"}", BannerClick.BANNER_MAIN);
        assertEquals(NewMainActivity.class.getName(), study.getComponent().getClassName());
        // The study module opens home on tab index 1; the default of 0 would show the extra
        // missing.
        assertEquals(1, study.getIntExtra("index", 0));

        // an acupoint link without a name, and a link that is no JSON, open nothing
        assertNull(open("app:///{\"id\":\"3\",\"title\":\"\",\"type\":\"acupoint\"}", BannerClick.BANNER_MAIN));
        assertNull(open("app_module:///not json", BannerClick.BANNER_MAIN));
    }

    @Test
    public void webLinksOpenInTheScreenOfWhereTheyWereTapped() {
        // SPLASH_FIRST sends web links to the advert screen under "linkUrl", while BANNER_DISCOVER
        // sends them to the news screen under "link_url"; the key differs per target screen.
        Intent splash = open("https://ad.example/a", BannerClick.SPLASH_FIRST);
        assertEquals(AdvertActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals("https://ad.example/a", splash.getStringExtra("linkUrl"));

        Intent discover = open("https://news.example/n/1", BannerClick.BANNER_DISCOVER);
        assertEquals(WebNewsActivity.class.getName(), discover.getComponent().getClassName());
        assertEquals("https://news.example/n/1", discover.getStringExtra("link_url"));
    }
}
