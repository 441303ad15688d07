/*
 * Robolectric tests that drive the app's content screens through their real activities, adapters
 * and views, and check what each one shows, loads or starts next. Most tests launch a screen with
 * AccountScreensTest.start, read it back with text or caption, and hand asynchronous checks to
 * AccountScreensTest.until before asserting. Screens that take their item through a static setter
 * (lectures, health articles) must get that item before they are created. Login state lives in
 * MyApp and is shared across tests, so every test that logs in resets the token to "" in a finally
 * block, because tests such as the points screen expect a logged-out app. The helpers lecture,
 * collect, firstRow, data and rows are reused by several tests to build a lecture or to wait for a
 * list to fill.
 */
package com.welnenix.yangsheng.activity;

import static com.welnenix.yangsheng.activity.AccountScreensTest.caption;
import static com.welnenix.yangsheng.activity.AccountScreensTest.start;
import static com.welnenix.yangsheng.activity.AccountScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.ClipboardManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brimezo.demo.LrcPlayer;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.other.utils.StoragePaths;
import com.syrodex.acupoint.AcupointScreensTest;
import com.syrodex.acupoint.util.NoteCollectUtils;
import com.welnenix.moxibustadvisor.MoxaMainActivity;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.StringIds;
import com.welnenix.yangsheng.adapter.MyMessageAdapter;
import com.welnenix.yangsheng.bean.JPushData;
import com.welnenix.yangsheng.bean.MyBuyVideoBean;
import com.welnenix.yangsheng.bean.SimpleMedicineCollectBean;
import com.welnenix.yangsheng.entity.MoxaUser;
import com.welnenix.yangsheng.model.UpdateManager;
import com.welnenix.yangsheng.service.AliGetOrderApi;
import com.welnenix.yangsheng.service.DiscoverModuleService;
import com.welnenix.yangsheng.service.RetrofitManager;
import com.welnenix.yangsheng.service.WebService;
import com.welnenix.yangsheng.service.WebTreatService;
import com.welnenix.yangsheng.share.ShareItem;
import com.welnenix.yangsheng.shop.model.PageModel;
import com.welnenix.yangsheng.shop.model.Product;
import com.welnenix.yangsheng.util.ConfigUtil;
import com.welnenix.yangsheng.util.InfoItem;
import com.welnenix.yangsheng.util.LectureCommentItem;
import com.welnenix.yangsheng.util.LectureItem;
import com.welnenix.yangsheng.util.SettingEntry;
import com.welnenix.yangsheng.view.LabelEditView;
import com.welnenix.yangsheng.view.TimerViewPager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.server.ServerData;

/** Lectures, health articles, collections, messages, sharing, pictures, legal pages and settings. */
@RunWith(RobolectricTestRunner.class)
public class ContentScreensTest {

    /**
     * Builds a new lecture with id "3" on each call. That id matches the lecture_id extra used by
     * the comment screens and the one checked after opening comments, and its data_url is the
     * source registered with ShadowMediaPlayer in the playback test.
     */
    static LectureItem lecture() throws Exception {
        return LectureItem.build(new JSONObject("{id:'3',title:'足三里的艾灸',content:'足三里在膝下三寸',"
                + "data_url:'http://api.vendor-main.example/lecture/3.mp3',data_type:0}"));
    }

    @Test
    public void lectureLyricsShowTheLecturesText() throws Exception {
        // The item is handed over through a static setter before launch, because the screen reads
        // it while being created.
        LectureLrcActivity.setLectureItem(lecture());
        LectureLrcActivity lrc = start(LectureLrcActivity.class);
        assertEquals("足三里的艾灸", text(lrc, R.id.play_title));
        // The lecture's content, not a separate lyrics file, is what the lyrics view shows.
        assertEquals("足三里在膝下三寸", text(lrc, R.id.lrcview));
    }

    @Test
    public void lectureLyricsAndArticleWithoutTheirItemDoNotCrash() throws Exception {
        // A null item makes the detail screen finish during onCreate, which the next assertion
        // checks before anything else runs.
        LectureDetailActivity.setLectureItem(null);
        // opened or recreated with no lecture handed over: closes at once
        org.robolectric.android.controller.ActivityController<LectureDetailActivity> detail =
                Robolectric.buildActivity(LectureDetailActivity.class).create();
        assertTrue(detail.get().isFinishing());
        // Destroying the finished screen keeps its controller from lingering into the next step.
        detail.destroy();
        LectureLrcActivity.setLectureItem(lecture());
        // recreated (turned, or back from a killed process) after the lecture was taken
        org.robolectric.android.controller.ActivityController<LectureLrcActivity> lrc =
                Robolectric.buildActivity(LectureLrcActivity.class).setup().recreate();
        // The item was set, yet the recreated screen finishes, so the first creation must consume
        // the static item and leave nothing for a recreation.
        assertTrue(lrc.get().isFinishing());
        HealthInfoDetailActitvity.setInfoItem(null);
        // Passes only if clicking share with no article set throws nothing; nothing else is
        // asserted.
        start(HealthInfoDetailActitvity.class).findViewById(R.id.share_btn).performClick();
    }

