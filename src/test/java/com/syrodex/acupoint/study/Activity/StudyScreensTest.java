package com.syrodex.acupoint.study.Activity;

import static com.syrodex.acupoint.study.StudyFixtures.DECK;
import static com.syrodex.acupoint.study.StudyFixtures.text;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.study.DataBase.CardsDao;
import com.syrodex.acupoint.study.StudyFixtures;
import com.syrodex.acupoint.study.beans.Anki;
import com.syrodex.acupoint.study.beans.Card;
import com.syrodex.acupoint.study.fragment.StudyFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StudyScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StudyFixtures.seedUsingDeck(context, "合谷", "曲池");
    }

    @Test
    public void learningShowsTodaysCardsAndAMasteredCardIsDueTomorrow() {
        Intent intent = new Intent(context, StartLrnActivity.class).putExtra("study_num", 2).putExtra("review_num", 0);
        ActivityController<StartLrnActivity> controller = Robolectric.buildActivity(StartLrnActivity.class, intent).setup();
        StartLrnActivity activity = controller.get();
        assertEquals("合谷", text(activity, R.id.tv_acupoint_name));
        assertEquals("合谷的主治", text(activity, R.id.tv_summary));

        activity.findViewById(R.id.btn_master).performClick();
        assertEquals("曲池", text(activity, R.id.tv_acupoint_name));
        controller.pause().stop().destroy();

        Card mastered = new CardsDao(context).getCardsByTargetIDInDeck(DECK, 1).get(0);
        assertEquals(2, mastered.getType());
        assertEquals(Anki.getInstance().getCurDateTimestamp() + 1, mastered.getDue());
    }

    @Test
    public void studyTabAsksForALoginWhenNobodyIsLoggedIn() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new StudyFragment()).commitNow();
        assertEquals(context.getString(R.string.please_login_text), text(host, R.id.study_user_name));
    }
}
