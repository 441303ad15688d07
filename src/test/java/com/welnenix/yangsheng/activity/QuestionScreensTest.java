/*
 * Drives the ask-the-doctor, doctor, report and feedback activities under Robolectric. Each test
 * hands fixtures in through the activities' static setters before starting them, then asserts on
 * views, toasts, started intents and result intents. Several tests log in account 10003 through
 * MyApp.loginInBackground and clear the token in a finally block, so a failure cannot leave it set
 * for later tests. Background loads run through ShadowPausedAsyncTask. Tests that need a race swap
 * in a PausedExecutorService or a plain list of runnables, release the held tasks in a chosen
 * order, and idle the main looper so the results reach the views.
 */
package com.welnenix.yangsheng.activity;

import static com.welnenix.yangsheng.activity.AccountScreensTest.asUser;
import static com.welnenix.yangsheng.activity.AccountScreensTest.caption;
import static com.welnenix.yangsheng.activity.AccountScreensTest.start;
import static com.welnenix.yangsheng.activity.AccountScreensTest.text;
import static com.welnenix.yangsheng.activity.AccountScreensTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.service.WebService;
import com.welnenix.yangsheng.util.DoctorDatumItem;
import com.welnenix.yangsheng.util.QuestionCommentItem;
import com.welnenix.yangsheng.util.QuestionItem;
import com.welnenix.yangsheng.util.UserItem;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/** Ask-the-doctor screens: the question board, a question, the doctors and the feedback screens. */
@RunWith(RobolectricTestRunner.class)
public class QuestionScreensTest {

    /**
     * Question fixture asked by "u1". Tests that need the question to be the logged-in user's own
     * call the overload with MyApp.sUserInfo.mUsername instead.
     */
    static QuestionItem question() throws Exception {
        return question("u1");
    }

    static QuestionItem question(String username) throws Exception {
        // org.json accepts the relaxed syntax of unquoted keys and single quotes. The fields build
        // a public question (vision 1) with three praises and no comments, picture or recording.
        // Detail tests assert its content and the praise count 3, and the offline visibility test
        // expects vision to still be 1 afterwards.
        return QuestionItem.build(new JSONObject("{id:2,username:'" + username + "',content:'艾灸后口干怎么办',haspicture:0,"
                + "hasrecord:0,comment_num:0,praise_num:3,picture_url:'',record_url:'',create_time:'2024-01-01 10:00:00',"
                + "hasnewcomment:0,vision:1,fixed_doctor:'',doctor_id:''}"));
    }

    static DoctorDatumItem doctor() {
        // Doctor fixture with username d1. Tests needing a real account on the server overwrite
        // the username with 10002.
        DoctorDatumItem doctor = new DoctorDatumItem();
        doctor.setmUserName("d1");
        // The introduction carries an HTML line break, which masterDetailShowsTheDoctor expects to
        // be shown as a newline.
        doctor.setmIntroduction("擅长针灸<br>二十年");
        doctor.setmBegoodat("针灸");
        return doctor;
    }

