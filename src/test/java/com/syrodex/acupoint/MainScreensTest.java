package com.syrodex.acupoint;

import static com.syrodex.acupoint.AcupointScreensTest.texts;
import static com.welnenix.yangsheng.activity.AccountScreensTest.asUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.welnenix.yangsheng.activity.AskDoctorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/**
 * The screens reached from the home tabs, each with the extras its starter passes and the stand-in server's data.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {

    @Test
    public void homeTabsShowTheHomeStudyDiscoverAndMinePages() throws Exception {
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        String shown = texts(home);
        assertTrue(shown, shown.contains("首页|学习|发现|我的|") && shown.contains("未登录|") && shown.contains("学习开始|"));
        // the home feed: the server's sections, then its news, the last row above the footer
        RecyclerView feed = home.findViewById(R.id.recyclerview_home_fragment);
        for (int i = 0; i < 40 && feed.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(125);
            texts(home);
        }
        feed.scrollToPosition(feed.getAdapter().getItemCount() - 2);
        shown = texts(home);
        assertTrue(shown, shown.contains("失眠多梦？睡前按揉三穴|"));
    }

    @Test
    public void mineConsultRowOpensTheQuestionBoard() throws Throwable {
        asUser(() -> {
            NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
            home.findViewById(R.id.ll_settings).performClick();
            ShadowLooper.idleMainLooper();
            RecyclerView rows = home.findViewById(R.id.rcv_mine_setting);
            int row = Arrays.asList(home.getResources().getStringArray(R.array.mine_setting_array))
                    .indexOf(home.getString(R.string.ask_doctor));
            rows.scrollToPosition(row);
            ShadowLooper.idleMainLooper();
            rows.findViewHolderForAdapterPosition(row).itemView.performClick();
            assertEquals(AskDoctorActivity.class.getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        });
    }

    @Test
    public void searchShowsTheServedHotKeywords() throws Exception {
        String shown = texts(Robolectric.buildActivity(NewSearchActivity.class).setup().get(), "颈椎病|");
        assertTrue(shown, shown.contains("搜索|") && shown.contains("足三里|") && shown.contains("颈椎病|"));
    }

    @Test
    public void courseDetailShowsTheServedCourse() throws Exception {
        Intent intent = new Intent().putExtra("studyTcmId", "1");
        String shown = texts(Robolectric.buildActivity(StudyTcmDetailsActivity.class, intent).setup().get(), "讲师：李明|");
        assertTrue(shown, shown.contains("经络入门十讲|") && shown.contains("讲师：李明|"));
    }

    @Test
    public void settingsListTheirRows() throws Exception {
        String shown = texts(Robolectric.buildActivity(NewSettingActivity.class).setup().get(), "第三方信息共享清单|");
        assertTrue(shown, shown.contains("个人信息|") && shown.contains("第三方信息共享清单|"));
    }

    @Test
    public void splashAdPageLoadsItsLinkAndGoesHomeOnBack() throws Exception {
        Intent intent = new Intent().putExtra("linkUrl", "https://ad.example/a").putExtra("adTitle", "广告");
        AdvertActivity ad = Robolectric.buildActivity(AdvertActivity.class, intent).setup().get();
        assertTrue(texts(ad).contains("广告|"));
        assertEquals("https://ad.example/a", shadowOf((WebView) ad.findViewById(R.id.web_advert)).getLastLoadedUrl());

        ad.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(NewMainActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ad.isFinishing());
    }

    @Test
    public void materialsListTheServedDirectoriesAndADetailDescribesTheIngredient() throws Exception {
        String list = texts(Robolectric.buildActivity(MaterialsActivity.class, new Intent().putExtra("show_type", 1)).setup().get(), "蔬菜|");
        assertTrue(list, list.contains("谷物|") && list.contains("蔬菜|"));
        Intent intent = new Intent().putExtra("materials_id", 1).putExtra("show_type", 1).putExtra("materials_name", "山药");
        String detail = texts(Robolectric.buildActivity(MaterialsDetailActivity.class, intent).setup().get(), "山药|");
        assertTrue(detail, detail.contains("山药|"));
        String search = texts(Robolectric.buildActivity(MaterialsSearchActivity.class, new Intent().putExtra("show_type", 1)).setup().get(), "小米|");
        assertTrue(search, search.contains("山药|小米|") && !search.contains("黄芪|"));
    }

    @Test
    public void userDetailShowsTheUsersNotesUnderTheTitleBar() throws Exception {
        Intent intent = new Intent().putExtra("data_string", "1").putExtra("type", "xw");
        String shown = texts(Robolectric.buildActivity(UserDetailActivity.class, intent).setup().get(), "TA的笔记|");
        assertTrue(shown, shown.contains("用户详情|") && shown.contains("TA的笔记|"));
    }

    @Test
    public void vipCenterShowsTheOffer() throws Exception {
        String shown = texts(Robolectric.buildActivity(VipGetActivity.class).setup().get(), "会员中心|");
        assertTrue(shown, shown.contains("会员中心|"));
    }

    @Test
    public void openedPushShowsItsMessage() throws Exception {
        String shown = texts(Robolectric.buildActivity(JPushMainActivity.class, new Intent().putExtra("message", "今日穴位：合谷")).setup().get());
        assertTrue(shown, shown.contains("今日穴位：合谷|"));
    }

    @Test
    public void libraryPageLoadsItsLinkUnderItsTitle() throws Exception {
        Intent intent = new Intent().putExtra("urls", "http://library.moxa-app.example/medicine").putExtra("type", 1).putExtra("title", "中医方剂");
        NewWebViewActivity page = Robolectric.buildActivity(NewWebViewActivity.class, intent).setup().get();
        assertTrue(texts(page).contains("中医方剂|"));
        assertEquals("http://library.moxa-app.example/medicine", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void moxibustionAppEntryPreparesTheDiseaseDataFirst() throws Exception {
        AcupointForMoxa entry = Robolectric.buildActivity(AcupointForMoxa.class).setup().get();
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(com.jx.HaResouceComb.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("com.jx.healthaadvisor.combmode", 0));
    }

    @Test
    public void newsArticleLoadsItsLink() throws Exception {
        String link = "https://api.vendor-main.example/v2/acupoint/info/head?id=1";
        WebNewsActivity news = Robolectric.buildActivity(WebNewsActivity.class, new Intent().putExtra("link_url", link)).setup().get();
        assertEquals(link, shadowOf((WebView) news.findViewById(R.id.web_page_news)).getLastLoadedUrl());
    }
}
