package com.syrodex.acupoint;

import static com.syrodex.acupoint.AcupointScreensTest.findText;
import static com.syrodex.acupoint.AcupointScreensTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.viewpager.widget.ViewPager;

import com.syrodex.acupoint.bean.TongueBean;
import com.syrodex.acupoint.service.TongueApiService;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.service.RetrofitManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The screens of the mine tab, the tongue photo, the wall map and sharing, each as its starter opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolScreensTest {

    private static String shown(Class<? extends Activity> screen, Intent intent, String expected) throws InterruptedException {
        return texts(Robolectric.buildActivity(screen, intent).setup().get(), expected);
    }

    private static void assertShows(Class<? extends Activity> screen, Intent intent, String expected) throws InterruptedException {
        String shown = shown(screen, intent, expected);
        assertTrue(shown, shown.contains(expected));
    }

    @Test
    public void mineTabPagesShowTheirLists() throws Exception {
        assertShows(MyPublicActivity.class, new Intent(), "我的发布|");
        assertShows(MineCollectListActivity.class, new Intent(), "个人信息收集清单|");
        assertShows(CloseAccountActivity.class, new Intent(), "申请注销前请确认：|");
    }

    @Test
    public void tonguePagesShowTheRulesTheFeaturesAndTheRecords() throws Exception {
        assertShows(TakePhotoRuleActivity.class, new Intent(), "拍摄规则|");
        assertShows(ChoseFeatureActivity.class, new Intent(), "请选择与您舌象最相符的特征|");
        // a report the user had made is listed in the records
        String saved = MyApp.sUserInfo.mUsername;
        MyApp.sUserInfo.mUsername = "13800000003";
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
        record.setSearch_data(result);
        String shown = shown(TongueReportActivity.class, new Intent().putExtra("data", record), "舌淡胖嫩，边有齿痕|");
        assertTrue(shown, shown.contains("诊断结果|") && shown.contains("2024-05-01 08:30|") && shown.contains("舌淡胖嫩，边有齿痕|"));
    }

    @Test
    public void materialCollectionsHaveTheirTitle() throws Exception {
        assertShows(MaterialsCollectActivity.class, new Intent().putExtra("show_type", 1), "食材收藏|");
    }

    @Test
    public void theToolbarsBackArrowClosesTheScreen() {
        MaterialsCollectActivity collect = Robolectric.buildActivity(MaterialsCollectActivity.class,
                new Intent().putExtra("show_type", 1)).setup().get();
        ViewGroup bar = collect.getToolbar();
        View back = null;
        for (int i = 0; i < bar.getChildCount(); i++) {
            back = bar.getChildAt(i) instanceof ImageButton ? bar.getChildAt(i) : back;
        }
        assertTrue(back.getWidth() > 0 && back.performClick());
        assertTrue(collect.isFinishing());
    }

    @Test
    public void wallMapLoadsItsChartsAndOldDiscoveryListsItsServices() throws Exception {
        ClickReadActivity map = Robolectric.buildActivity(ClickReadActivity.class).setup().get();
        ViewPager charts = map.findViewById(R.id.view_pager);
        for (int i = 0; i < 40 && charts.getAdapter() == null; i++) {
            Thread.sleep(125);
            texts(map);
        }
        String shown = texts(map);
        assertTrue(shown, shown.contains("返回|") && !shown.contains("正在加载数据") && map.findViewById(R.id.clickread_view).getHeight() == charts.getHeight());
        String discovery = shown(DiscoveryActivity.class, new Intent(), "问大夫|");
        assertTrue(discovery, discovery.contains("资讯|") && discovery.contains("问大夫|"));
    }

    @Test
    public void appSharePanelOffersTheTargetsAndCancelCloses() throws Exception {
        AcupointShareActivity share = Robolectric.buildActivity(AcupointShareActivity.class).setup().get();
        assertTrue(texts(share).contains("QQ好友|"));
        findText(share.getWindow().getDecorView(), "分享取消").performClick();
        assertTrue(share.isFinishing());
    }
}