    @Test
    public void aComplaintAboutAQuestionIsSent() throws Exception {
        // The question goes in through a static setter, so it has to be set before the activity is
        // started.
        InformActivity.setQuestionItem(question());
        InformActivity inform = start(InformActivity.class);
        ((TextView) inform.findViewById(R.id.inform_body)).setText("答非所问");
        inform.findViewById(R.id.button_save).performClick();
        // The screen closes itself once the complaint is sent, and only then is the latest toast
        // checked.
        until(inform::isFinishing);
        assertEquals(inform.getString(R.string.suggestion_ok), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutTeacherOpensTheDoctorsPage() {
        AboutTeacherActivity.setDoctorDatumItem(doctor());
        AboutTeacherActivity about = start(AboutTeacherActivity.class);
        String url = shadowOf((WebView) about.findViewById(R.id.master_webview)).getLastLoadedUrl();
        // The URL is MAIN_URL plus the doctor's username d1, with an empty token because this test
        // runs without asUser or a login.
        assertEquals(WebService.MAIN_URL + "/doctor/famousInf?token=&username=d1", url);
    }

    @Test
    public void feedbackTypedInItsBoxesIsSent() throws Throwable {
        asUser(() -> {
            // The "suggestion" type extra selects the feedback variant, whose caption must be
            // suggestion_title.
            SuggestionActivity suggestion = start(SuggestionActivity.class, new Intent().putExtra("type", "suggestion"));
            assertEquals(suggestion.getString(R.string.suggestion_title), caption(suggestion));
            TextView title = (TextView) suggestion.findViewById(R.id.title), body = (TextView) suggestion.findViewById(R.id.body);
            title.setText("提问按钮");
            body.setText("希望提问时可以附上照片");
            // Checks the laid-out boxes are tall enough to show what was typed: at least one line
            // for the title and at least three for the body.
            assertTrue(title.getHeight() >= title.getLineHeight() && body.getHeight() >= 3 * body.getLineHeight());
            suggestion.findViewById(R.id.save_button).performClick();
            until(() -> suggestion.getString(R.string.suggestion_ok).equals(ShadowToast.getTextOfLatestToast()));
        });
    }

    @Test
    public void askEditorHandsBackTheQuestionWithTheAskersSexAndAge() {
        // The from_package_name and from_class_name extras name the screen that opened the editor.
        SuggestEditeModule editor = start(SuggestEditeModule.class, new Intent()
                .putExtra("from_package_name", "com.welnenix.yangsheng.activity").putExtra("from_class_name", "MainActitvity"));
        TextView input = (TextView) editor.findViewById(R.id.input);
        input.setText("艾灸后口干");
        // Marks the input as the focused view before submitting, as typing into it would leave it.
        shadowOf(editor).setCurrentFocus(input);
        ((RadioButton) editor.findViewById(R.id.radioMale)).setChecked(true);
        ((TextView) editor.findViewById(R.id.age_editText)).setText("30");
        editor.findViewById(R.id.referBtn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // Expected result: an opening bracket, the male label, a space, 30 and the age label, then
        // a closing bracket and the question text. For example, with labels M and Y the result is
        // "(M 30Y)艾灸后口干".
        assertEquals("(" + editor.getString(R.string.male_text) + " 30" + editor.getString(R.string.age) + ")艾灸后口干",
                shadowOf(editor).getResultIntent().getStringExtra(SuggestEditeModule.QUESTION_CONTENT));
    }

    @Test
    public void aReportOnAUserIsSent() throws Exception {
        UserItem user = new UserItem();
        user.mUsername = "10002";
        UserReportEditorActivity.setUser(user);
        UserReportEditorActivity report = start(UserReportEditorActivity.class);
        ((TextView) report.findViewById(R.id.report_content)).setText("发布广告");
        report.findViewById(R.id.report_save_button).performClick();
        until(report::isFinishing);
        assertEquals(report.getString(R.string.report_ok), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReportSentAfterTheScreenIsTurnedIsSent() throws Exception {
        UserItem user = new UserItem();
        user.mUsername = "10002";
        UserReportEditorActivity.setUser(user);
        // setup() then recreate() runs the screen through a configuration change, so the report
        // must still find its user after the activity is rebuilt.
        UserReportEditorActivity report = Robolectric.buildActivity(UserReportEditorActivity.class).setup().recreate().get();
        ((TextView) report.findViewById(R.id.report_content)).setText("发布广告");
        report.findViewById(R.id.report_save_button).performClick();
        until(report::isFinishing);
        assertEquals(report.getString(R.string.report_ok), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dragPictureShowsThePictureAndATouchClosesIt() throws Exception {
        // A 400 by 100 picture, giving a width-to-height ratio of 4 that survives any power-of-two
        // sampling by the loader.
        String picture = com.melderio.crop.CropScreensTest.picture("question.png", 400, 100);
        DragPictureActivity drag = start(DragPictureActivity.class, new Intent().putExtra("localUrl", picture));
        ImageView image = (ImageView) drag.findViewById(R.id.large_image);
        // the picture, however the loader samples it: four times as wide as high
        until(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() / ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight() == 4);
        // obtain(downTime 0, eventTime 0, ACTION_UP, x 0, y 0, metaState 0). A lone up event
        // delivered to the activity is enough to close it.
        drag.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(drag.isFinishing());
    }

    @Test
    public void becomeVipByAFoundDeviceIsRefused() throws Exception {
        BecomeVIPActivity vip = start(BecomeVIPActivity.class);
        assertEquals(vip.getString(R.string.apply_vip), caption(vip));
        vip.findViewById(R.id.btn_openvip_become_vip).performClick();
        // A device is built from its address and named, then announced with an ACTION_FOUND
        // broadcast, the same way Bluetooth discovery reports a found device.
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("44:A6:E6:00:00:09");
        shadowOf(device).setName("AJ6600000009");
        vip.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        // the server's device check always refuses: its code's message, and no VIP
        AccountScreensTest.until(() -> "您还不是会员".equals(ShadowToast.getTextOfLatestToast()));
        // Refusal leaves the shared user info without VIP status.
        assertFalse(MyApp.sUserInfo.isVip());
    }

    @Test
    public void howToGetTheSerialClosesFromItsReturnButton() {
        HowGetJDFSerialActivity howTo = start(HowGetJDFSerialActivity.class);
        howTo.findViewById(R.id.howto_return_button).performClick();
        assertTrue(howTo.isFinishing());
    }
    @Test
    public void askDoctorListsTheQuestions() throws Exception {
        AskDoctorActivity ask = start(AskDoctorActivity.class);
        assertEquals(ask.getString(R.string.ask_doctor), caption(ask));
        // The pager's first child is the question board page.
        assertTrue(((ViewPager) ask.findViewById(R.id.vp_ask_doctor)).getChildAt(0) instanceof MainQuestionPage);
        // Waits for the loading cover to go away before switching to all questions, so the switch
        // does not race the first load.
        until(() -> ask.findViewById(R.id.web_loading_animation).getVisibility() == View.GONE);
        ask.findViewById(R.id.all_question_btn).performClick();
        ListView list = ((PullToRefreshListView) ask.findViewById(R.id.user_listview)).getRefreshableView();
        // The pull-to-refresh list counts its header and footer views, so only a count above them
        // means real question rows arrived.
        until(() -> list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // A positive height proves the list was laid out, and the empty-state text must stay
        // hidden.
        assertTrue(list.getHeight() > 0);
        assertFalse(ask.findViewById(R.id.no_content_tv).isShown());
    }

    @Test
    public void theFloatingAskIconsBarOpensTheAskEditor() throws Throwable {
        asUser(() -> {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
            AskDoctorActivity ask = start(AskDoctorActivity.class);
            ViewGroup frame = (ViewGroup) ask.findViewById(R.id.layout_partent);
            // The floating ask icon is the last child of the frame, which puts it on top of the
            // rest.
            View icon = frame.getChildAt(frame.getChildCount() - 1);
            // A down event and an up event at (1,1) make a tap through the icon's own touch
            // handling rather than through performClick.
            icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
            // Idling the main looper lets the ask dialog show before it is looked up.
            ShadowLooper.idleMainLooper();
            TextView askWithText = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_ask_btn);
            // A positive width shows the button was laid out, and performClick returns true only
            // when a click listener ran.
            assertTrue(askWithText.getWidth() > 0 && askWithText.performClick());
            assertEquals(SuggestEditeModule.class.getName(), shadowOf(ask).getNextStartedActivity().getComponent().getClassName());
        });
    }

    @Test
    public void questionBoardSearchOpensTheAcupointAndRecipeSearch() {
        AskDoctorActivity ask = start(AskDoctorActivity.class);
        ask.findViewById(R.id.question_search).performClick();
        // The board's search starts the acupoint SearchActivity, which lives in another package.
        assertEquals(com.syrodex.acupoint.SearchActivity.class.getName(), shadowOf(ask).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void questionDetailShowsTheQuestion() throws Exception {
        DetailQuestionActivity.setQuestionItem(question());
        DetailQuestionActivity detail = start(DetailQuestionActivity.class,
                new Intent().putExtra("frompage", "MainQuestionPage"));
        assertEquals("艾灸后口干怎么办", text(detail, R.id.content));
        // The praise count 3 comes straight from the question fixture.
        assertEquals("3", text(detail, R.id.praise));
        // no answers yet: the screen says so, with no loading cover over it
        assertTrue(detail.findViewById(R.id.no_content_tv).isShown());
        assertFalse(detail.findViewById(R.id.web_loading_animation).isShown());
    }

    @Test
    public void questionDetailRecreatedAfterItsQuestionWasTakenCloses() throws Exception {
        DetailQuestionActivity.setQuestionItem(question());
        Intent opened = new Intent().putExtra("frompage", "MainQuestionPage");
        start(DetailQuestionActivity.class, opened);
        // turned, or back from a killed process: the first start took the question
        DetailQuestionActivity again = org.robolectric.Robolectric.buildActivity(DetailQuestionActivity.class, opened)
                .create(new android.os.Bundle()).get();
        assertTrue(again.isFinishing());
    }

    @Test
    public void aVisibilityToggledOfflineOnTheQuestionGoesBackAndSaysSo() throws Throwable {
        asUser(() -> {
            // The asker is the logged-in user, so the question counts as the user's own and its
            // publicity button can be used.
            QuestionItem item = question(MyApp.sUserInfo.mUsername);
            DetailQuestionActivity.setQuestionItem(item);
            DetailQuestionActivity detail = start(DetailQuestionActivity.class,
                    new Intent().putExtra("frompage", "MainQuestionPage"));
            String online = WebService.MAIN_URL;
            try {
                // An unreachable host forces the toggle's request to fail. The finally block
                // restores MAIN_URL so later requests go to the real server again.
                WebService.MAIN_URL = "https://offline.example/";
                detail.findViewById(R.id.publicity).performClick();
                until(() -> detail.getString(R.string.network_connect_failed_text).equals(ShadowToast.getTextOfLatestToast()));
            } finally {
                WebService.MAIN_URL = online;
            }
            // After the failure the toggle is rolled back: vision is still 1 and the button still
            // reads publicity.
            assertEquals(1, item.getVision());
            assertEquals(detail.getString(R.string.publicity), text(detail, R.id.publicity));
        });
    }

    @Test
    public void aFacePickedFromThePanelGoesIntoTheComment() throws Exception {
        DetailQuestionActivity.setQuestionItem(question());
        DetailQuestionActivity detail = start(DetailQuestionActivity.class,
                new Intent().putExtra("frompage", "MainQuestionPage"));
        detail.findViewById(R.id.face2).performClick();
        // Idles 300 ms of main-looper time so that posts delayed up to then run and the face panel
        // is laid out.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        android.widget.GridView faces = (android.widget.GridView) detail.findViewById(R.id.face_gridview);
        assertTrue(faces.getHeight() > 0 && faces.getChildCount() > 1);
        // Clicking the first face must put text into the reply box.
        faces.performItemClick(faces.getChildAt(0), 0, 0);
        assertTrue(text(detail, R.id.replyEdit).length() > 0);
    }

    @Test
    public void allQuestionsTappedWhileOnesOwnAreLoadingAreListed() throws Throwable {
        asUser(() -> {
            // Tasks are held from before start, so the initial load for the logged-in user is
            // still pending when "all" is tapped.
            PausedExecutorService held = new PausedExecutorService();
            ShadowPausedAsyncTask.overrideExecutor(held);
            AskDoctorActivity ask = start(AskDoctorActivity.class);
            ask.findViewById(R.id.all_question_btn).performClick();
            // Releasing the held loads only now makes them land after the tab switch, and the
            // all-questions list must still fill.
            held.runAll();
            ListView list = ((PullToRefreshListView) ask.findViewById(R.id.user_listview)).getRefreshableView();
            until(() -> list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        });
    }

    @Test
    public void allQuestionsArrivingAfterGoingBackToOnesOwnStayUnderAll() throws Exception {
        // loginInBackground is expected to return 0 for account 10003.
        assertEquals(0, MyApp.loginInBackground("10003", "123456"));
        try {
            AskDoctorActivity ask = start(AskDoctorActivity.class);
            ListView list = ((PullToRefreshListView) ask.findViewById(R.id.user_listview)).getRefreshableView();
            until(() -> list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
            // The count includes header and footer views, which cancel out in the later
            // comparisons.
            int own = list.getCount();
            PausedExecutorService held = new PausedExecutorService();
            ShadowPausedAsyncTask.overrideExecutor(held);
            // The all-questions load is queued on the held executor, then the user goes back to
            // their own questions before it runs.
            ask.findViewById(R.id.all_question_btn).performClick();
            ask.findViewById(R.id.my_question_btn).performClick();
            held.runAll();
            ShadowLooper.idleMainLooper();
            // The late all-questions result must leave the own list as it was.
            assertEquals(own, list.getCount());
            ask.findViewById(R.id.all_question_btn).performClick();
            // Tapping all again shows more rows straight away with no wait, so the late result was
            // kept for the all tab.
            assertTrue(list.getCount() > own);
        } finally {
            MyApp.setToken("");
        }
    }

    @Test
    public void aRefusedQuestionAskedFromTheBoardWhileOnesOwnAreRefreshedLeavesThemListed() throws Exception {
        assertEquals(0, MyApp.loginInBackground("10003", "123456"));
        try {
            AskDoctorActivity ask = start(AskDoctorActivity.class);
            // The pager's first child is the question board page that owns the user's question
            // list.
            MainQuestionPage page = (MainQuestionPage) ((ViewPager) ask.findViewById(R.id.vp_ask_doctor)).getChildAt(0);
            // 10003 is expected to have exactly one question before asking again.
            until(() -> page.getmMyQuestionlist().size() == 1);
            // Calls the page's onActivityResult with RC_ADD_QUESTION, as the ask editor returning
            // would.
            askAgainWhileRefreshing(data -> page.onActivityResult(MainQuestionPage.RC_ADD_QUESTION, Activity.RESULT_OK, data),
                    (PullToRefreshListView) ask.findViewById(R.id.user_listview));
            // Still one entry: the refused ask adds nothing and the refresh neither drops nor
            // duplicates the existing question.
            assertEquals(1, page.getmMyQuestionlist().size());
        } finally {
            MyApp.setToken("");
        }
    }

    @Test
    public void aReplyOnOnesQuestionOpenedFromTheBoardIsSentAndCounted() throws Exception {
        assertEquals(0, MyApp.loginInBackground("10003", "123456"));
        try {
            AskDoctorActivity ask = start(AskDoctorActivity.class);
            ListView board = ((PullToRefreshListView) ask.findViewById(R.id.user_listview)).getRefreshableView();
            // Position of the first data row, just after the headers.
            int row = board.getHeaderViewsCount();
            until(() -> board.getCount() > row + board.getFooterViewsCount());
            board.performItemClick(board.getChildAt(row), row, board.getItemIdAtPosition(row));
            // The intent the board started is replayed through start, so the detail opens with the
            // question picked on the board.
            DetailQuestionActivity detail = start(DetailQuestionActivity.class, shadowOf(ask).getNextStartedActivity());
            until(() -> detail.findViewById(R.id.web_loading_animation).getVisibility() == View.GONE);
            ListView list = ((PullToRefreshListView) detail.findViewById(R.id.detail_listview)).getRefreshableView();
            // Data rows only: total count minus headers and footers.
            int answers = list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
            // The answer counter must match the replies actually listed.
            assertEquals(String.valueOf(answers), text(detail, R.id.answer));
            ((TextView) detail.findViewById(R.id.replyEdit)).setText("灸后多喝温水");
            // Idles so that typed text switches the function button to its send state.
            ShadowLooper.idleMainLooper();
            Button send = (Button) detail.findViewById(R.id.fuction);
            assertEquals(detail.getString(R.string.Send_out), send.getText().toString());
            assertTrue(send.getWidth() > 0 && send.performClick());
            // Sending bumps the counter by one. For example, with 2 replies listed the label must
            // become "3".
            until(() -> text(detail, R.id.answer).equals(String.valueOf(answers + 1)));
            // The new reply sits at the top of the data rows and carries a positive id.
            assertTrue(((QuestionCommentItem) list.getItemAtPosition(list.getHeaderViewsCount())).getmId() > 0);
        } finally {
            MyApp.setToken("");
        }
    }

    @Test
    public void thePlusOfTheReplyBarOpensThePicturePanelBelowIt() throws Exception {
        DetailQuestionActivity.setQuestionItem(question());
        DetailQuestionActivity detail = start(DetailQuestionActivity.class,
                new Intent().putExtra("frompage", "MainQuestionPage"));
        TextView input = (TextView) detail.findViewById(R.id.replyEdit);
        // Typing and then clearing goes through the text-change path, which leaves the function
        // button in its plus state.
        input.setText("灸");
        input.setText("");
        View plus = detail.findViewById(R.id.fuction), panel = detail.findViewById(R.id.fuctionshow);
        plus.performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(panel.isShown() && panel.getHeight() > 0);
        int[] plusAt = new int[2], panelAt = new int[2];
        plus.getLocationInWindow(plusAt);
        panel.getLocationInWindow(panelAt);
        // The plus button's bottom edge must be at or above the panel's top edge, so the panel
        // opens below the reply bar.
        assertTrue(plusAt[1] + plus.getHeight() <= panelAt[1]);
    }

    @Test
    public void masterDetailShowsTheDoctor() {
        MasterDetailActivity.setDoctorDatumItem(doctor());
        MasterDetailActivity master = start(MasterDetailActivity.class);
        assertEquals("d1", text(master, R.id.tv_teacher_name));
        // The line break in the fixture's introduction is shown as a newline.
        assertEquals("擅长针灸\n二十年", text(master, R.id.tv_teacher_intr));
    }

    @Test
    public void aDoctorsQuestionsArrivingAfterSwitchingToOnesOwnStayUnderAll() throws Exception {
        PausedExecutorService held = new PausedExecutorService();
        // Held from before start, so the doctor page's first load waits until the switch to own
        // questions.
        ShadowPausedAsyncTask.overrideExecutor(held);
        DoctorDatumItem doctor = doctor();
        doctor.setmUserName("10002");
        MasterDetailActivity.setDoctorDatumItem(doctor);
        MasterDetailActivity master = start(MasterDetailActivity.class);
        master.findViewById(R.id.my_question_btn).performClick();
        held.runAll();
        ShadowLooper.idleMainLooper();
        // With no login in this test, the own list stays empty after the held loads run.
        assertTrue(master.getmMyQuestionlist().isEmpty());
        master.findViewById(R.id.all_question_btn).performClick();
        ListView list = ((PullToRefreshListView) master.findViewById(R.id.user_listview_shan)).getRefreshableView();
        // Asserted without waiting: the late all-questions rows were already kept for the all tab.
        assertTrue(list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
    }

    /** Asks 10003's question to 10002 again, which the server refuses, while a pull-down refresh lands. */
    static void askAgainWhileRefreshing(java.util.function.Consumer<Intent> asked, PullToRefreshListView pull) {
        // The executor only appends each submitted task, so tasks run only when removed from this
        // list and in the order picked below.
        java.util.List<Runnable> held = new java.util.ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        asked.accept(new Intent().putExtra("questioncontent", "最近总是失眠多梦，适合灸哪些穴位？").putExtra("questionpublicity", "1"));
        // After this task runs and the looper idles, the list holds the send at index 0. The
        // refresh submitted next lands at index 1.
        held.remove(0).run(); // the complaint check, then the placeholder is shown and the question sent
        ShadowLooper.idleMainLooper();
        // The refresh listener is read reflectively and fired as a pull-down drag would fire it.
        ReflectionHelpers.<com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView>>getField(pull, "listener")
                .onPullDownToRefresh(pull);
        // With held = [send, refresh], remove(1) runs the refresh and leaves only the send at
        // index 0.
        held.remove(1).run(); // the refresh lands before the refusal
        ShadowLooper.idleMainLooper();
        held.remove(0).run();
        ShadowLooper.idleMainLooper();
        // The refusal is expected to surface as this toast text.
        assertEquals("请不要重复提问", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedQuestionAskedWhileOnesOwnAreRefreshedLeavesThemListed() throws Exception {
        assertEquals(0, MyApp.loginInBackground("10003", "123456"));
        try {
            // The list's context is the doctor page's activity.
            MasterDetailActivity master = (MasterDetailActivity) doctorsQuestions().getContext();
            until(() -> master.getmMyQuestionlist().size() == 1);
            // Request code 2 is the doctor page's code for a returned question.
            askAgainWhileRefreshing(data -> master.onActivityResult(2, Activity.RESULT_OK, data),
                    (PullToRefreshListView) master.findViewById(R.id.user_listview_shan));
            assertEquals(1, master.getmMyQuestionlist().size());
        } finally {
            MyApp.setToken("");
        }
    }

    /** Opens doctor 10002's page and waits for the questions it lists. */
    static ListView doctorsQuestions() throws Exception {
        // 10002 is used as the doctor account whose questions exist on the server.
        DoctorDatumItem doctor = doctor();
        doctor.setmUserName("10002");
        MasterDetailActivity.setDoctorDatumItem(doctor);
        MasterDetailActivity master = start(MasterDetailActivity.class);
        ListView list = ((PullToRefreshListView) master.findViewById(R.id.user_listview_shan)).getRefreshableView();
        // Waits until the list has real rows beyond its header and footer views.
        until(() -> list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        return list;
    }

    @Test
    public void aVisibilityToggledOfflineOnTheMastersPageGoesBackAndSaysSo() throws Exception {
        assertEquals(0, MyApp.loginInBackground("10003", "123456"));
        String online = WebService.MAIN_URL;
        try {
            ListView list = doctorsQuestions();
            int row = list.getHeaderViewsCount();
            // The row's item is kept so its vision can be checked after the failed toggle.
            QuestionItem item = (QuestionItem) list.getItemAtPosition(row);
            WebService.MAIN_URL = "https://offline.example/";
            // ListView children cover only the visible rows, so the child index is the position
            // minus the first visible position.
            list.getChildAt(row - list.getFirstVisiblePosition()).findViewById(R.id.publicity).performClick();
            until(() -> list.getContext().getString(R.string.network_connect_failed_text).equals(ShadowToast.getTextOfLatestToast()));
            // The failed request leaves vision at 1 and the row's button label unchanged.
            assertEquals(1, item.getVision());
            assertEquals(list.getContext().getString(R.string.publicity),
                    ((Button) list.getChildAt(row - list.getFirstVisiblePosition()).findViewById(R.id.publicity)).getText().toString());
        } finally {
            WebService.MAIN_URL = online;
            MyApp.setToken("");
        }
    }

    @Test
    public void aMasterOnAnotherMastersPageIsShownThatDoctorsQuestions() throws Throwable {
        asUser(() -> {
            DoctorDatumItem self = new DoctorDatumItem();
            // Gives the logged-in user doctor info with rank 9 and identity "D" for the duration
            // of the test. The finally block resets both so later tests see a plain user.
            self.setmRank(9);
            MyApp.sUserInfo.setDoctorInfo(self);
            ReflectionHelpers.setField(MyApp.sUserInfo, "mIdentity", "D");
            try {
                // doctorsQuestions fails unless the other doctor's questions get listed for this
                // user.
                doctorsQuestions();
            } finally {
                MyApp.sUserInfo.setDoctorInfo(null);
                ReflectionHelpers.setField(MyApp.sUserInfo, "mIdentity", null);
            }
        });
    }


}
