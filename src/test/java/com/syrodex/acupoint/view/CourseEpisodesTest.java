/*
 * Covers a paid course's episode strip and its page. The first test builds a
 * SelectionSetHorizontalView directly from a JSON course and checks which episodes show a tip,
 * which is selected and which picks are reported. The page tests open StudyTcmDetailsActivity with
 * an id, wait for its episodes through course(), and read the private player source through
 * source(), which is null while an episode cannot be played. Purchase and exchange tests start
 * with newUser and clear the token in finally, and tests that change server records through
 * ServerData.set restore them in finally.
 */
package com.syrodex.acupoint.view;

import static com.syrodex.acupoint.AcupointScreensTest.findText;
import static com.syrodex.acupoint.AcupointScreensTest.tap;
import static com.welnenix.yangsheng.activity.AccountScreensTest.newUser;
import static com.welnenix.yangsheng.activity.AccountScreensTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.player.source.UrlSource;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syrodex.acupoint.MainScreensTest;
import com.syrodex.acupoint.R;
import com.syrodex.acupoint.StudyTcmDetailsActivity;
import com.syrodex.acupoint.adapter.StudyTcmDiscussListAdapter;
import com.syrodex.acupoint.bean.StudyTcmDetailsCommentEntity;
import com.syrodex.acupoint.bean.StudyTcmDetailsEntity;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.service.AliGetOrderApi;
import com.welnenix.yangsheng.service.RetrofitManager;
import com.welnenix.yangsheng.service.WebService;
import com.welnenix.yangsheng.util.UserItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.ServerData;

