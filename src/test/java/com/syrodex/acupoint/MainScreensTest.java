package com.syrodex.acupoint;

import static com.syrodex.acupoint.AcupointScreensTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The screens reached from the home tabs, each with the extras its starter passes and the stand-in server's data.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {

    @Test
    public void homeTabsShowTheHomeStudyDiscoverAndMinePages() {
        String shown = texts(Robolectric.buildActivity(NewMainActivity.class).setup().get());
        assertTrue(shown, shown.contains("首页|学习|发现|我的|") && shown.contains("未登录|") && shown.contains("学习开始|"));
    }

    @Test
    public void searchShowsTheServedHotKeywords() {
        String shown = texts(Robolectric.buildActivity(NewSearchActivity.class).setup().get());
        assertTrue(shown, shown.contains("搜索|") && shown.contains("足三里|") && shown.contains("颈椎病|"));
    }

    @Test
    public void courseDetailShowsTheServedCourse() {
        Intent intent = new Intent().putExtra("studyTcmId", "1");
        String shown = texts(Robolectric.buildActivity(StudyTcmDetailsActivity.class, intent).setup().get());
        assertTrue(shown, shown.contains("经络入门十讲|") && shown.contains("讲师：李明|"));
    }

    @Test
    public void settingsListTheirRows() {
        String shown = texts(Robolectric.buildActivity(NewSettingActivity.class).setup().get());
        assertTrue(shown, shown.contains("个人信息|") && shown.contains("第三方信息共享清单|"));
    }

    @Test
    public void splashAdPageLoadsItsLinkAndGoesHomeOnBack() {
        Intent intent = new Intent().putExtra("linkUrl", "https://ad.example/a").putExtra("adTitle", "广告");
        AdvertActivity ad = Robolectric.buildActivity(AdvertActivity.class, intent).setup().get();
        assertTrue(texts(ad).contains("广告|"));
        assertEquals("https://ad.example/a", shadowOf((WebView) ad.findViewById(R.id.web_advert)).getLastLoadedUrl());

        ad.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(NewMainActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ad.isFinishing());
    }
}
