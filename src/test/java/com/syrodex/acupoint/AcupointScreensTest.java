/*
 * Drives the meridian browser, acupoint pages, meridian detail, health-acupoint list, searches and
 * disease detail screens under Robolectric with native graphics, then checks their texts, layout
 * and the activities they start. Meridian tests first call readyMeridianData so JingLuoData is
 * filled from the downloaded files. Disease tests call diseaseDataReady, which also installs
 * sample data and waits for AjzbbDataService to store the disease. The static helpers texts, tap,
 * started, first and findText are shared with MainScreensTest; texts joins every visible text with
 * '|', so checks can match whole labels such as "穴名：合谷|".
 */
package com.syrodex.acupoint;

import static com.welnenix.yangsheng.activity.AccountScreensTest.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jx.HaScreensTest;
import com.other.utils.JingLuoData;
import com.syrodex.acupoint.fragment.XueWeiDetailFragment;
import com.syrodex.acupoint.service.AjzbbDataService;
import com.syrodex.acupoint.view.CourseTableTextView;
import com.welnenix.yangsheng.database.AjzbbDataDB;
import com.welnenix.yangsheng.view.FloatButton;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The meridian and acupoint screens, on the meridian data that the stand-in server hands out.
 * Native graphics give these tests a sandbox of their own, so the data singletons they fill stay out of other tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AcupointScreensTest {

    /** The visible texts of a screen, after its looper ran. */
    static String texts(Activity activity) {
        // Advances the paused main looper by two seconds of clock time, running posted layouts,
        // animations and delayed tasks before the tree is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        StringBuilder sb = new StringBuilder();
        // Starting from the decor view covers the title bar and the content; texts in dialogs or
        // other windows are not collected.
        collect(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    /** The visible texts once they hold the expected text, which the server's answer brings on another thread. */
    static String texts(Activity activity, String expected) throws InterruptedException {
        String shown = texts(activity);
        // Polls at most 40 times with 125 ms sleeps, about five seconds of real time, for work
        // done on other threads; each round also advances the looper two seconds. The last texts
        // are returned even without a match, so the caller's assertion message shows what was on
        // screen.
        for (int i = 0; i < 40 && !shown.contains(expected); i++) {
            Thread.sleep(125);
            shown = texts(activity);
        }
        return shown;
    }

    private static void collect(View view, StringBuilder sb) {
        // GONE and INVISIBLE views are skipped together with their whole subtree, so text hidden
        // by a parent never appears.
        if (view.getVisibility() != View.VISIBLE) return;
        // Each text ends with '|': a tab bar with 首页 and 学习 adds "首页|学习|", so a check on "学习|"
        // cannot match inside "学习开始|".
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), sb);
        }
    }

    /** A finger's tap at the middle of the view, given to its window as the screen would give it. */
    public static void tap(View view, float xPart, float yPart) {
        int[] at = new int[2];
        // The location is relative to the window, which is what the root view's dispatch expects,
        // and it already reflects scrolling in ancestors.
        view.getLocationInWindow(at);
        // xPart and yPart are fractions of the view's size: a view at (100, 200) that is 400 × 60
        // px, tapped at 0.5, 0.5, is hit at (300, 230).
        float x = at[0] + view.getWidth() * xPart, y = at[1] + view.getHeight() * yPart;
        long now = SystemClock.uptimeMillis();
        // Dispatching from the root lets the window's own hit testing pick the receiver, so an
        // overlay lying over the target takes the touch, as on a device.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event follows 50 ms after the down, well short of a long press.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A view posts the click it fires on ACTION_UP, so the looper is idled to run that click
        // before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tap(View view) {
        tap(view, 0.5f, 0.5f);
    }

    static String started(Activity from) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call reports
        // the next start; when nothing was started it returns null, and this line throws a
        // NullPointerException.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** Puts the served meridian data where JingLuoData reads it (fixed when the class was first loaded). */
    private static void readyMeridianData() throws Exception {
        // The download comes first because readyJingLuoData parses whatever files are in the data
        // folder.
        com.other.utils.JingLuoDataTest.fetchServedData();
        JingLuoData.readyJingLuoData(RuntimeEnvironment.getApplication());
    }

    @Test
    public void meridianBrowserDownloadsTheDataAndListsMeridiansWithTheirAcupoints() throws Exception {
        // setup() runs create, start, postCreate, resume and visible, so the screen is laid out
        // before texts reads it.
        AcupointActivity browser = Robolectric.buildActivity(AcupointActivity.class).setup().get();
        // Waiting for the acupoint's pinyin shows that the data, fetched on another thread, has
        // been listed.
        String shown = texts(browser, "hegu");
        assertTrue(shown, shown.contains("经脉与穴位") && shown.contains("Hand Yangming large intestine meridian") && shown.contains("hegu"));
        // The settings panel starts hidden; the next test shows it through the float button.
        assertEquals(View.INVISIBLE, browser.findViewById(R.id.settingLayout).getVisibility());
        tap(findText(browser.getWindow().getDecorView(), "hegu"));
        assertEquals(NewXueWeiScrollActivity.class.getName(), started(browser));
    }

    @Test
    public void floatButtonOpensTheSettingsPanelWhoseGroupWithoutPointsOpensTheHealthAcupoints() throws Exception {
        AcupointActivity browser = Robolectric.buildActivity(AcupointActivity.class).setup().get();
        texts(browser, "hegu");
        // The float button is a separate window added through the window manager, outside the
        // activity's decor view, so it is found among the shadow window manager's views.
        ShadowWindowManagerImpl windows = Shadow.extract(browser.getSystemService(Activity.WINDOW_SERVICE));
        for (View window : windows.getViews()) {
            // Only a button that has a width has been laid out and can take a tap.
            if (window instanceof FloatButton && window.getWidth() > 0) tap(window);
        }
        // Idling lets the panel's show run before its visibility is read.
        texts(browser);
        assertEquals(View.VISIBLE, browser.findViewById(R.id.settingLayout).getVisibility());
        // 颈项 is searched only inside the pairing view, so a like-named text elsewhere on the
        // screen cannot be hit.
        tap(findText(browser.findViewById(R.id.peixue_type_view), "颈项"));
        assertEquals(YSXActivity.class.getName(), started(browser));
    }

    @Test
    public void diseaseFoundBySearchShowsItsMoxaTableWhoseAcupointsOpen() throws Exception {
        diseaseDataReady("感冒");
        NewSearchActivity search = Robolectric.buildActivity(NewSearchActivity.class).setup().get();
        ((TextView) search.findViewById(R.id.et_search_input)).setText("感冒");
        // Idling after the text is set lets the results list fill.
        texts(search);
        tap(search.findViewById(R.id.tv_item_recipe_title));
        Intent intent = shadowOf(search).getNextStartedActivity();
        // The details screen is built from the intent the search started, so it receives the same
        // extras.
        DiseaseDetailsActivity details = Robolectric.buildActivity(DiseaseDetailsActivity.class, intent).setup().get();
        texts(details);
        // header, then 第1天 大椎 风门 肺俞, then 第2天 合谷 足三里: the 合谷 cell, in the 穴位 column (weights 2;3;2;2;2)
        details.findViewById(R.id.sv_ceiling_scroll).scrollTo(0, details.findViewById(R.id.fl_fragment_layout).getTop());
        // The scroll above brings the table inside the window, since tap dispatches through the
        // window and the cell must lie within it.
        CourseTableTextView table = details.findViewById(R.id.tv_aj_acupoint_table);
        // The second header title confirms the column order that the tap position relies on.
        assertEquals("穴位", table.getHeaderTitle()[1]);
        // Weights 2;3;2;2;2 sum to 11 and the 穴位 column spans 2 to 5, so 3.5/11 is its middle; of
        // six equal rows, 4.5/6 is the middle of the fifth row, the 合谷 row.
        tap(table, 3.5f / 11, 4.5f / 6);
        // The tapped cell's acupoint goes first in post_xwArray for the page it opens.
        assertEquals("合谷", shadowOf(details).getNextStartedActivity().getStringArrayListExtra("post_xwArray").get(0));
        // the needling tab, from the menu that stays on top while scrolled, shows the served needling case
        tap(details.findViewById(R.id.include_disease_menu_items_copy).findViewById(R.id.tv_item_3));
        // The copy of the menu is used because, once the page is scrolled, it is the one on top;
        // the case text comes from the server, so texts waits for it.
        assertTrue(texts(details, "患者女").contains("患者女，32岁"));
    }

    @Test
    public void diseaseTablesOfMoxaAndNeedlingRowEachAcupointWithItsValues() throws Exception {
        diseaseDataReady("失眠");
        Bundle title = new Bundle();
        title.putString("title", "失眠");
        Intent intent = new Intent().putExtra("Bundle", title);
        DiseaseDetailsActivity details = Robolectric.buildActivity(DiseaseDetailsActivity.class, intent).setup().get();
        texts(details);
        // moxa: header, then 第1天 神门 三阴交 百会, each row 36dp high; needling: header, then 第1天 百会 神门 三阴交
        float row = 36 * details.getResources().getDisplayMetrics().density;
        CourseTableTextView moxa = details.findViewById(R.id.tv_aj_acupoint_table);
        // With immediate set to true, ancestors scroll at once, so the whole table is in the
        // window before the tap.
        moxa.requestRectangleOnScreen(new Rect(0, 0, moxa.getWidth(), moxa.getHeight()), true);
        // 3.5 rows down is the middle of the fourth row (the header, then 神门, 三阴交, 百会), divided by
        // the table height to give the fraction tap expects.
        tap(moxa, 3.5f / 11, 3.5f * row / moxa.getHeight());
        assertEquals("百会", shadowOf(details).getNextStartedActivity().getStringArrayListExtra("post_xwArray").get(0));
        details.findViewById(R.id.include_disease_menu_items).findViewById(R.id.tv_item_3).performClick();
        // The needling content arrives later; waiting for its text makes sure the table is filled
        // before it is tapped.
        texts(details, "配合睡前泡脚");
        CourseTableTextView needling = details.findViewById(R.id.tv_prod_table);
        needling.requestRectangleOnScreen(new Rect(0, 0, needling.getWidth(), needling.getHeight()), true);
        // The needling columns add up to 9 weight units, and 1.5 rows is the middle of the first
        // row under the header, 百会.
        tap(needling, 3.5f / 9, 1.5f * row / needling.getHeight());
        assertEquals("百会", shadowOf(details).getNextStartedActivity().getStringArrayListExtra("post_xwArray").get(0));
    }

    @Test
    public void tableWithASingleHeaderTitleTakesIt() {
        // headerTextArr holds one title with no separator, so the parsed array should hold exactly
        // that title.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.headerTextArr, "穴位").build();
        CourseTableTextView table = new CourseTableTextView(RuntimeEnvironment.getApplication(), attrs);
        assertArrayEquals(new String[]{"穴位"}, table.getHeaderTitle());
    }

    @Test
    public void diseaseWithoutServedMethodsShowsNoContentInItsMassageAndNeedlingTabs() throws Exception {
        diseaseDataReady("胃痛");
        Bundle title = new Bundle();
        title.putString("title", "胃痛");
        DiseaseDetailsActivity details = Robolectric.buildActivity(DiseaseDetailsActivity.class, new Intent().putExtra("Bundle", title)).setup().get();
        texts(details);
        View menu = details.findViewById(R.id.include_disease_menu_items);
        // tv_item_1 and tv_item_3 are the tabs whose placeholders are checked next.
        tap(menu.findViewById(R.id.tv_item_1));
        // The trailing '|' makes the placeholder the whole text of one view, not part of a longer
        // one.
        assertTrue(texts(details, "暂无推拿手法|").contains("暂无推拿手法|"));
        tap(menu.findViewById(R.id.tv_item_3));
        assertTrue(texts(details, "暂无内容|").contains("暂无内容|"));
    }

    @Test
    public void diseaseTurnedKeepsOneSetOfTabsWhoseMoxaTableIsFilled() throws Exception {
        diseaseDataReady("感冒");
        Bundle title = new Bundle();
        title.putString("title", "感冒");
        // Keeping the controller lets recreate run the save, destroy and rebuild cycle on this
        // screen.
        ActivityController<DiseaseDetailsActivity> screen = Robolectric.buildActivity(DiseaseDetailsActivity.class, new Intent().putExtra("Bundle", title)).setup();
        texts(screen.get());
        // recreate() restores the fragments from saved state; the count below fails if the screen
        // adds a fresh set on top of them.
        DiseaseDetailsActivity turned = screen.recreate().get();
        texts(turned);
        assertEquals(3, turned.getSupportFragmentManager().getFragments().size());
        CourseTableTextView table = turned.findViewById(R.id.tv_aj_acupoint_table);
        // The restored table must show something other than the not_have string.
        assertFalse(turned.getString(R.string.not_have).contentEquals(table.getText()));
    }

    @Test
    public void diseaseReplyArrivingAfterTheUserLeftIsDropped() throws Exception {
        diseaseDataReady("感冒");
        Bundle title = new Bundle();
        title.putString("title", "感冒");
        // the user leaves before the server's answer (with the disease's header picture) is handed to the screen
        Robolectric.buildActivity(DiseaseDetailsActivity.class, new Intent().putExtra("Bundle", title))
                .create().start().resume().pause().stop().destroy();
        // Gives the reply up to 16 × 125 ms, two seconds, to arrive, idling the looper after each
        // sleep so its callback runs after destroy; the test passes as long as nothing throws.
        for (int i = 0; i < 16; i++) {
            Thread.sleep(125);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The meridian and disease data installed, and the disease data service done with the named disease. */
    private static void diseaseDataReady(String disease) throws Exception {
        readyMeridianData();
        HaScreensTest.installSampleData();
        // startCommand(0, 1) delivers one start with no flags and start id 1; the loop below waits
        // for the service's work.
        Robolectric.buildService(AjzbbDataService.class).create().startCommand(0, 1);
        // Polls up to 40 times at 125 ms, about five seconds, until the database finds the
        // disease; it gives up without failing, so a missing disease shows in the caller's checks.
        for (int i = 0; i < 40 && new AjzbbDataDB(RuntimeEnvironment.getApplication()).searchNameBackData(disease) == null; i++) {
            Thread.sleep(125);
        }
    }

    @Test
    public void acupointPagesOpenOnTheTappedAcupointOfTheList() throws Exception {
        readyMeridianData();
        // clickPosition 1 picks the second name, 合谷, so the page must open on it rather than on
        // the first.
        Intent intent = new Intent().putStringArrayListExtra("post_xwArray", new ArrayList<>(Arrays.asList("足三里", "合谷")))
                .putExtra("clickPosition", 1);
        NewXueWeiScrollActivity page = Robolectric.buildActivity(NewXueWeiScrollActivity.class, intent).setup().get();
        String shown = texts(page);
        assertTrue(shown, shown.contains("穴名：合谷|") && shown.contains("代码：LI4|") && shown.contains("在手背"));
        // the section tabs in one row, each section's title above its text
        assertEquals(page.findViewById(R.id.rb_caizuo_acupoint_details).getTop(), page.findViewById(R.id.rb_note_acupoint_details).getTop());
        // The text must match in full; its view shares a parent with the section title checked
        // next.
        View text = findText(page.getWindow().getDecorView(), "在手背，第1、2掌骨间，当第2掌骨桡侧的中点处。");
        // The title's bottom at or above the text's top places the title above the text.
        assertTrue(((View) text.getParent()).findViewById(R.id.text_title_item_xuewei_layout).getBottom() <= text.getTop());
    }

    @Test
    public void acupointVideoTurnsToFullScreenOnTheSamePage() throws Exception {
        readyMeridianData();
        Intent intent = new Intent().putStringArrayListExtra("post_xwArray", new ArrayList<>(Arrays.asList("合谷"))).putExtra("clickPosition", 0);
        ActivityController<NewXueWeiScrollActivity> controller = Robolectric.buildActivity(NewXueWeiScrollActivity.class, intent).setup();
        NewXueWeiScrollActivity page = controller.get();
        texts(page);
        // The full-screen button only asks for landscape; Robolectric does not turn the screen
        // itself, so the change is applied by hand below.
        findText(page.getWindow().getDecorView(), "全屏").performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
        // configurationChange rebuilds the activity unless it handles the change itself, so
        // assertSame shows the page turned in place.
        controller.configurationChange(MainScreensTest.turned(page, Configuration.ORIENTATION_LANDSCAPE));
        assertSame(page, controller.get());
        assertEquals(View.GONE, page.findViewById(R.id.layout_top_acupoint_detail).getVisibility());
    }

    @Test
    public void acupointDetailVideoPausesWhileItsScreenIsAwayAndPlaysOnReturn() throws Exception {
        readyMeridianData();
        // A bare FragmentActivity hosts the fragment, so only the fragment's own lifecycle
        // handling can pause the video.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        XueWeiDetailFragment detail = new XueWeiDetailFragment();
        Bundle args = new Bundle();
        args.putString("xuewei_name", "合谷");
        detail.setArguments(args);
        // commitNow attaches the fragment synchronously, so its views exist for the lookup below.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, detail).commitNow();
        NiceVideoPlayer player = host.get().findViewById(R.id.nice_video_player);
        // The player becomes visible only once the acupoint's video is set up, which may take
        // later looper tasks.
        until(() -> player.getVisibility() == View.VISIBLE);
        player.start();
        // pause then stop matches the screen leaving the foreground; start then resume brings it
        // back.
        host.pause().stop();
        assertFalse(player.isPlaying());
        host.start().resume();
        assertTrue(player.isPlaying());
    }

    @Test
    public void acupointPageRecreatedByTheSystemTurnsToFullScreen() throws Exception {
        readyMeridianData();
        Intent intent = new Intent().putStringArrayListExtra("post_xwArray", new ArrayList<>(Arrays.asList("合谷"))).putExtra("clickPosition", 0);
        ActivityController<NewXueWeiScrollActivity> controller = Robolectric.buildActivity(NewXueWeiScrollActivity.class, intent).setup();
        texts(controller.get());
        // the system recreates the page, which restores its acupoint's page, and hides its title bar at full screen
        controller.recreate();
        // After recreate the controller holds the new instance; the earlier one is destroyed.
        NewXueWeiScrollActivity page = controller.get();
        assertTrue(texts(page).contains("穴名：合谷|"));
        findText(page.getWindow().getDecorView(), "全屏").performClick();
        controller.configurationChange(MainScreensTest.turned(page, Configuration.ORIENTATION_LANDSCAPE));
        assertEquals(View.GONE, page.getTitleBar().getVisibility());
    }

    @Test
    public void anAcupointsPictureOpensInThePreview() throws Exception {
        readyMeridianData();
        Intent intent = new Intent().putStringArrayListExtra("post_xwArray", new ArrayList<>(Arrays.asList("合谷"))).putExtra("clickPosition", 0);
        NewXueWeiScrollActivity page = Robolectric.buildActivity(NewXueWeiScrollActivity.class, intent).setup().get();
        texts(page);
        page.findViewById(R.id.image_top_acupoint_details).performClick();
        Intent preview = shadowOf(page).getNextStartedActivity();
        assertEquals(PreviewJingLuoActivity.class.getName(), preview.getComponent().getClassName());
        // The path is the images file named after the acupoint's meridian, with the .jpic ending
        // fetchServedData saves pictures under.
        assertTrue(preview.getStringExtra("jingluo_path").endsWith("images/手阳明大肠经.jpic"));
    }

    @Test
    public void meridianDetailShowsItsCourseAndIndications() throws Exception {
        readyMeridianData();
        Intent intent = new Intent().putExtra("jingluo_name", "手阳明大肠经");
        JingLuoDetailActivity page = Robolectric.buildActivity(JingLuoDetailActivity.class, intent).setup().get();
        String shown = texts(page);
        assertTrue(shown, shown.contains("起于食指末端") && shown.contains("头面五官病"));
        // the four section tabs side by side in one row
        View first = page.findViewById(R.id.rb_circle_image_jingluo_details), last = page.findViewById(R.id.rb_skill_point_details);
        // The last tab's right edge inside its parent's width shows that all four tabs fit in the
        // row without being cut off.
        assertTrue(first.getTop() == last.getTop() && last.getRight() <= ((View) last.getParent()).getWidth());
    }

    @Test
    public void healthAcupointListOpensTheTappedAcupoint() throws Exception {
        readyMeridianData();
        YSXActivity list = Robolectric.buildActivity(YSXActivity.class).setup().get();
        assertTrue(texts(list).contains("足三里|"));
        View row = findText(list.getWindow().getDecorView(), "关元");
        while (!(row instanceof com.other.utils.YSXFrame)) row = (View) row.getParent();
        // The loop above climbs from the text to the enclosing YSXFrame, the row that takes the
        // click.
        row.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(NewXueWeiScrollActivity.class.getName(), next.getComponent().getClassName());
        // The list passed on and its clickPosition must together point at the tapped acupoint.
        assertEquals("关元", next.getStringArrayListExtra("post_xwArray").get(next.getIntExtra("clickPosition", -1)));
        // one 返回 at the top, and a tap on it closes the list
        tap(list.findViewById(R.id.back_button));
        assertTrue(list.isFinishing());
    }

    @Test
    public void questionBoardSearchListsTheFoundAcupointUnderItsInput() throws Exception {
        readyMeridianData();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((TextView) search.findViewById(R.id.textview_searchinput)).setText("合谷");
        search.findViewById(R.id.bt_search).performClick();
        // The search runs first, then the acupoint type is chosen so that the results switch to
        // acupoints.
        search.findViewById(R.id.rb_type_xuewei).performClick();
        texts(search);
        // the results take the page under the input row
        View input = search.findViewById(R.id.textview_searchinput), results = search.findViewById(R.id.layout_result);
        // The input takes more than a third of the screen width.
        assertTrue(input.getWidth() > input.getRootView().getWidth() / 3);
        // The results fill exactly the height their parent has left below the input row.
        assertEquals(((View) results.getParent()).getHeight() - ((View) input.getParent()).getHeight(), results.getHeight());
        // Searching only inside id_llayout_jx keeps the input's own 合谷 text from being tapped.
        tap(findText(search.findViewById(R.id.id_llayout_jx), "合谷"));
        assertEquals(NewXueWeiScrollActivity.class.getName(), started(search));
    }

    /** The first view of the type under the view, or null. */
    public static <T> T first(View view, Class<T> type) {
        // The view itself is checked before its children, so the search is depth-first in child
        // order, and it also searches views that are not visible.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static View findText(View view, String text) {
        // The text must match in full; contentEquals compares against any CharSequence, including
        // spanned text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        // Returns null when nothing matches; callers pass the result straight to tap or
        // performClick, which then throws.
        return null;
    }
}