    @Test
    public void healthArticleOpensItsPage() throws Exception {
        HealthInfoDetailActitvity.setInfoItem(InfoItem.build(new JSONObject("{id:'8',title:'春季养生',summary:'',"
                + "link_url:'http://info.vendor-main.example/a/8.html',headimg_url:'',create_time:'',click_num:0}")));
        HealthInfoDetailActitvity detail = start(HealthInfoDetailActitvity.class);
        // The page URL comes straight from link_url; summary, image and time are empty and have no
        // effect on what is loaded.
        assertEquals("http://info.vendor-main.example/a/8.html",
                shadowOf((WebView) detail.findViewById(R.id.hi_webview)).getLastLoadedUrl());
    }

    @Test
    public void shareSheetAnswersEachTargetAndTheLastCopiesTheLink() {
        ShareItem item = new ShareItem();
        item.setTitle("春季养生");
        item.setContent("春养阳气");
        item.setLinkUrl("http://info.vendor-main.example/a/8.html");
        // The share item reaches the sheet as the "shareItem" extra, so ShareItem must stay
        // serializable or parcelable for the launch to work.
        ShareActivity share = start(ShareActivity.class, new Intent().putExtra("shareItem", item));
        // the sheet's page holds its title and the grid of targets
        ViewGroup page = (ViewGroup) ((ViewGroup) ((ViewGroup) share.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        GridView targets = (GridView) page.getChildAt(1);
        // Clicks every target in adapter order with a fresh row view from getView, so the target
        // clicked last decides the toast and clipboard checked below.
        for (int i = 0; i < targets.getAdapter().getCount(); i++) {
            targets.performItemClick(targets.getAdapter().getView(i, null, targets), i, i);
        }
        // The latest toast after the loop is the copy success, so the last target must be the one
        // that copies the link.
        assertEquals(share.getString(R.string.copy_url_success), ShadowToast.getTextOfLatestToast());
        // Uses the older android.text.ClipboardManager, whose getText returns the plain copied
        // text.
        assertEquals(item.getLinkUrl(), ((ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
    }

    @Test
    public void healthArticleCommentsListTheStoredComments() throws Exception {
        HealthInfoCommentActivity comments = start(HealthInfoCommentActivity.class, new Intent().putExtra("lecture_id", "3"));
        // rows skips null header items, so index 0 is the first stored comment.
        assertEquals("足三里每次灸多久合适？", ((LectureCommentItem) rows(comments, R.id.commentList).get(0)).getmContent());
    }

    /** Collects as the acupoint page and a note's menu do (NoteCollectUtils), for the logged-in user. */
    static void collect(String type, String id) throws Exception {
        // A one-element array lets the callback lambda write a flag the enclosing method can read.
        boolean[] collected = {false};
        // The listener stores the isCollect value it is given, so a callback that reports false
        // leaves the flag false.
        new NoteCollectUtils(RuntimeEnvironment.getApplication(), (isCollect, t) -> collected[0] = isCollect).addCollect(type, id);
        // Returns only once AccountScreensTest.until is satisfied by a true flag, so callers can
        // open a collection screen knowing the item was added.
        AccountScreensTest.until(() -> collected[0]);
    }

    /** The first row of a list once the server's answer has filled it. */
    static View firstRow(Activity activity, int id) throws Exception {
        ListView list = (ListView) activity.findViewById(id);
        AccountScreensTest.until(() -> list.getAdapter().getCount() > 0);
        // getView with a null convertView builds a new row view from the adapter rather than
        // reading one already on screen.
        return list.getAdapter().getView(0, null, list);
    }

    @Test
    public void collectedAcupointsShowTheServersFavourites() throws Exception {
        // loginInBackground returns 0 on success; the finally block below logs out even if an
        // assertion fails.
        assertEquals(0, MyApp.loginInBackground("10002", "123456"));
        try {
            // Type "xw" with id "3" collects an acupoint; the row checked below shows that
            // acupoint's name and meridian.
            collect("xw", "3");
            View row = firstRow(start(CollectAcupointActivity.class), R.id.list_collect_acupoint);
            assertEquals("足三里", ((TextView) row.findViewById(R.id.text_name_collect_item)).getText().toString());
            assertEquals("归经：足阳明胃经", ((TextView) row.findViewById(R.id.text_count_collect_item)).getText().toString());
        } finally {
            // Clearing the token keeps later tests, such as the points screen, from running as
            // this account.
            MyApp.setToken("");
        }
    }

    @Test
    public void collectedNotesShowTheServersFavourites() throws Exception {
        assertEquals(0, MyApp.loginInBackground("10002", "123456"));
        try {
            // Type "cmt" with id "2" collects a note, which the note screen lists with its text
            // and author.
            collect("cmt", "2");
            View row = firstRow(start(NoteCollectActivity.class), R.id.listview_note_collect);
            assertEquals("每晚灸足三里15分钟，胃口好多了。", ((TextView) row.findViewById(R.id.text_content_item_common)).getText().toString());
            assertEquals("养生达人", ((TextView) row.findViewById(R.id.text_title_item_common)).getText().toString());
        } finally {
            MyApp.setToken("");
        }
    }

    /** The rows of a recycler list once the server's answer has filled it. */
    static List<?> data(Activity activity, int id) throws Exception {
        RecyclerView list = (RecyclerView) activity.findViewById(id);
        // Casts to BaseQuickAdapter, so this helper only fits recycler lists that use that adapter
        // type.
        AccountScreensTest.until(() -> !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    @Test
    public void collectionsWithNothingCollectedSaySo() throws Exception {
        // Account 10003 has nothing collected, so each collection screen should show its empty
        // note.
        assertEquals(0, MyApp.loginInBackground("10003", "123456"));
        try {
            // Both screens are started before any waiting, and each is checked on its own window.
            for (Activity empty : new Activity[] {start(CollectAcupointActivity.class), start(SimpleMedicineCollectActivity.class)}) {
                AccountScreensTest.until(() -> {
                    View note = AcupointScreensTest.findText(empty.getWindow().getDecorView(), empty.getString(R.string.no_content_1));
                    // isShown also requires every parent to be visible, so an empty note inside a
                    // hidden container does not count.
                    return note != null && note.isShown();
                });
            }
        } finally {
            MyApp.setToken("");
        }
    }

    @Test
    public void collectedCoursesListTheUsersCourseAndOpenIt() throws Exception {
        AccountScreensTest.newUser();
        try {
            // collected as the course page collects it
            RetrofitManager.getRetrofit().create(DiscoverModuleService.class).getStudyTcmSingleDetailsCollect("collect", "1", 1).execute();
            SimpleMedicineCollectActivity videos = start(SimpleMedicineCollectActivity.class);
            assertEquals("经络入门十讲", ((SimpleMedicineCollectBean.CollectBean) data(videos, R.id.recyclerview_medicine_collect).get(0)).getTitle());
            // Idling lets pending layout run; without a laid-out view holder,
            // findViewHolderForAdapterPosition returns null and the click below would fail.
            ShadowLooper.idleMainLooper();
            ((RecyclerView) videos.findViewById(R.id.recyclerview_medicine_collect)).findViewHolderForAdapterPosition(0).itemView.performClick();
            // The course id "1" collected above must come back as the studyTcmId extra.
            assertEquals("1", shadowOf(videos).getNextStartedActivity().getStringExtra("studyTcmId"));
        } finally {
            MyApp.setToken("");
        }
    }

    @Test
    public void boughtCoursesListThePaidCourseAndOpenIt() throws Exception {
        AccountScreensTest.newUser();
        try {
            String order = RetrofitManager.getRetrofit().create(AliGetOrderApi.class)
                    .getAliOrderData("气血课堂：每日一穴", 29.9, MyApp.sUserInfo.mUsername, "3").execute().body().getData().getOrderId();
            // orders stay unpaid: this one is paid here
            ServerData.set("orders", "order_id", order, "{pay_status:1}");
            MyBuyVideoActivity videos = start(MyBuyVideoActivity.class);
            List<?> bought = data(videos, R.id.recyclerview_mybuy_video);
            // Exactly one course is expected, which also shows the paid order is not listed twice.
            assertEquals(1, bought.size());
            assertEquals("http://data.vendor.example/course/3.png", ((MyBuyVideoBean.DataBean) bought.get(0)).getCover());
            ShadowLooper.idleMainLooper();
            ((RecyclerView) videos.findViewById(R.id.recyclerview_mybuy_video)).findViewHolderForAdapterPosition(0).itemView.performClick();
            // The studyTcmId extra equals the course id "3" given when the order was made.
            assertEquals("3", shadowOf(videos).getNextStartedActivity().getStringExtra("studyTcmId"));
        } finally {
            MyApp.setToken("");
        }
    }

    @Test
    public void messageDetailShowsThePlainMessage() {
        MessageDetailsActivity message = start(MessageDetailsActivity.class,
                new Intent().putExtra("content", "今日宜艾灸").putExtra("whichclick", "notification"));
        assertEquals("今日宜艾灸", text(message, R.id.text_message_message_content));
    }

    @Test
    public void myMessagesOpenTheServedMessageAndSaySoWhenCleared() throws Exception {
        MyMessageActivity messages = start(MyMessageActivity.class);
        ListView list = (ListView) messages.findViewById(R.id.lv_mymessage);
        // Requires both an adapter and at least one laid-out child, since the click below uses the
        // first child view.
        AccountScreensTest.until(() -> list.getAdapter() != null && list.getChildCount() > 0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Tapping the first message opens its detail with the served text as the "content" extra.
        assertEquals("春季宜养肝，今天试试按揉太冲穴吧。", shadowOf(messages).getNextStartedActivity().getStringExtra("content"));
        messages.findViewById(R.id.referBtn).performClick();
        // referBtn asks for confirmation; the dialog's "确定" button is found by its text and
        // clicked.
        AcupointScreensTest.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        // Idling runs the posted updates that empty the list and show the empty note.
        ShadowLooper.idleMainLooper();
        View none = AcupointScreensTest.findText(messages.getWindow().getDecorView(), messages.getString(R.string.no_content_1));
        assertTrue(none != null && none.isShown());
    }

    @Test
    public void myMessagesListMessagesWithoutATypeOrATime() {
        Context context = RuntimeEnvironment.getApplication();
        JPushData untyped = new JPushData(), undated = new JPushData();
        // untyped never gets a type, and undated never gets an updated_at, so each leaves one
        // field at its default.
        untyped.setId(1);
        untyped.setTag(0);
        untyped.setTitle("春季养生提醒");
        untyped.setUpdated_at("2024-03-05 09:00:00");
        undated.setId(2);
        undated.setTag(0);
        undated.setType(2);
        undated.setTitle("您的提问有新回复");
        MyMessageAdapter adapter = new MyMessageAdapter(Arrays.asList(untyped, undated), new LinearLayout(context), context);
        // Builds the row at position 1, the one without a time; the test passes if that row builds
        // and shows its title.
        View row = adapter.getView(1, null, new ListView(context));
        assertEquals("您的提问有新回复", ((TextView) row.findViewById(R.id.text_messagetitle)).getText().toString());
    }

    @Test
    public void previewImageShowsThePictures() {
        PreviewImageActivity preview = start(PreviewImageActivity.class, new Intent()
                .putStringArrayListExtra("list", new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg")))
                .putExtra("mode", 0).putExtra("position", 1));
        assertEquals(1, ((ViewPager) preview.findViewById(R.id.viewpage_photoview_ys)).getCurrentItem());
    }

    @Test
    public void photoViewPagesThroughThePhotosAndClosesPastTheLast() {
        PhotoViewActivity photos = start(PhotoViewActivity.class, new Intent()
                .putExtra("list", new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg"))).putExtra("index", 0));
        ViewGroup frame = (ViewGroup) ((ViewGroup) photos.findViewById(android.R.id.content)).getChildAt(0);
        ViewPager pager = ((TimerViewPager) frame.getChildAt(0)).getViewPager();
        // Index 0 maps to pager item 1, so the two photos are items 1 and 2.
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        assertFalse(photos.isFinishing());
        // Item 3 is one past the last photo (item 2), and moving there finishes the screen.
        pager.setCurrentItem(3);
        assertTrue(photos.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void licenceOpensThePageOfItsType() {
        LicenceActivity licence = start(LicenceActivity.class,
                new Intent().putExtra("title", "经络穴位图解-第三方信息清单").putExtra("type", "third"));
        assertEquals("经络穴位图解-第三方信息清单", caption(licence));
        // the long title keeps clear of the return button
        assertTrue(licence.findViewById(R.id.text_popup_caption).getLeft() >= licence.findViewById(R.id.button_return).getRight());
        assertEquals("https://static-page.health-app.example/web/privacyjlxw/third.html",
                shadowOf((WebView) licence.findViewById(R.id.software_licence)).getLastLoadedUrl());
    }

    @Test
    public void aboutShowsTheVersion() throws Exception {
        AboutAppActivity about = start(AboutAppActivity.class);
        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        // The about text is formatted from the app name, the installed versionName and an empty
        // third argument, in that order.
        assertEquals(about.getString(R.string.about_text, about.getString(R.string.app_acupoint_name), version, ""),
                text(about, R.id.about_text));
    }

    @Test
    public void agreementOpensItsPage() {
        AgreementActivity agreement = start(AgreementActivity.class);
        // The web view is the first child of layout_container, so this cast depends on that order.
        WebView page = (WebView) ((ViewGroup) agreement.findViewById(R.id.layout_container)).getChildAt(0);
        assertEquals("http://static-page.example/web/licence/doctor.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void myPointsShowNoneWithoutLogin() {
        MyPointsActivity points = start(MyPointsActivity.class);
        // With no login the screen shows "0" points.
        assertEquals("0", text(points, R.id.text_show_point_mypoints));
        // No dialog at all may appear, so the logged-out screen must not prompt.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void oldSettingsListTheSettings() throws Exception {
        // Account 10001 has a password, which decides whether the password row is offered.
        assertEquals(0, MyApp.loginInBackground("10001", "123456"));
        try {
            SettingsActivity settings = start(SettingsActivity.class);
            ListAdapter rows = ((ListView) settings.findViewById(R.id.setting_list)).getAdapter();
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < rows.getCount(); i++) {
                Object row = rows.getItem(i);
                // Rows are either SettingEntry objects, shown through their text id, or plain
                // Strings; any other type would throw a ClassCastException here.
                shown.add(row instanceof SettingEntry ? settings.getString(((SettingEntry) row).getTextId()) : (String) row);
            }
            List<String> expected = new ArrayList<>();
            // the account has a password: its row changes it
            for (int id : new int[] {R.string.section2, R.string.clear_cache, R.string.auto_check_version, R.string.check_version,
                    R.string.is_show_code_for_xuewei, R.string.section5, R.string.message_remind, R.string.sound_remind,
                    R.string.vibration_remind, R.string.section6, R.string.change_bind_phone, R.string.modify_passwd,
                    R.string.exit_login, R.string.section4, R.string.about}) {
                expected.add(settings.getString(id));
            }
            // Compares the whole ordered list, so adding, removing or moving any row changes the
            // outcome.
            assertEquals(expected, shown);
        } finally {
            MyApp.setToken("");
        }
    }

    @Test
    public void aTappedBackgroundIsKept() throws Exception {
        BackgroundSettingsActivity background = start(BackgroundSettingsActivity.class);
        GridView grid = (GridView) background.findViewById(R.id.grd_content);
        // The background grid is expected to offer exactly two pictures.
        AccountScreensTest.until(() -> grid.getAdapter().getCount() == 2);
        // Taps position 1 before 0, so the second tap proves the stored path changes, not that it
        // kept a default.
        for (int i : new int[] {1, 0}) {
            grid.performItemClick(null, i, i);
            // The path is derived from the position: i = 1 gives "bkgs/menu_bg_02.jpg" and i = 0
            // gives "bkgs/menu_bg_01.jpg".
            assertEquals("bkgs/menu_bg_0" + (i + 1) + ".jpg", ConfigUtil.getSysBackgroundPath(background));
        }
    }

    @Test
    public void collectDetailsSwitchBetweenTextAndVoice() {
        CollectDetailsActivity details = start(CollectDetailsActivity.class);
        View text = details.findViewById(R.id.layout_ed);
        View voice = details.findViewById(R.id.btn_clickvince);
        // Each tap of image_voicetext swaps which of the text layout and the voice button is
        // visible.
        details.findViewById(R.id.image_voicetext).performClick();
        assertEquals(Arrays.asList(View.GONE, View.VISIBLE), Arrays.asList(text.getVisibility(), voice.getVisibility()));
        details.findViewById(R.id.image_voicetext).performClick();
        // The second tap restores text entry, so the toggle returns to its starting state.
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE), Arrays.asList(text.getVisibility(), voice.getVisibility()));
    }

    @Test
    public void mallShowsTheShopPage() {
        MallActivity mall = start(MallActivity.class);
        assertEquals(mall.getString(R.string.shangcheng), caption(mall));
        assertEquals("http://www.mall.example/web/shop/weishop.html",
                shadowOf((WebView) mall.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void acupointPreparationAsksToDownloadTheDataAndFetchesItOnConfirm() throws Exception {
        AcupointPrevDoActivity prev = start(AcupointPrevDoActivity.class);
        // The download prompt must already be showing right after start, before any user action.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(prev.getString(StringIds.downloadDialogMessage), shadowOf(ask).getMessage().toString());
        Button download = ask.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(prev.getString(StringIds.downloadButtonText), download.getText().toString());
        // Confirming starts the download; the screen finishes once it is done, and the test waits
        // for that.
        download.performClick();
        AccountScreensTest.until(prev::isFinishing);
        assertEquals(prev.getString(StringIds.downloadSuccess), ShadowToast.getTextOfLatestToast());
        // The downloaded data must exist at StoragePaths.localFile afterwards.
        assertTrue(new java.io.File(StoragePaths.localFile).exists());
    }

    /** The rows of a pull-to-refresh list once its background load has filled it (header rows left out). */
    static List<Object> rows(Activity activity, int id) throws Exception {
        // The pull-to-refresh wrapper holds the real ListView, whose adapter includes header rows.
        ListView list = ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
        List<Object> rows = new ArrayList<>();
        AccountScreensTest.until(() -> {
            // Cleared on each check so the list holds only what the adapter has at that moment,
            // without rows left from earlier checks.
            rows.clear();
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // Header rows added without data return null from getItem, so skipping nulls
                // leaves only data rows.
                if (list.getAdapter().getItem(i) != null) {
                    rows.add(list.getAdapter().getItem(i));
                }
            }
            return !rows.isEmpty();
        });
        return rows;
    }

    @Test
    public void addingAMoxaUserStoresItForTheAccount() throws Exception {
        // The username is swapped for this test and put back in finally, since MyApp.sUserInfo is
        // shared by every test.
        String saved = MyApp.sUserInfo.mUsername;
        MyApp.sUserInfo.mUsername = "13800000003";
        try {
            AddMoxaUserActivity add = start(AddMoxaUserActivity.class);
            ((LabelEditView) add.findViewById(R.id.name_edit_view)).getEditText().setText("张桂芳");
            // Relation option 1 is stored as "本人", as the assertion below shows.
            add.findViewById(R.id.relation_option_1).performClick();
            add.findViewById(R.id.submit_button).performClick();
            // Waits for the success toast so the user exists before the list screen is opened.
            AccountScreensTest.until(() -> add.getString(StringIds.addMoxaUserSuccess).equals(ShadowToast.getTextOfLatestToast()));
            MoxaUser user = (MoxaUser) rows(start(SelMoxaUserActivity.class), R.id.moxa_user_list).get(0);
            // The name typed in the form comes back as the user's patient id.
            assertEquals(Arrays.asList("张桂芳", "本人"), Arrays.asList(user.getPatientId(), user.getRelation()));
        } finally {
            MyApp.sUserInfo.mUsername = saved;
        }
    }

    @Test
    public void aMoxaUserPastTheHundredthIsShownCheckedAndDeleted() throws Exception {
        String user = AccountScreensTest.newUser();
        try {
            // Adds 101 patients (0 to 100 inclusive), one more than ten pages of ten.
            for (int i = 0; i <= 100; i++) {
                assertTrue(WebTreatService.addPatient(user, "家人" + i, "子女"));
            }
            SelMoxaUserActivity sel = start(SelMoxaUserActivity.class);
            // Waits for the first page so the loads below start from it.
            rows(sel, R.id.moxa_user_list);
            for (int page = 1; page <= 10; page++) {
                sel.loadMoreContent();
                // Expected size after each load: page 1 gives 20, page 9 gives 100, and page 10
                // would give 110 but is capped at 101, the number added. The local variable lets
                // the lambda capture it.
                int shown = Math.min(101, 10 * (page + 1));
                AccountScreensTest.until(() -> sel.mMoaxUserList.size() == shown);
            }
            ListView list = ((PullToRefreshListView) sel.findViewById(R.id.moxa_user_list)).getRefreshableView();
            // Scrolls to the 101st data row, "家人100", past the headers.
            list.setSelection(list.getHeaderViewsCount() + 100);
            // Idling lays out the rows around the selection so the child view below exists.
            ShadowLooper.idleMainLooper();
            // The first manage tap enters delete mode, showing the check boxes.
            sel.findViewById(R.id.manage).performClick();
            // Child indexes count from the first visible row, so the adapter position is shifted
            // by getFirstVisiblePosition.
            View row = list.getChildAt(list.getHeaderViewsCount() + 100 - list.getFirstVisiblePosition());
            ((CheckBox) row.findViewById(R.id.del_select)).performClick();
            // The second manage tap deletes the checked user.
            sel.findViewById(R.id.manage).performClick();
            AccountScreensTest.until(() -> sel.mMoaxUserList.size() == 100);
            // With 100 left and "家人99" last, the deleted user was "家人100" and the others kept
            // their order.
            assertEquals("家人99", ((MoxaUser) sel.mMoaxUserList.get(99)).getPatientId());
        } finally {
            MyApp.setToken("");
        }
    }

    @Test
    public void myEquipmentListsTheGoodsAndOpensOne() throws Exception {
        MyEquipActivity equip = start(MyEquipActivity.class);
        Product first = (Product) rows(equip, R.id.pull_refresh_view).get(0);
        ListView list = ((PullToRefreshListView) equip.findViewById(R.id.pull_refresh_view)).getRefreshableView();
        // Clicks the first data row by passing the header count as its position.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent details = shadowOf(equip).getNextStartedActivity();
        // The product travels as a Serializable "product" extra; matching ids tie the detail to
        // the tapped row.
        assertEquals(first.getId(), ((Product) details.getSerializableExtra("product")).getId());
    }

    @Test
    public void pullingUpMyEquipmentLoadsTheNextPageNotTheFirstAgain() throws Exception {
        MyEquipActivity equip = start(MyEquipActivity.class);
        // Counts the goods after the first page has been served.
        int goods = rows(equip, R.id.pull_refresh_view).size();
        // a shop with one more goods than a page: the served ones are all on page 1
        ReflectionHelpers.setField(equip, "mPageModel", new PageModel(PageModel.PAGE_SIZE + 1));
        PullToRefreshListView pull = (PullToRefreshListView) equip.findViewById(R.id.pull_refresh_view);
        // Marks the list as refreshing, as a real pull-up would, so the wait below ends only when
        // the load clears it.
        pull.setRefreshing(false);
        equip.onPullUpToRefresh(pull);
        AccountScreensTest.until(() -> !pull.isRefreshing());
        // All served goods sit on page 1, so loading page 2 adds none; reloading page 1 and
        // appending it would raise the count.
        assertEquals(goods, rows(equip, R.id.pull_refresh_view).size());
    }
    @Test
    public void lectureDetailShowsTheLectureAndOpensItsComments() throws Exception {
        LectureDetailActivity.setLectureItem(lecture());
        LectureDetailActivity detail = start(LectureDetailActivity.class);
        assertEquals("足三里的艾灸", text(detail, R.id.lecturetitle));
        // The comment button opens LectureCommentActivity for this lecture's id.
        detail.findViewById(R.id.Commentbtn).performClick();
        Intent comments = shadowOf(detail).getNextStartedActivity();
        assertEquals(LectureCommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("3", comments.getStringExtra("lecture_id"));
    }

    @Test
    public void aLectureKeepsPlayingWhileItsLyricsAreOpenAndAfterwards() throws Exception {
        LectureItem item = lecture();
        // Registers the lecture's URL as 60 000 ms of media with no preparation delay, so playback
        // can start at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(item.getmDataUrl()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        LectureDetailActivity.setLectureItem(item);
        ActivityController<LectureDetailActivity> detail = Robolectric.buildActivity(LectureDetailActivity.class).setup();
        // The player and its MediaPlayer are read by field name through reflection; renaming
        // either field breaks this test.
        LrcPlayer player = ReflectionHelpers.getField(detail.get(), "mLrcPlayer");
        player.getmMainView().findViewById(R.id.startBtn).performClick();
        MediaPlayer media = ReflectionHelpers.getField(player, "mMediaPlayer");
        AccountScreensTest.until(media::isPlaying);
        // Opening the lyrics screen and then stopping the detail screen must not stop playback.
        detail.get().findViewById(R.id.lrcBtn).performClick();
        detail.pause().stop();
        assertTrue(media.isPlaying());
        // Coming back to the detail screen must not restart or stop the sound either.
        detail.restart().start().resume();
        assertTrue(media.isPlaying());
    }

    @Test
    public void deletingACheckedFavouriteArticleChangesItsRowsOnlyWithTheListsNotice() throws Throwable {
        // asUser runs the block as a logged-in user.
        AccountScreensTest.asUser(() -> {
            // addInfoFavorite returns 0 once article "2" is stored as a favourite.
            assertEquals(0, WebService.addInfoFavorite("2"));
            MyFavoritesActivity favorites = start(MyFavoritesActivity.class);
            favorites.findViewById(R.id.info_button).performClick();
            ListView list = ((PullToRefreshListView) favorites.findViewById(R.id.info_favorites_listview)).getRefreshableView();
            // Waits until the adapter holds at least one row beyond headers and footers.
            AccountScreensTest.until(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
            int count = list.getCount();
            favorites.findViewById(R.id.manage_button).performClick();
            ((CheckBox) list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.del_sel_cb)).setChecked(true);
            PausedExecutorService held = new PausedExecutorService();
            // Routes AsyncTask work to a paused executor, so the deletion runs only when runAll is
            // called.
            ShadowPausedAsyncTask.overrideExecutor(held);
            // The second manage tap starts the deletion of the checked row.
            favorites.findViewById(R.id.manage_button).performClick();
            // Runs the background deletion while its main-thread result is still queued.
            held.runAll();
            // the deletion is done on the server; the list view has not been told yet
            assertEquals(list.getCount(), list.getAdapter().getCount());
            // Idling delivers the result, which removes the row and notifies the list together.
            ShadowLooper.idleMainLooper();
            assertEquals(count - 1, list.getAdapter().getCount());
            assertEquals(list.getCount(), list.getAdapter().getCount());
        });
    }

    @Test
    public void lectureCommentsShowTheStoredCommentsNewestFirst() throws Exception {
        LectureCommentActivity comments = start(LectureCommentActivity.class, new Intent().putExtra("lecture_id", "3"));
        // The reply box must be visible as soon as the screen opens.
        assertTrue(comments.findViewById(R.id.replyEdit).isShown());
        List<Object> rows = rows(comments, R.id.commentList);
        // Newest first: the comment at index 0 is the most recent stored one.
        assertEquals("足三里每次灸多久合适？", ((LectureCommentItem) rows.get(0)).getmContent());
        assertEquals("灸了一周，胃口好多了", ((LectureCommentItem) rows.get(1)).getmContent());
    }

    @Test
    public void aLectureCommentSentAfterLoggingInIsPostedAsThatUser() throws Exception {
        LectureCommentActivity comments = start(LectureCommentActivity.class, new Intent().putExtra("lecture_id", "3"));
        // Waits for the stored comments so the new one is added to a filled list.
        rows(comments, R.id.commentList);
        // opened from the lecture list, whose row count the new comment raises
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The old lecture page is a view; it is hosted in a plain activity and resumed by hand.
        MainLectureRoomPage lectures = new MainLectureRoomPage(host);
        host.setContentView(lectures);
        lectures.onResume();
        AccountScreensTest.until(() -> lectures.getLectureItems() != null && !lectures.getLectureItems().isEmpty());
        // Registers that page and its row 0 with UpdateManager; the finally block clears the
        // registration so later tests do not update it.
        UpdateManager.getInstance().setKeepWatchPageListData(lectures, 0);
        // The login happens after the comment screen opened, so the post must use the account that
        // is current when sending.
        String user = AccountScreensTest.newUser();
        try {
            comments.referText("灸后注意保暖");
            ListView list = ((PullToRefreshListView) comments.findViewById(R.id.commentList)).getRefreshableView();
            // Waits until the item at the first data position carries an id other than -1, which
            // it does once the server has answered.
            AccountScreensTest.until(() -> ((LectureCommentItem) list.getAdapter().getItem(list.getHeaderViewsCount())).getmId() != -1);
            LectureCommentItem sent = (LectureCommentItem) list.getAdapter().getItem(list.getHeaderViewsCount());
            assertEquals(Arrays.asList("灸后注意保暖", user), Arrays.asList(sent.getmContent(), sent.getmUserName()));
            // A positive id means the server stored the comment.
            assertTrue(sent.getmId() > 0);
        } finally {
            UpdateManager.getInstance().setKeepWatchPageListData(null, -1);
            MyApp.setToken("");
        }
    }

    @Test
    public void myCollectionsOpenTheListEachLabelNames() {
        MyCollectionsActivity collections = start(MyCollectionsActivity.class);
        ListView list = (ListView) collections.findViewById(R.id.list_items_collection);
        // Each entry holds the label text, the screen it must open and the "type" extra expected
        // there.
        Object[][] labels = {{"笔记收藏", NoteCollectActivity.class, 0}, {"问答收藏", IntrinsicActivity.class, MyCollectionsActivity.ASK_DOCTOR},
                {"资讯收藏", IntrinsicActivity.class, MyCollectionsActivity.ARTICLE}};
        for (Object[] label : labels) {
            int row = 0;
            // Finds the row whose item equals the label; a missing label runs past the end and
            // makes getItem throw.
            while (!label[0].equals(list.getAdapter().getItem(row))) {
                row++;
            }
            list.performItemClick(null, row, row);
            Intent opened = shadowOf(collections).getNextStartedActivity();
            assertEquals(((Class<?>) label[1]).getName(), opened.getComponent().getClassName());
            // getIntExtra falls back to 0, so the note entry passes whether its type is 0 or
            // absent.
            assertEquals(label[2], opened.getIntExtra("type", 0));
        }
    }

    @Test
    public void intrinsicShowsTheCollectionOfItsType() {
        IntrinsicActivity intrinsic = start(IntrinsicActivity.class,
                new Intent().putExtra("type", MyCollectionsActivity.ASK_DOCTOR).putExtra("title", "问答收藏"));
        assertEquals("问答收藏", text(intrinsic, R.id.title_intrinsic));
        // The collection list for the given type is shown by a CollectionsFragment placed in
        // layout_collect.
        assertTrue(intrinsic.getSupportFragmentManager().findFragmentById(R.id.layout_collect) instanceof CollectionsFragment);
    }

    @Test
    public void splashOpensTheMainScreen() {
        SplashActivity splash = start(SplashActivity.class);
        // Advancing the main looper by 640 ms is enough for the splash to open the main screen.
        ShadowLooper.idleMainLooper(640, TimeUnit.MILLISECONDS);
        // The main screen is checked by class name, since it lives in another package.
        assertEquals("com.syrodex.acupoint.NewMainActivity",
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashLeftAtOnceOpensNothing() {
        // The splash is created and torn down at once, before its delay ends.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy().get();
        ShadowLooper.idleMainLooper(640, TimeUnit.MILLISECONDS);
        // After the same 640 ms nothing has been started, so leaving early cancels the pending
        // start.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void oldHomeAndLecturePagesShowTheirLists() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MainHomePage home = new MainHomePage(host);
        host.setContentView(home);
        // onResume is called by hand because the page is a view and gets no lifecycle from the
        // host.
        home.onResume();
        GridView grid = (GridView) host.findViewById(R.id.lecture_gridview);
        AccountScreensTest.until(() -> grid.getAdapter().getCount() > 0);
        MainLectureRoomPage lectures = new MainLectureRoomPage(host);
        // Replacing the content view swaps in the lecture page on the same host.
        host.setContentView(lectures);
        lectures.onResume();
        AccountScreensTest.until(() -> lectures.getLectureItems() != null && !lectures.getLectureItems().isEmpty());
        assertEquals("感冒初起的按摩", lectures.getLectureItems().get(0).getmTitle());
    }
    @Test
    public void moxaPreparationOpensTheMoxaScreenAndClosesWhenItReturns() {
        MoxaPrevDoActivity prev = start(MoxaPrevDoActivity.class);
        // Starting the preparation screen immediately opens MoxaMainActivity.
        Intent moxa = shadowOf(prev).getNextStartedActivity();
        assertEquals(MoxaMainActivity.class.getName(), moxa.getComponent().getClassName());
        // Delivering RESULT_CANCELED for that intent makes the preparation screen finish.
        shadowOf(prev).receiveResult(moxa, Activity.RESULT_CANCELED, null);
        assertTrue(prev.isFinishing());
    }
}
