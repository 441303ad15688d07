/*
 * Drives the home screen's tabs, the discover and course screens, settings, search, materials, web
 * pages and the moxibustion entry under Robolectric, checking their texts, layouts, dialogs and
 * the intents they start. Each screen is built with Robolectric.buildActivity and the extras its
 * starter passes. Server answers arrive on other threads, so most checks first wait through
 * AcupointScreensTest.texts. Tests that need a signed-in user wrap their body in asUser. The
 * adapter tests feed Gson-built beans straight into the discover adapters and follow their row
 * notices through Rows.
 */
package com.syrodex.acupoint;

import static com.syrodex.acupoint.AcupointScreensTest.findText;
import static com.syrodex.acupoint.AcupointScreensTest.started;
import static com.syrodex.acupoint.AcupointScreensTest.tap;
import static com.syrodex.acupoint.AcupointScreensTest.texts;
import static com.welnenix.yangsheng.activity.AccountScreensTest.asUser;
import static com.welnenix.yangsheng.activity.AccountScreensTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Looper;
import android.text.Layout;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jx.HAConfigUtil;
import com.jx.HaResouceComb;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syrodex.acupoint.adapter.DiscoverAdapter;
import com.syrodex.acupoint.adapter.NewDiscoverAdapter;
import com.syrodex.acupoint.bean.BannerItem2;
import com.syrodex.acupoint.bean.DiscoverEntity;
import com.syrodex.acupoint.bean.Subject;
import com.syrodex.acupoint.bean.UserVipEquity;
import com.syrodex.acupoint.fragment.NewMineFragment;
import com.syrodex.acupoint.holder.ItemViewType;
import com.syrodex.acupoint.holder.ViewHolderHelp;
import com.syrodex.acupoint.kotlin.dialog.NoticeDialog;
import com.syrodex.acupoint.kotlin.dialog.WeChatLoginDialog;
import com.syrodex.acupoint.manager.BrowseJsInterface;
import com.syrodex.acupoint.view.HomeStoreLayout;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.activity.AskDoctorActivity;
import com.welnenix.yangsheng.activity.LoginActivity;
import com.welnenix.yangsheng.service.DiscoverModuleService;
import com.welnenix.yangsheng.service.RetrofitManager;
import com.welnenix.yangsheng.util.ConfigUtil;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Type;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

