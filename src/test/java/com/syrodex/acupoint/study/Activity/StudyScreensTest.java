/*
 * Checks the learning flow and the study tab under Robolectric, over a using deck seeded with two
 * acupoints before each test. The learning test masters a card on StartLrnActivity and tears the
 * activity down. Only after that does it read the card back through CardsDao to check the card's
 * new type and due day. The two tab tests host StudyFragment in a bare FragmentActivity. One runs
 * with nobody logged in; the other logs in first and clears the token in a finally block, so later
 * tests start logged out.
 */
package com.syrodex.acupoint.study.Activity;

import static com.syrodex.acupoint.study.StudyFixtures.DECK;
import static com.welnenix.yangsheng.activity.AccountScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.study.DataBase.CardsDao;
import com.syrodex.acupoint.study.StudyFixtures;
import com.syrodex.acupoint.study.beans.Anki;
import com.syrodex.acupoint.study.beans.Card;
import com.syrodex.acupoint.study.fragment.StudyFragment;
import com.syrodex.acupoint.util.NoDoubleClickUtils;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.util.ConfigUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StudyScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StudyFixtures.seedUsingDeck(context, "合谷", "曲池");
    }

    @Test
    public void learningShowsTodaysCardsAndAMasteredCardIsDueTomorrow() {
        // study_num 2 covers both seeded cards, and a review_num of 0 is passed.
        Intent intent = new Intent(context, StartLrnActivity.class).putExtra("study_num", 2).putExtra("review_num", 0);
        ActivityController<StartLrnActivity> controller = Robolectric.buildActivity(StartLrnActivity.class, intent).setup();
        StartLrnActivity activity = controller.get();
        assertEquals("合谷", text(activity, R.id.tv_acupoint_name));
        assertEquals("合谷的主治", text(activity, R.id.tv_summary));

        // Mastering 合谷 moves the screen on to the next card, 曲池.
        activity.findViewById(R.id.btn_master).performClick();
        assertEquals("曲池", text(activity, R.id.tv_acupoint_name));
        // The card is read only after pause, stop and destroy, and the test expects the answer to
        // be stored by then.
        controller.pause().stop().destroy();

        Card mastered = new CardsDao(context).getCardsByTargetIDInDeck(DECK, 1).get(0);
        assertEquals(2, mastered.getType());
        // A mastered card becomes type 2 and is due one day after Anki's current day timestamp: if
        // today is N, due is N + 1.
        assertEquals(Anki.getInstance().getCurDateTimestamp() + 1, mastered.getDue());
    }

    @Test
    public void studyTabAsksForALoginWhenNobodyIsLoggedIn() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new StudyFragment()).commitNow();
        assertEquals(context.getString(R.string.please_login_text), text(host, R.id.study_user_name));
    }

    @Test
    public void studyTabShowsTheLoggedInUsersPlanOfTheUsingDeck() throws Exception {
        // A return of 0 is required as a successful login; the name shown below belongs to the
        // logged-in user.
        assertEquals(0, MyApp.loginInBackground("10001", "123456"));
        try {
            // Both flags are set before the fragment is committed, so they are in place when it is
            // built.
            ConfigUtil.setStudyDataAndConfigCompleted(context, true);
            ConfigUtil.setUpdateStudyFragment(context, true);
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new StudyFragment()).commitNow();
            assertEquals("养生达人", text(host, R.id.study_user_name));
            assertFalse(host.findViewById(R.id.back).isShown());   // a tab has nothing to go back to
            // 0 of the 2 seeded cards are studied so far.
            assertEquals(context.getString(R.string.study_total_precent_text, 0, 2), text(host, R.id.study_prcent));
            // Today's schedule is formatted from 2, 0 and 20.
            assertEquals(context.getString(R.string.study_today_schedule, 2, 0, 20), text(host, R.id.tv_study_schedule));

            NoDoubleClickUtils.initLastClickTime();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            host.findViewById(R.id.study_start).performClick();
            Intent learn = shadowOf(host).getNextStartedActivity();
            assertEquals(StartLrnActivity.class.getName(), learn.getComponent().getClassName());
            assertEquals(2, learn.getIntExtra("study_num", 0));
        } finally {
            // Clearing the token logs out again even when an assertion above fails.
            MyApp.setToken("");
        }
    }
}
