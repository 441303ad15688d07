/*
 * Builds screens from the mine tab, the tongue tools, the wall map, discovery and app sharing,
 * mostly straight from an intent, and checks what they show with the text helpers of
 * AcupointScreensTest. Screens that need a user log in with MyApp.loginInBackground or
 * AccountScreensTest.newUser, and those tests clear the token in finally so later tests start
 * logged out. Data a screen lists is sometimes created first through the Retrofit services,
 * executed synchronously. Screens that load asynchronously are polled with sleeps of 125 ms up to
 * 40 times, about five seconds, with texts called between sleeps.
 */
package com.syrodex.acupoint;

import static com.syrodex.acupoint.AcupointScreensTest.findText;
import static com.syrodex.acupoint.AcupointScreensTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.viewpager.widget.ViewPager;

import com.syrodex.acupoint.bean.TongueBean;
import com.syrodex.acupoint.service.MaterialsService;
import com.syrodex.acupoint.service.TongueApiService;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.activity.AccountScreensTest;
import com.welnenix.yangsheng.service.RetrofitManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The screens of the mine tab, the tongue photo, the wall map and sharing, each as its starter opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolScreensTest {

    /**
     * Builds and sets up the screen from the intent, then hands it with the expected text to texts
     * and returns what that call gives back.
     */
    private static String shown(Class<? extends Activity> screen, Intent intent, String expected) throws InterruptedException {
        return texts(Robolectric.buildActivity(screen, intent).setup().get(), expected);
    }

    /**
     * The whole shown text becomes the failure message, so a mismatch reports what the screen
     * actually had.
     */
    private static void assertShows(Class<? extends Activity> screen, Intent intent, String expected) throws InterruptedException {
        String shown = shown(screen, intent, expected);
        assertTrue(shown, shown.contains(expected));
    }

    @Test
    public void mineTabPagesShowTheUsersNotesAndWhatIsCollectedAboutThem() throws Exception {
        // A result of 0 from loginInBackground is taken as success. The finally block clears the
        // token even when an assertion fails, so the close-account check below and later tests run
        // logged out.
        assertEquals(0, MyApp.loginInBackground("10001", "123456"));
        try {
            assertShows(MyPublicActivity.class, new Intent(), "每晚灸足三里15分钟，胃口好多了。|");
            MineCollectListActivity collected = Robolectric.buildActivity(MineCollectListActivity.class).setup().get();
            // The collect screen's phone button starts a screen carrying the user's number under
            // the "phone" extra.
            collected.findViewById(R.id.phone_collect).performClick();
            assertEquals("13800000001", shadowOf(collected).getNextStartedActivity().getStringExtra("phone"));
        } finally {
            MyApp.setToken("");
        }
        // The close-account page shows its notice here with no token set.
        assertShows(CloseAccountActivity.class, new Intent(), "申请注销前请确认：|");
    }

    @Test
    public void tonguePagesShowTheRulesTheFeaturesAndTheRecords() throws Exception {
        assertShows(TakePhotoRuleActivity.class, new Intent(), "拍摄规则|");
        assertShows(ChoseFeatureActivity.class, new Intent(), "请选择与您舌象最相符的特征|");
        // a report the user had made is listed in the records
        String saved = MyApp.sUserInfo.mUsername;
        // The records screen looks reports up by the current user's name, so the name is swapped
        // to the one the report is filed under and put back afterwards.
        MyApp.sUserInfo.mUsername = "13800000003";
        // Files a report through the service call the app uses and waits on execute(), so the
        // record exists before the records screen loads.
        RetrofitManager.getRetrofit().create(TongueApiService.class).furtherTongueReport("平和质", "胃", "脾", "13800000003", "").execute();
        assertShows(TongueRecordActivity.class, new Intent(), "平和体质|");
        MyApp.sUserInfo.mUsername = saved;
    }

    @Test
    public void tonguePhotoButtonsOpenTheRulesAndTheRecords() {
        TakeTongueActivity take = Robolectric.buildActivity(TakeTongueActivity.class).setup().get();
        take.findViewById(R.id.tv_tongue_rule).performClick();
        assertEquals(TakePhotoRuleActivity.class.getName(), shadowOf(take).getNextStartedActivity().getComponent().getClassName());
        take.findViewById(R.id.tv_tongue_record).performClick();
        assertEquals(TongueRecordActivity.class.getName(), shadowOf(take).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRecordedTongueReportOpensOnItsResult() throws Exception {
        TongueBean.SearchDataBean result = new TongueBean.SearchDataBean();
        result.setRecuperate_rule("健脾益气");
        result.setTongue_quality_language("舌淡胖嫩，边有齿痕");
        result.setCreateTime("2024-05-01 08:30:00");
        TongueBean record = new TongueBean();
        result.setUser_tongue_image("http://data.vendor.example/tongue/1.png");
        record.setSearch_data(result);
        // The record is passed whole under the "data" extra; the page must show the diagnosis
        // heading, the creation time without its seconds, and the tongue-quality text.
        TongueReportActivity report = Robolectric.buildActivity(TongueReportActivity.class, new Intent().putExtra("data", record)).setup().get();
        String shown = texts(report, "舌淡胖嫩，边有齿痕|");
        assertTrue(shown, shown.contains("诊断结果|") && shown.contains("2024-05-01 08:30|") && shown.contains("舌淡胖嫩，边有齿痕|"));
        // the tongue photo opens over the whole page
        View row = findText(report.getWindow().getDecorView(), "舌淡胖嫩，边有齿痕");
        assertTrue(row.getWidth() > 0);   // the row's text takes its width
        while (row.findViewById(R.id.iv_expand_tongue_item) == null) row = (View) row.getParent();
        // The climb above starts at the text row and goes up through its parents until one holds
        // the expand button, because the button sits in the item layout rather than inside the
        // text view.
        row.findViewById(R.id.iv_expand_tongue_item).performClick();
        Intent photo = shadowOf(report).getNextStartedActivity();
        assertEquals("http://data.vendor.example/tongue/1.png", photo.getStringExtra("image_url"));
        PreviewTongueImageActivity preview = Robolectric.buildActivity(PreviewTongueImageActivity.class, photo).setup().get();
        View page = preview.findViewById(R.id.base_container);
        // The preview's photo view is as tall as the page container, so the photo opens over the
        // whole page.
        assertEquals(page.getHeight(), preview.findViewById(R.id.photo_view_tongue).getHeight());
    }

    @Test
    public void aTonguePhotoFillsItsPreviewWhoseConfirmSendsItForTheReport() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tongue.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap tongue = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            // A 64 by 64 solid-colour PNG is written to the cache for the preview to load through
            // its path.
            tongue.eraseColor(0xFFCC6666);
            tongue.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The "path" extra points the preview at the written file.
        Intent intent = new Intent().putExtra("path", photo.getPath()).putExtra("type", "1");
        PreviewCropActivity preview = Robolectric.buildActivity(PreviewCropActivity.class, intent).setup().get();
        View image = preview.findViewById(R.id.iv_preview_crop);
        // The preview image takes more than half of its parent's height.
        assertTrue(image.getHeight() > ((View) image.getParent()).getHeight() / 2);
        preview.findViewById(R.id.tv_confirm_crop).performClick();
        Intent report = null;
        // Confirm sends the photo in the background; this polls up to 40 times, 125 ms apart,
        // until the report screen has been started.
        for (int i = 0; i < 40 && report == null; i++) {
            Thread.sleep(125);
            texts(preview);
            report = shadowOf(preview).getNextStartedActivity();
        }
        assertEquals(TongueReportActivity.class.getName(), report.getComponent().getClassName());
    }

    @Test
    public void materialCollectionsListTheCollectedMaterial() throws Exception {
        // Uses the account that AccountScreensTest.newUser sets up, with the token cleared
        // afterwards as in the other logged-in tests.
        AccountScreensTest.newUser();
        try {
            // collected as the material page collects it
            RetrofitManager.getRetrofit().create(MaterialsService.class).addMaterialCollect(1, 1, "").execute();
            // The item collected just above must appear in the list opened with show_type 1.
            assertShows(MaterialsCollectActivity.class, new Intent().putExtra("show_type", 1), "小米|");
        } finally {
            MyApp.setToken("");
        }
    }

    @Test
    public void theToolbarsBackArrowClosesTheScreen() {
        MaterialsCollectActivity collect = Robolectric.buildActivity(MaterialsCollectActivity.class,
                new Intent().putExtra("show_type", 1)).setup().get();
        // The back arrow has no id, so it is found as the toolbar's ImageButton child; the loop
        // keeps the last such child it meets.
        ViewGroup bar = collect.getToolbar();
        View back = null;
        for (int i = 0; i < bar.getChildCount(); i++) {
            back = bar.getChildAt(i) instanceof ImageButton ? bar.getChildAt(i) : back;
        }
        // A width above zero shows the arrow was laid out, not merely present, and performClick
        // returns true only when a click listener handled it.
        assertTrue(back.getWidth() > 0 && back.performClick());
        assertTrue(collect.isFinishing());
    }

    @Test
    public void wallMapLoadsItsChartsAndOldDiscoveryListsItsServices() throws Exception {
        ClickReadActivity map = Robolectric.buildActivity(ClickReadActivity.class).setup().get();
        ViewPager charts = map.findViewById(R.id.view_pager);
        // The charts pager gets its adapter only once loading ends, so this polls for it up to 40
        // times, 125 ms apart.
        for (int i = 0; i < 40 && charts.getAdapter() == null; i++) {
            Thread.sleep(125);
            texts(map);
        }
        String shown = texts(map);
        // Loaded means the back label is shown, the loading text is gone, and the click-read view
        // is as tall as the charts pager.
        assertTrue(shown, shown.contains("返回|") && !shown.contains("正在加载数据") && map.findViewById(R.id.clickread_view).getHeight() == charts.getHeight());
        String discovery = shown(DiscoveryActivity.class, new Intent(), "问大夫|");
        assertTrue(discovery, discovery.contains("资讯|") && discovery.contains("问大夫|"));
    }

    @Test
    public void oldDiscoveryOpensOnAnAndroid14AndStopsTakingBadgeCountsOnceClosed() {
        // as an Android 14 device checks a screen's own receivers
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        // With the property set, registering a receiver without an export flag makes setup fail,
        // as it does on Android 14.
        try {
            Robolectric.buildActivity(DiscoveryActivity.class).setup().destroy();
        } finally {
            // Cleared in finally so the other tests run without the export-flag check.
            System.clearProperty("robolectric.validateReceiverExportFlags");
        }
        // After destroy, no receiver for the badge-count broadcast remains, so the screen
        // unregistered it on close.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(DiscoveryActivity.BROADCAST_NEWS_COUNT)));
    }

    @Test
    public void appSharePanelOffersTheTargetsAndCancelCloses() throws Exception {
        AcupointShareActivity share = Robolectric.buildActivity(AcupointShareActivity.class).setup().get();
        assertTrue(texts(share).contains("QQ好友|"));
        // The cancel entry is found by its words and clicked, which must finish the panel.
        findText(share.getWindow().getDecorView(), "分享取消").performClick();
        assertTrue(share.isFinishing());
    }
}
