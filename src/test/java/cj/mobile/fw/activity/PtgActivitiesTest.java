/*
 * Robolectric checks for two ad screens, each launched through its own static starter. The
 * starter's recorded intent is taken from the launching context's shadow and handed to
 * buildActivity, so the screen comes up as its callers would start it. The web screen must load
 * the URL it was given and finish on back. The portrait reward video must ignore back and close
 * only through its close layout.
 */
package cj.mobile.fw.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import cj.mobile.AdData;
import cj.mobile.AdMaterial;
import cj.mobile.adsdk.lib.model.AdSlot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PtgActivitiesTest {

    @Test
    public void webScreenLoadsTheUrlItWasOpenedWithAndBackCloses() {
        Application app = RuntimeEnvironment.getApplication();
        // start only records the launch on the application's shadow, and the next started intent
        // carries the URL into the activity built below.
        PtgWebActivity.start(app, "https://ad-landing.example/page");
        Intent intent = shadowOf(app).getNextStartedActivity();

        // setup runs the lifecycle through resume, so any load made while the screen comes up is
        // already recorded by the WebView shadow before the assertion.
        PtgWebActivity activity = Robolectric.buildActivity(PtgWebActivity.class, intent).setup().get();

        assertEquals("https://ad-landing.example/page", shadowOf(activity.webView).getLastLoadedUrl());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void portraitRewardVideoClosesOnlyThroughItsCloseControl() {
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        // The ad gets an empty material object rather than none, and the screen needs nothing more
        // from it to come up.
        AdData ad = new AdData();
        ad.material = new AdMaterial();
        PtgRewardVideoPortraitActivity.startRewardVideo(launcher, ad, new AdSlot());
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(PtgRewardVideoPortraitActivity.class.getName(), intent.getComponent().getClassName());

        PtgRewardVideoPortraitActivity activity = Robolectric.buildActivity(PtgRewardVideoPortraitActivity.class, intent).setup().get();
        // Back is swallowed: the activity is still not finishing afterwards, which is the rule
        // this test pins down.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        View close = activity.findViewById(cj.mobile.adsdk.lib.R.id.ptg_close_layout);
        // The close control must be visible, so the click below stands for something a user could
        // actually reach.
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertTrue(activity.isFinishing());
    }
}