/**
 * The episode strip of a paid course: which episodes carry the "buy to watch" or "bought" tip, and
 * how picking an episode is reported.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseEpisodesTest {

    @Test
    public void paidCourseMarksEpisodesByPreviewAndBoughtPartsAndReportsPicks() {
        // Three episodes: only the first has limitsee 1, and only the id "73" of the third is
        // among the bought parts set below.
        StudyTcmDetailsEntity course = new Gson().fromJson("{\"subject\":{\"id\":\"7\",\"free\":1},\"contents\":["
                + "{\"id\":\"71\",\"name\":\"第一讲\",\"video_length\":\"12:30\",\"limitsee\":1},"
                + "{\"id\":\"72\",\"name\":\"第二讲\",\"video_length\":\"15:10\",\"limitsee\":0},"
                + "{\"id\":\"73\",\"name\":\"第三讲\",\"video_length\":\"16:45\",\"limitsee\":0}]}",
                StudyTcmDetailsEntity.class);
        SelectionSetHorizontalView strip = new SelectionSetHorizontalView(RuntimeEnvironment.getApplication());
        final List<String> picks = new ArrayList<>();
        // Each pick is recorded as isInit:position:name, so the final list shows both the order of
        // picks and whether each came from the initial selection.
        strip.setOnVideoSelectionItemClickListener((isInit, position, contents) ->
                picks.add(isInit + ":" + position + ":" + contents.getName()));
        // Free status and bought parts are set before addItems adds the episodes.
        strip.isSelectionFree(false);
        strip.setParts(Arrays.asList("73"));
        strip.addItems(course.getContents());

        // One view per episode, all inside the strip's first child row, which the tip and click
        // checks index into.
        assertEquals(3, strip.getLayoutSize());
        ViewGroup row = (ViewGroup) strip.getChildAt(0);
        // The first episode's tip is hidden, while the second and third show one, and the third's
        // text is the already-bought string.
        assertEquals(View.INVISIBLE, tip(row, 0).getVisibility());
        assertEquals(View.VISIBLE, tip(row, 1).getVisibility());
        assertEquals(View.VISIBLE, tip(row, 2).getVisibility());
        assertEquals(strip.getContext().getString(R.string.already_buy), tip(row, 2).getText().toString());
        assertEquals("15:10", ((TextView) row.getChildAt(1).findViewById(R.id.tv_video_selection_time)).getText().toString());
        // Adding items selects episode 0 and reports it as an initial pick, which gives the
        // "true:0:" entry.
        assertTrue(row.getChildAt(0).isSelected());

        // Clicking the third episode moves the selection to it and reports a non-initial pick at
        // position 2.
        row.getChildAt(2).performClick();
        assertTrue(row.getChildAt(2).isSelected());
        assertFalse(row.getChildAt(0).isSelected());
        // Asked to move on from index 2, the last of the three episodes, the strip returns false,
        // and no pick is added.
        assertFalse(strip.setSelectNextVideo(2));
        assertEquals(Arrays.asList("true:0:第一讲", "false:2:第三讲"), picks);
    }

    @Test
    public void coursePageShowsItsEpisodesIntroAndCommentsOnEachOfTenOpens() throws Exception {
        // The whole check is repeated on ten fresh activities, and each failure message carries
        // the open number.
        for (int open = 1; open <= 10; open++) {
            StudyTcmDetailsActivity course = Robolectric.buildActivity(StudyTcmDetailsActivity.class,
                    new Intent().putExtra("studyTcmId", "1")).setup().get();
            SelectionSetHorizontalView episodes = course.findViewById(R.id.scroll_study_tcm_video_set);
            WebView intro = course.findViewById(R.id.web_fragment_intro_content);
            RecyclerView comments = course.findViewById(R.id.recyclerView_comments);
            // the comments come in a list between the write-comment header and the load-more footer
            until(() -> comments.getAdapter().getItemCount() >= 4 && shadowOf(intro).getLastLoadDataWithBaseURL() != null);
            // The test waits until at least four adapter rows are present and until the intro
            // WebView has loaded its HTML.
            assertEquals("open " + open, 3, episodes.getLayoutSize());
            assertTrue("open " + open, shadowOf(intro).getLastLoadDataWithBaseURL().data.contains("《经络入门十讲》"));
            assertTrue("open " + open, comments.getAdapter().getItemCount() >= 4);
        }
    }

    @Test
    public void commentPagesTakeTheHeadersPlaceThenGoAboveTheFooter() {
        // The anonymous TypeToken subclass keeps the generic List type, so Gson builds
        // StudyTcmDetailsCommentEntity elements.
        Type comments = new TypeToken<List<StudyTcmDetailsCommentEntity>>() {}.getType();
        StudyTcmDiscussListAdapter adapter = new StudyTcmDiscussListAdapter(RuntimeEnvironment.getApplication());
        MainScreensTest.Rows rows = new MainScreensTest.Rows(adapter);
        // The test expects 5 rows: the two comments of the first page, the two of the next page,
        // and the footer.
        adapter.notifyData(new Gson().fromJson("[{id:1},{id:2}]", comments));
        adapter.notifyNewData(new Gson().fromJson("[{id:3},{id:4}]", comments));
        assertEquals(5, rows.count);
    }

    private static TextView tip(ViewGroup row, int index) {
        // The tip view of one episode, found inside the episode at that index of the row.
        return row.getChildAt(index).findViewById(R.id.tv_video_type_tips);
    }

    @Test
    public void freeCourseEpisodePlaysItsSource() throws Exception {
        // Course 1 is free: the first episode has a source, and the buy box is hidden.
        StudyTcmDetailsActivity course = course("1");
        assertEquals("http://data.vendor.example/course/1-1.mp4", source(course).getUri());
        assertEquals(View.GONE, course.findViewById(R.id.layout_video_buy).getVisibility());
    }

    @Test
    public void paidEpisodeShowsTheBuyBoxAndNoSourceUntilBought() throws Exception {
        // A fresh user, so course 2 starts out unbought.
        newUser();
        try {
            StudyTcmDetailsActivity course = course("2");
            assertEquals(View.VISIBLE, course.findViewById(R.id.layout_video_buy).getVisibility());
            assertNull(source(course));
            // An order for course 2 at 99.0 is created for the current user, and only its order id
            // is kept to mark it paid.
            String order = RetrofitManager.getRetrofit().create(AliGetOrderApi.class)
                    .getAliOrderData("艾灸调理气血", 99.0, MyApp.sUserInfo.mUsername, "2").execute().body().getData().getOrderId();
            // orders stay unpaid: this one is paid here
            ServerData.set("orders", "order_id", order, "{pay_status:1}");
            // The page is opened again after the order is marked paid, and now a source is set and
            // the buy box is hidden.
            course = course("2");
            assertEquals("http://data.vendor.example/course/2-1.mp4", source(course).getUri());
            assertEquals(View.GONE, course.findViewById(R.id.layout_video_buy).getVisibility());
        } finally {
            // Clearing the token in finally keeps the new user's login from reaching later tests.
            MyApp.setToken("");
        }
    }

    @Test
    public void exchangeCostsTheCoursesRankInAiBi() throws Exception {
        String account = newUser();
        try {
            // The first exchange is expected to fail for lack of score; after the score is set to
            // 100 it succeeds and leaves 100 - 70 = 30.
            StudyTcmDetailsActivity course = course("3");
            View answer = exchange(course);
            assertTrue(findText(answer, "艾币不足，兑换需要70艾币") != null && findText(answer, "获取艾币") != null);
            ServerData.set("users", "account", account, "{score:100}");
            answer = exchange(course);
            assertTrue(findText(answer, "兑换成功") != null);
            // Confirming the success dialog makes the page load the course again, and the wait
            // below ends once a source exists.
            findText(answer, "确定").performClick();
            // the page asks for the course again, now bought
            until(() -> source(course) != null);
            UserItem user = new UserItem();
            WebService.getUserInfo(account, user);
            assertEquals(30, user.getScore());
        } finally {
            MyApp.setToken("");
        }
    }

    @Test
    public void courseNoticeWithAPercentSignShowsAsWritten() throws Exception {
        // A notice containing a percent sign must appear unchanged, so it is not used as a format
        // string.
        ServerData.set("subjects", "id", "1", "{notice:\"好评率100%\"}");
        try {
            StudyTcmDetailsActivity course = course("1");
            assertEquals("好评率100%", ((TextView) course.findViewById(R.id.tv_selections_notice)).getText().toString());
        } finally {
            // Sets the notice back to the value other tests see.
            ServerData.set("subjects", "id", "1", "{notice:\"共10讲，已更新3讲\"}");
        }
    }

    /** The course page once its episodes are shown, the first one picked. */
    private static StudyTcmDetailsActivity course(String id) throws Exception {
        // setup() takes the activity through create, start and resume, and the wait then holds
        // until at least one episode is in the strip.
        StudyTcmDetailsActivity course = Robolectric.buildActivity(StudyTcmDetailsActivity.class, new Intent().putExtra("studyTcmId", id)).setup().get();
        until(() -> ((SelectionSetHorizontalView) course.findViewById(R.id.scroll_study_tcm_video_set)).getLayoutSize() > 0);
        return course;
    }

    private static UrlSource source(StudyTcmDetailsActivity course) {
        // Reads the private field by name, so renaming it breaks every test that uses this helper.
        return ReflectionHelpers.getField(course, "mAliyunLocalSource");
    }

    /** Taps the exchange in the video box, over the player, and confirms it: the dialog of the answer. */
    private static View exchange(StudyTcmDetailsActivity course) throws Exception {
        tap(course.findViewById(R.id.btn_video_exchange));
        // The latest dialog at this point is the confirmation, and its OK button is clicked.
        Dialog ask = ShadowDialog.getLatestDialog();
        findText(ask.getWindow().getDecorView(), "确定").performClick();
        // The wait holds until a different dialog replaces the confirmation, and that dialog's
        // decor view is returned for findText.
        until(() -> ShadowDialog.getLatestDialog() != ask);
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }
}