/**
 * The screens reached from the home tabs, each with the extras its starter passes and the stand-in server's data.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {

    @Test
    public void homeTabsShowTheHomeStudyDiscoverAndMinePages() throws Exception {
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        String shown = texts(home);
        // texts collects every visible view, so labels from the tab bar and from several tab pages
        // are matched in one string.
        assertTrue(shown, shown.contains("首页|学习|发现|我的|") && shown.contains("未登录|") && shown.contains("学习开始|"));
        // the home feed: the server's sections, then its news, the last row above the footer
        RecyclerView feed = home.findViewById(R.id.recyclerview_home_fragment);
        // The feed is filled from a server answer, so this polls up to 40 times at 125 ms, about
        // five seconds, running the looper between sleeps.
        for (int i = 0; i < 40 && feed.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(125);
            texts(home);
        }
        // the feed takes the page's height under its header, beside the float icon
        View header = (View) home.findViewById(R.id.iv_thumb_home_fragment).getParent();
        View list = home.findViewById(R.id.refresh_layout_home_fragment);
        // The list's height equals the header's parent minus the header, so the list fills the
        // rest of the page below it.
        assertEquals(((View) header.getParent()).getHeight() - header.getHeight(), list.getHeight());
        // The list's right edge at or left of the float icon's left keeps the two side by side
        // without overlap.
        assertTrue(list.getRight() <= home.findViewById(R.id.fv_home_fragment).getLeft());
        // Position count − 2 is the row just above the footer; scrolling there binds it so its
        // text can be read.
        feed.scrollToPosition(feed.getAdapter().getItemCount() - 2);
        shown = texts(home);
        assertTrue(shown, shown.contains("失眠多梦？睡前按揉三穴|"));
        // the discover tab: the course grid under its title bar lists the served courses
        home.getWindow().getDecorView().findViewById(R.id.ll_friends).performClick();
        shown = texts(home, "经络入门十讲|");
        RecyclerView courses = home.getWindow().getDecorView().findViewById(R.id.recyclerview_discover);
        // More than one child means the grid has bound several course cards, not only its first
        // row.
        assertTrue(shown, courses.getChildCount() > 1);
        // the first, large course card is the tap area that opens its course
        View card = courses.findViewById(R.id.view_mask_subject_layout);
        // The mask is as tall as its card, so a tap anywhere on the card reaches it.
        assertEquals(((View) card.getParent()).getHeight(), card.getHeight());
        card.performClick();
        // The started intent carries the first card's course id as a string.
        assertEquals("2", shadowOf(home).getNextStartedActivity().getStringExtra("studyTcmId"));
    }

    @Test
    public void discoverCoursesKeepTheFreeHeaderAboveTheFreeCoursesWhenTheBannerComesLateOrNoneIsPaid() {
        Gson gson = new Gson();
        // Gson parses leniently, so the unquoted keys are accepted; free:1 and free:0 give the two
        // kinds of course.
        Subject paid = gson.fromJson("{free:1}", Subject.class), free = gson.fromJson("{free:0}", Subject.class);
        DiscoverAdapter adapter = new DiscoverAdapter();
        // the served courses (two paid, one free), then the banner: the free header moves down with them
        adapter.setSubjectData(Arrays.asList(paid, paid, free));
        // The banner is set after the courses, as when its answer comes late, so rows already
        // placed must shift to make room.
        adapter.setBannerData(Arrays.asList(gson.fromJson("{}", BannerItem2.class)));
        // Three courses plus a banner make six rows; position 2 is the second free:1 course and 3
        // the header right after it.
        assertEquals(6, adapter.getItemCount());
        assertEquals(ItemViewType.DISCOVER_NORMAL_SUBJECT, adapter.getItemViewType(2));
        assertEquals(ItemViewType.DISCOVER_OTHER, adapter.getItemViewType(3));
        // only free courses: the header heads the list
        adapter.setBannerData(null);
        // With no banner and only a free:0 course, the header is row 0 and the course is row 1.
        adapter.setSubjectData(Arrays.asList(free));
        assertEquals(ItemViewType.DISCOVER_OTHER, adapter.getItemViewType(0));
        assertEquals(ItemViewType.DISCOVER_NORMAL_SUBJECT, adapter.getItemViewType(1));
    }

    @Test
    public void discoverArticlesAndCoursesRefreshedOrAppendedKeepOneRowEach() {
        Gson gson = new Gson();
        Type articles = new TypeToken<List<DiscoverEntity.Article.Info>>() {}.getType();
        NewDiscoverAdapter adapter = new NewDiscoverAdapter(RuntimeEnvironment.getApplication());
        // Rows starts from the empty adapter's count and follows every notice from here on.
        Rows rows = new Rows(adapter);
        // refreshAjzbbData adds the disease row that the later counts include.
        adapter.refreshAjzbbData();
        adapter.refreshArticleData(gson.fromJson("[{title:a},{title:b},{title:c}]", articles));
        // The shorter second list must drop the third article, not leave it behind.
        adapter.refreshArticleData(gson.fromJson("[{title:a},{title:b}]", articles));
        // the disease row, the articles and the footer
        assertEquals(4, adapter.getItemCount());
        // Four articles give 1 + 4 + 1 = 6 rows with the disease row and the footer.
        adapter.refreshArticleData(gson.fromJson("[{title:a},{title:b},{title:c},{title:d}]", articles));
        assertEquals(6, adapter.getItemCount());
        Type courses = new TypeToken<List<DiscoverEntity.StudyTCM>>() {}.getType();
        // Two refreshed and two appended courses add four rows to the six, so the notices must sum
        // to 10 for the count a RecyclerView keeps to match.
        adapter.refreshStudyTcmData(gson.fromJson("[{id:1},{id:2}]", courses));
        adapter.notifyNewStudyTcmData(gson.fromJson("[{id:3},{id:4}]", courses));
        assertEquals(10, rows.count);
    }

    @Test
    public void discoverCoursesAppendedWhenNoneWereListedGoAfterTheArticles() {
        Gson gson = new Gson();
        NewDiscoverAdapter adapter = new NewDiscoverAdapter(RuntimeEnvironment.getApplication());
        adapter.refreshAjzbbData();
        adapter.refreshArticleData(gson.fromJson("[{title:a},{title:b}]", new TypeToken<List<DiscoverEntity.Article.Info>>() {}.getType()));
        // A one-element array lets the anonymous observer record the start of the inserted range.
        int[] inserted = {-1};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeInserted(int start, int n) { inserted[0] = start; }
        });
        // the first page had no courses; the next page's come after the disease row and the two articles
        adapter.notifyNewStudyTcmData(gson.fromJson("[{id:3},{id:4}]", new TypeToken<List<DiscoverEntity.StudyTCM>>() {}.getType()));
        // Rows 0 to 2 are the disease row and the two articles, so the new courses start at 3.
        assertEquals(3, inserted[0]);
    }

    /** The row count a list's notices add up to, as its RecyclerView keeps it; a change past it fails. */
    public static class Rows extends RecyclerView.AdapterDataObserver {
        private final RecyclerView.Adapter<?> adapter;
        /**
         * The row total as derived from notices alone; public so tests can read it.
         */
        public int count;

        public Rows(RecyclerView.Adapter<?> adapter) {
            this.adapter = adapter;
            // The count is read before registering, so every later notice adjusts it from the
            // adapter's current size.
            count = adapter.getItemCount();
            adapter.registerAdapterDataObserver(this);
        }

        /**
         * A full change carries no range, so the count is read again from the adapter.
         */
        @Override public void onChanged() { count = adapter.getItemCount(); }
        @Override public void onItemRangeInserted(int start, int n) { count += n; }
        @Override public void onItemRangeRemoved(int start, int n) { count -= n; }
        /**
         * A changed range past the known rows fails: with count 6, a change of 2 rows from 5 ends
         * at 7 and the assertion fails.
         */
        @Override public void onItemRangeChanged(int start, int n) { assertTrue(start + n <= count); }
    }

    @Test
    public void discoverRefreshTheServerRefusesEndsSoItCanBePulledAgain() throws Exception {
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        View decor = home.getWindow().getDecorView();
        decor.findViewById(R.id.ll_friends).performClick();
        texts(home, "经络入门十讲|");
        // This client never reaches the network: its interceptor answers every request with HTTP
        // 200 and an error body, so the failure is in the content, not the transport.
        OkHttpClient refusing = new OkHttpClient.Builder().addInterceptor(chain -> new okhttp3.Response.Builder()
                .request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.get("application/json"), "{\"error\":1,\"msg\":\"服务器繁忙\"}")).build()).build();
        // Reflection swaps the fragment's discover service for one made from a copy of the app's
        // Retrofit that uses this client, keeping the base URL and converters.
        ReflectionHelpers.setField(ReflectionHelpers.getField(home, "mDiscoverFragment"), "discover",
                RetrofitManager.getRetrofit().newBuilder().client(refusing).build().create(DiscoverModuleService.class));
        SmartRefreshLayout refresh = decor.findViewById(R.id.refresh_layout_discover);
        // autoRefresh returns true when it starts a refresh, which sends its request through the
        // swapped service.
        assertTrue(refresh.autoRefresh());
        // idle again once the answer is in
        until(() -> (int) ReflectionHelpers.getField(refresh, "state") == 0);
    }

    @Test
    public void homeStoreSectionIsShownInTheStoreLayout() {
        // The section list with store second must give HOME_STORE for these arguments.
        int type = ViewHolderHelp.INSTANCE.getViewType(1, Arrays.asList("top", "store"), 2);
        assertEquals(ItemViewType.HOME_STORE, type);
        // The holder for that type must wrap a HomeStoreLayout; any parent works, since only the
        // view's class is checked.
        assertTrue(ViewHolderHelp.INSTANCE.getViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), type).itemView instanceof HomeStoreLayout);
    }

    @Test
    public void discoverServiceDialogOffersACallAndWeChat() throws Exception {
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        View decor = home.getWindow().getDecorView();
        decor.findViewById(R.id.ll_friends).performClick();
        texts(home);
        decor.findViewById(R.id.iv_service_discover).performClick();
        // getLatestDialog is the dialog shown most recently, here the service dialog.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // isShown also needs every ancestor to be visible, so the option must be on screen, not
        // merely present.
        assertTrue(findText(dialog, "发送课程二维码到微信").isShown());
        findText(dialog, "拨打客服电话").performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void homeTilesShowTheirWordsAndATapOpensTheirScreen() throws Exception {
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        String shown = texts(home, "针灸歌赋|");
        // Each tile label is its own text view, in this order, because texts joins them with '|'.
        assertTrue(shown, shown.contains("找穴位|查病症|附近艾灸馆|AI舌诊|体质测试|商城|穴位挂图|食材|药材|中医方剂|针灸歌赋|"));
        tap(home.findViewById(R.id.tv_wall_map_top_layout));
        assertEquals(ClickReadActivity.class.getName(), started(home));
        tap(home.findViewById(R.id.iv_cover_xuewei_top_layout));
        assertEquals(AcupointActivity.class.getName(), started(home));
        // the disease tile's word opens the disease browser (login first), its strip the store
        tap(findText(home.getWindow().getDecorView(), "查病症"));
        // Signed out, the disease tile leads to login first.
        assertEquals(LoginActivity.class.getName(), started(home));
        tap(findText(home.getWindow().getDecorView(), "附近艾灸馆"));
        assertEquals(StoreActivity.class.getName(), started(home));
        // the news header's 更多, beside its title, opens the news list
        RecyclerView feed = home.findViewById(R.id.recyclerview_home_fragment);
        int header = 0;
        while (feed.getAdapter().getItemViewType(header) != ItemViewType.RV_HEADER) header++;
        // The loop above finds the first RV_HEADER row; scrolling to it binds the header so its
        // texts and its 更多 button exist.
        feed.scrollToPosition(header);
        shown = texts(home);
        assertTrue(shown, shown.contains("健康资讯|更多|"));
        tap(home.findViewById(R.id.tv_more_home_header));
        assertEquals(WebNewsActivity.class.getName(), started(home));
    }

    @Test
    public void mineConsultRowOpensTheQuestionBoard() throws Throwable {
        asUser(() -> {
            NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
            // ll_settings switches to the mine tab; idling lets its list bind.
            home.findViewById(R.id.ll_settings).performClick();
            ShadowLooper.idleMainLooper();
            RecyclerView rows = home.findViewById(R.id.rcv_mine_setting);
            // The row index is the ask_doctor string's position in mine_setting_array, so the test
            // follows the array's order.
            int row = Arrays.asList(home.getResources().getStringArray(R.array.mine_setting_array))
                    .indexOf(home.getString(R.string.ask_doctor));
            // Scrolling first makes the RecyclerView bind that row;
            // findViewHolderForAdapterPosition returns null for a row that is not laid out.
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

    /**
     * The qualifiers give a phone-sized screen, 411 × 891 dp at xxhdpi, so the pager under the
     * tabs has room to show its page.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void courseDetailShowsTheServedCourse() throws Exception {
        Intent intent = new Intent().putExtra("studyTcmId", "1");
        StudyTcmDetailsActivity course = Robolectric.buildActivity(StudyTcmDetailsActivity.class, intent).setup().get();
        String shown = texts(course, "讲师：李明|");
        assertTrue(shown, shown.contains("经络入门十讲|") && shown.contains("讲师：李明|"));
        // under the tabs the pager shows the intro, and on the comments tab the write-comment button
        assertTrue(course.findViewById(R.id.scrollView_intro).getGlobalVisibleRect(new Rect()));
        ((TabLayout) course.findViewById(R.id.tl_tab_tcm)).getTabAt(1).select();
        // Tab 1 is the comments page; idling lets the pager settle on it.
        texts(course);
        View write = course.findViewById(R.id.bt_study_tcm_write_discuss);
        assertEquals(1, ((ViewPager) course.findViewById(R.id.vp_pager_tcm)).getCurrentItem());
        // isShown and a non-zero height show that the write button was laid out and visible, not
        // just attached.
        assertTrue(write.isShown() && write.getHeight() > 0);
    }

    @Test
    public void courseTurnsToFullScreenAndBackOnTheSamePage() throws Exception {
        ActivityController<StudyTcmDetailsActivity> controller =
                Robolectric.buildActivity(StudyTcmDetailsActivity.class, new Intent().putExtra("studyTcmId", "1")).setup();
        StudyTcmDetailsActivity course = controller.get();
        texts(course, "讲师：李明|");
        // the player's full-screen button asks for landscape: the page turns as it is, the player filling it
        findText(course.getWindow().getDecorView(), "全屏").performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, course.getRequestedOrientation());
        // The turn is applied by hand with the landscape configuration; assertSame shows the
        // activity handled it without being rebuilt.
        controller.configurationChange(turned(course, Configuration.ORIENTATION_LANDSCAPE));
        assertSame(course, controller.get());
        // In full screen the rest of the page, inside coordinatorLayout, is gone so the player
        // fills the screen.
        assertEquals(View.GONE, course.findViewById(R.id.coordinatorLayout).getVisibility());
        // the layout's back button, over the player's layers, leaves full screen
        texts(course);
        // tap goes through the window, so the back button must be the topmost view at its spot.
        tap(course.findViewById(R.id.btn_video_back));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, course.getRequestedOrientation());
        controller.configurationChange(turned(course, Configuration.ORIENTATION_PORTRAIT));
        String shown = texts(course);
        assertTrue(shown, shown.contains("经络入门十讲|") && shown.contains("讲师：李明|"));
    }

    static Configuration turned(Activity activity, int orientation) {
        // The activity's configuration is copied, not changed, so only the returned object carries
        // the new orientation.
        Configuration turned = new Configuration(activity.getResources().getConfiguration());
        turned.orientation = orientation;
        return turned;
    }

    @Test
    public void courseCommentIsWrittenUnderTheTitleBarAndSentAndItsLikeShowsBesideItsCount() throws Throwable {
        asUser(() -> {
            StudyTcmDetailsActivity course = Robolectric.buildActivity(StudyTcmDetailsActivity.class, new Intent().putExtra("studyTcmId", "1")).setup().get();
            texts(course, "讲师：李明|");
            course.findViewById(R.id.bt_study_tcm_write_discuss).performClick();
            // getNextStartedActivityForResult keeps the request intent, which is reused to build
            // the comment screen and to hand its result back.
            Intent intent = shadowOf(course).getNextStartedActivityForResult().intent;
            WriteCommentActivity write = Robolectric.buildActivity(WriteCommentActivity.class, intent).setup().get();
            TextView box = write.findViewById(R.id.et_comment_content);
            View bar = write.findViewById(R.id.toolbar_comment);
            // The box sits below the toolbar, as wide as it and taller.
            assertTrue(box.getTop() >= bar.getBottom() && box.getWidth() == bar.getWidth() && box.getHeight() > bar.getHeight());
            box.setText("讲得很清楚");
            write.findViewById(R.id.tv_toolbar_right_submit).performClick();
            // The comment goes to the server on another thread; this waits up to 40 × 125 ms for
            // the screen to finish.
            for (int i = 0; i < 40 && !write.isFinishing(); i++) {
                Thread.sleep(125);
                texts(write);
            }
            // 0x101 is the result code that is handed back to the course screen below.
            assertEquals(0x101, shadowOf(write).getResultCode());
            assertTrue(shadowOf(write).getResultIntent().hasExtra("commentEntity"));
            // the sent comment tops the course's comments, its like an icon beside its count
            shadowOf(course).receiveResult(intent, 0x101, shadowOf(write).getResultIntent());
            texts(course);
            TextView like = course.findViewById(R.id.tv_item_discuss_like);
            // Index 0 of getCompoundDrawables is the left drawable, the like icon.
            assertTrue(like.isShown() && like.getCompoundDrawables()[0] != null && !like.isSelected());
            like.performClick();
            assertTrue(like.isSelected());
            // The count reads 1 after this user's like.
            assertEquals("1", like.getText().toString());
        });
    }

    @Test
    public void payDialogOffersEachWayOnceAboveThePriceAndItsBuyButton() throws Throwable {
        asUser(() -> {
            StudyTcmDetailsActivity course = Robolectric.buildActivity(StudyTcmDetailsActivity.class, new Intent().putExtra("studyTcmId", "3")).setup().get();
            texts(course, "70艾币兑换|");
            // a finger on 购买 in the video box reaches it over the player's layers
            tap(course.findViewById(R.id.btn_video_buy));
            texts(course);
            View pay = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertEquals("tel:13800000000", tapHintNumber(course, pay));
            tap(findText(pay, course.getString(R.string.res_alipay)));
            // Tapping a payment way's label checks its radio button.
            assertTrue(((RadioButton) pay.findViewById(R.id.rbtn_alipay)).isChecked());
            tap(pay.findViewById(R.id.rbtn_wechat_pay));
            // Choosing the other way unchecks the first, so only one way is checked at a time.
            assertFalse(((RadioButton) pay.findViewById(R.id.rbtn_alipay)).isChecked());
            int[] way = new int[2], buy = new int[2];
            pay.findViewById(R.id.wechat_pay_view).getLocationInWindow(way);
            pay.findViewById(R.id.btn_buy).getLocationInWindow(buy);
            // The buy button's top lies at or below the bottom of that way's view, so it sits
            // under the options.
            assertTrue(buy[1] >= way[1] + pay.findViewById(R.id.wechat_pay_view).getHeight());
        });
    }

    /** Taps the middle of the service number after the pay dialog hint's colon: the number the dialer gets. */
    static String tapHintNumber(Activity activity, View pay) {
        TextView hint = pay.findViewById(R.id.tv_hint);
        // Six characters past the last full-width colon falls inside the number: a colon at 10
        // gives character 16.
        int at = hint.getText().toString().lastIndexOf('：') + 6;
        Layout layout = hint.getLayout();
        int line = layout.getLineForOffset(at);
        // x is that character's layout position plus the left padding, and y the middle of its
        // line plus the top padding, both divided by the view's size for tap; a line spanning 40
        // to 80 px with top padding 10 gives y = 10 + 60 = 70 px.
        tap(hint, (hint.getTotalPaddingLeft() + layout.getPrimaryHorizontal(at)) / hint.getWidth(),
                (hint.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f) / hint.getHeight());
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent's data string is returned for the caller's check.
        return dial.getDataString();
    }

    @Test
    public void paidCourseOffersItsPurchaseAndTheSignInExchange() throws Exception {
        Intent intent = new Intent().putExtra("studyTcmId", "3");
        String shown = texts(Robolectric.buildActivity(StudyTcmDetailsActivity.class, intent).setup().get(), "70艾币兑换|");
        assertTrue(shown, shown.contains("￥29 购买|") && shown.contains("70艾币兑换|"));
    }

    @Test
    public void homeFloatIconOpensTheSignPageAndThePopupItsCourse() throws Exception {
        // no update offer over the popup, nor one left open by an earlier test
        ConfigUtil.setAutoCheckVersion(RuntimeEnvironment.getApplication(), false);
        // dialogIsShowingInHome is static, so its value outlives earlier tests in the same JVM.
        MyApp.dialogIsShowingInHome = false;
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        View icon = home.findViewById(R.id.iv_icon_float_icon);
        // The popup is picked out by type among all dialogs shown so far, since other dialogs may
        // be up too.
        Supplier<Dialog> popup = () -> ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof NoticeDialog).findFirst().orElse(null);
        // There are no sleeps here: each texts call advances the looper two seconds, up to 40
        // times, until both the icon and the popup are up.
        for (int i = 0; i < 40 && (!icon.isShown() || popup.get() == null); i++) {
            texts(home);
        }
        icon.performClick();
        assertEquals("https://h5.store.example/store/#/pages/sign/sign", shadowOf(home).getNextStartedActivity().getStringExtra("link_url"));
        View cover = popup.get().findViewById(R.id.iv_cover_notice);
        // The cover spans the dialog window's full width.
        assertEquals(popup.get().getWindow().getDecorView().getWidth(), cover.getWidth());
        cover.performClick();
        assertEquals("3", shadowOf(home).getNextStartedActivity().getStringExtra("studyTcmId"));
    }

    @Test
    public void firstRunWeChatLoginAsksForTheConsentItsBoxReads() throws Exception {
        ConfigUtil.setAutoCheckVersion(RuntimeEnvironment.getApplication(), false);
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        Supplier<Dialog> login = () -> ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof WeChatLoginDialog).findFirst().orElse(null);
        for (int i = 0; i < 40 && login.get() == null; i++) {
            texts(home);
        }
        View dialog = login.get().getWindow().getDecorView();
        // The toast's own view is read for its text.
        Supplier<String> toast = () -> ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
        tap(findText(dialog, home.getString(R.string.res_wechat_login)));
        // Before the consent box is checked, the login button only shows the not_agree_privacy
        // toast.
        assertEquals(home.getString(R.string.not_agree_privacy), toast.get());
        // Tapping the consent line checks its box, so the second login tap gets past the consent
        // check.
        tap(findText(dialog, "我已阅读并同意隐私政策"));
        tap(findText(dialog, home.getString(R.string.res_wechat_login)));
        assertEquals(home.getString(R.string.login_no_install_wx), toast.get());
    }

    @Test
    public void settingsListTheirRows() throws Exception {
        NewSettingActivity settings = Robolectric.buildActivity(NewSettingActivity.class).setup().get();
        String shown = texts(settings, "权限说明|");
        assertTrue(shown, shown.contains("个人信息|") && shown.contains("第三方信息共享清单|"));
        // the page scrolls down to its last row
        settings.findViewById(R.id.scrollView).scrollTo(0, 10000);
        // getGlobalVisibleRect is true only when part of the row lies inside the window after the
        // large scroll.
        assertTrue(findText(settings.getWindow().getDecorView(), "权限说明").getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void minePageScrollsToItsLastRow() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NewMineFragment()).commitNow();
        texts(host);
        // An offset of 10000 px is meant to pass the bottom of the content, so the last row of
        // mine_setting_array must then be on screen.
        host.findViewById(R.id.scroll_view).scrollTo(0, 10000);
        String[] rows = host.getResources().getStringArray(R.array.mine_setting_array);
        assertTrue(findText(host.getWindow().getDecorView(), rows[rows.length - 1]).getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void splashAdPageLoadsItsLinkAndGoesHomeOnBack() throws Exception {
        Intent intent = new Intent().putExtra("linkUrl", "https://ad.example/a").putExtra("adTitle", "广告");
        AdvertActivity ad = Robolectric.buildActivity(AdvertActivity.class, intent).setup().get();
        assertTrue(texts(ad).contains("广告|"));
        assertEquals("https://ad.example/a", shadowOf((WebView) ad.findViewById(R.id.web_advert)).getLastLoadedUrl());

        // onKeyDown is called directly with a back key-down; the page starts the home screen and
        // finishes.
        ad.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(NewMainActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ad.isFinishing());
    }

    @Test
    public void materialsListTheServedDirectoriesAndADetailDescribesTheIngredient() throws Exception {
        // show_type 1 asks for the food materials, so no medicine directory may appear below.
        MaterialsActivity materials = Robolectric.buildActivity(MaterialsActivity.class, new Intent().putExtra("show_type", 1)).setup().get();
        String list = texts(materials, "小米|");
        // the directories on the left, the ingredients beside them over the page's height
        View dirs = materials.findViewById(R.id.list_left_materials), items = materials.findViewById(R.id.layout_materials);
        // The directory list sits left of the ingredients, and both are the same height.
        assertTrue(dirs.getRight() <= items.getLeft() && items.getHeight() == dirs.getHeight());
        // the food directories, the first one's ingredients, no medicine
        assertTrue(list, list.contains("谷物|蔬菜|") && list.contains("小米|") && list.contains("薏苡仁|") && !list.contains("补虚药|"));
        Intent intent = new Intent().putExtra("materials_id", 1).putExtra("show_type", 1).putExtra("materials_name", "山药");
        String detail = texts(Robolectric.buildActivity(MaterialsDetailActivity.class, intent).setup().get(), "山药|");
        assertTrue(detail, detail.contains("山药|"));
        MaterialsSearchActivity searching = Robolectric.buildActivity(MaterialsSearchActivity.class, new Intent().putExtra("show_type", 1)).setup().get();
        String search = texts(searching, "小米|");
        // Only the food hot words are offered.
        assertTrue(search, search.contains("热门搜索|山药|小米|") && !search.contains("黄芪|"));
        // a typed word lists what it finds under the input, in place of the hot words
        ((TextView) searching.findViewById(R.id.et_input_materials_search)).setText("山");
        // The texts must run from the cancel button straight to the found ingredient, which shows
        // the results took the hot words' place.
        search = texts(searching, "取消|山药|");
        assertTrue(search, search.contains("山|取消|山药|") && !search.contains("热门搜索|"));
    }

    @Test
    public void userDetailShowsTheUsersNameAndNotes() throws Exception {
        // data_string is the id of the user the page loads.
        Intent intent = new Intent().putExtra("data_string", "10001").putExtra("type", "xw");
        String shown = texts(Robolectric.buildActivity(UserDetailActivity.class, intent).setup().get(), "每晚灸足三里15分钟，胃口好多了。|");
        assertTrue(shown, shown.contains("养生达人|") && shown.contains("TA的笔记|") && shown.contains("每晚灸足三里15分钟，胃口好多了。|"));
    }

    @Test
    public void vipCenterShowsTheOffer() throws Throwable {
        VipGetActivity vip = Robolectric.buildActivity(VipGetActivity.class).setup().get();
        String shown = texts(vip, "原价30元|");
        assertTrue(shown, shown.contains("会员中心|") && shown.contains("月卡会员25元  原价30元|"));
        // the buy button sits on screen under the offer and, logged out, leads to the login
        View buy = vip.findViewById(R.id.tv_action_vip_get);
        // True only if the button has some area on screen.
        assertTrue(buy.getGlobalVisibleRect(new Rect()));
        // Signed out, the buy button leads to login.
        buy.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(vip).getNextStartedActivity().getComponent().getClassName());
        // logged in, it opens the pay dialog, whose hint's service number dials
        asUser(() -> {
            VipGetActivity member = Robolectric.buildActivity(VipGetActivity.class).setup().get();
            texts(member, "原价30元|");
            tap(member.findViewById(R.id.tv_action_vip_get));
            assertEquals("tel:13800000000", tapHintNumber(member, ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        });
    }

    @Test
    public void experienceCardTheServerRefusesIsNotReportedSubmitted() throws Throwable {
        asUser(() -> {
            // a card the server holds for no one: its answer is an error
            UserVipEquity card = new UserVipEquity(99, null, 0, null, "TY99-99", null, null, null);
            MemberCouponActivity coupon = Robolectric.buildActivity(MemberCouponActivity.class, new Intent().putExtra("data", card)).setup().get();
            ((TextView) coupon.findViewById(R.id.add_nickname)).setText("张三");
            // Submitting first asks for confirmation in a dialog; the request goes out only after
            // 确认.
            coupon.findViewById(R.id.submit).performClick();
            findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
            // The failure toast follows the server's reply, so this waits for any toast to appear.
            until(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
            // The screen stays open after the failed submit.
            assertFalse(coupon.isFinishing());
        });
    }

    @Test
    public void libraryPageLoadsItsLinkUnderItsTitle() throws Exception {
        // The type and title extras are the ones the library tile passes.
        Intent intent = new Intent().putExtra("urls", "http://library.moxa-app.example/medicine").putExtra("type", 1).putExtra("title", "中医方剂");
        NewWebViewActivity page = Robolectric.buildActivity(NewWebViewActivity.class, intent).setup().get();
        assertTrue(texts(page).contains("中医方剂|"));
        assertEquals("http://library.moxa-app.example/medicine", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        // the page takes the height under the title bar, the VIP cover only over its top
        View web = (View) page.findViewById(R.id.web_view).getParent(), bar = page.findViewById(R.id.base_toolbar_web);
        // The web area's parent is the toolbar's height taller than the web area, so the page
        // fills everything under the title bar.
        assertEquals(((View) web.getParent()).getHeight() - bar.getHeight(), web.getHeight());
        // The VIP cover is less than half the web area's height.
        assertTrue(page.findViewById(R.id.web_views).getHeight() < web.getHeight() / 2);
    }

    @Test
    public void moxibustionAppEntryPreparesTheDiseaseDataThenOpensTheAcupoints() throws Exception {
        new File(HAConfigUtil.AJZBB_DATA_FILEPATH).delete();    // a fresh install, with room on the device
        // registerStats gives the data folder's file system 10000 blocks, all free and available,
        // so any free-space check finds room.
        ShadowStatFs.registerStats(HAConfigUtil.AJZBB_DATA_PATH, 10000, 10000, 10000);
        AcupointForMoxa entry = Robolectric.buildActivity(AcupointForMoxa.class).setup().get();
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(HaResouceComb.class.getName(), next.getComponent().getClassName());
        assertEquals(HaResouceComb.MODE_FROM_XUEWEI, next.getIntExtra("com.jx.healthaadvisor.combmode", 0));

        HaResouceComb comb = Robolectric.buildActivity(HaResouceComb.class, next).setup().get();
        // 600 ms of looper time lets the preparation finish and the comb screen set its result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(Activity.RESULT_OK, shadowOf(comb).getResultCode());
        assertTrue(HaResouceComb.isResourceReady(entry, 1));
        // The result is handed back to the entry with the same intent, and the entry then opens
        // the acupoint browser.
        shadowOf(entry).receiveResult(next, Activity.RESULT_OK, null);
        assertEquals(AcupointActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newsArticleLoadsItsLink() throws Exception {
        String link = "https://api.vendor-main.example/v2/acupoint/info/head?id=1";
        WebNewsActivity news = Robolectric.buildActivity(WebNewsActivity.class, new Intent().putExtra("link_url", link)).setup().get();
        assertEquals(link, shadowOf((WebView) news.findViewById(R.id.web_page_news)).getLastLoadedUrl());
    }

    @Test
    public void articleAdLinkCarriesTheTokenOnlyToTheAppsOwnServer() throws Throwable {
        asUser(() -> {
            WebNewsActivity news = Robolectric.buildActivity(WebNewsActivity.class,
                    new Intent().putExtra("link_url", "https://api.vendor-main.example/v2/acupoint/info/head?id=1")).setup().get();
            // The bridge is built over the open page, the way a script in the page reaches the
            // app.
            BrowseJsInterface bridge = new BrowseJsInterface(news);
            bridge.skip("app_ad:///{\"title\":\"ad\",\"link_url\":\"https://api.vendor-main.example/v2/acupoint/info/head?id=2\"}");
            // A link on the app's own API host gets &token= and the signed-in token appended,
            // joined with & because the link already has a query.
            assertEquals("https://api.vendor-main.example/v2/acupoint/info/head?id=2&token=" + MyApp.token,
                    shadowOf(news).getNextStartedActivity().getStringExtra("link_url"));
            bridge.skip("app_ad:///{\"title\":\"ad\",\"link_url\":\"https://www.shop.example/sale\"}");
            // A link on any other host is passed on unchanged.
            Intent advert = shadowOf(news).getNextStartedActivity();
            assertEquals("https://www.shop.example/sale", advert.getStringExtra("link_url"));
            WebNewsActivity page = Robolectric.buildActivity(WebNewsActivity.class, advert).setup().get();
            // Opened in the news page, that link is loaded as given, with no token added.
            assertEquals("https://www.shop.example/sale", shadowOf((WebView) page.findViewById(R.id.web_page_news)).getLastLoadedUrl());
        });
    }
}
