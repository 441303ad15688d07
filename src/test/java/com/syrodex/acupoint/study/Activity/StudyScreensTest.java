package com.syrodex.acupoint.study.Activity;

import static com.syrodex.acupoint.study.StudyFixtures.DECK;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.study.DataBase.CardsDao;
import com.syrodex.acupoint.study.DataBase.DeckDao;
import com.syrodex.acupoint.study.DataBase.SpecialReviewDao;
import com.syrodex.acupoint.study.StudyFixtures;
import com.syrodex.acupoint.study.beans.Anki;
import com.syrodex.acupoint.study.beans.Card;
import com.syrodex.acupoint.study.beans.SpecialReview;
import com.syrodex.acupoint.study.fragment.StudyFragment;
import com.syrodex.acupoint.util.NoDoubleClickUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StudyScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StudyFixtures.resetStudyDb();
        StudyFixtures.seedUsingDeck(context, "合谷", "曲池");
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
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
    public void learntAcupointsListTheLearnedCardsOfTheUsingDeck() {
        CardsDao cardsDao = new CardsDao(context);
        List<Card> cards = cardsDao.getCardsByTargetIDInDeck(DECK, 2);
        cards.get(0).setType(2);
        cardsDao.updateCards(new java.util.ArrayList<>(cards));

        LearntAcupointActivity activity = Robolectric.buildActivity(LearntAcupointActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.learnt_acupoint_recyclerview);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("曲池", ((TextView) list.getChildAt(0).findViewById(R.id.learnt_acupoint_name_tv)).getText().toString());
    }

    @Test
    public void specialReviewCountsThePendingCardsOfEachSpecialDeck() {
        String name = context.getString(R.string.study_special_deck_1);
        new DeckDao(context).save(Collections.singletonList(StudyFixtures.deck(201, name, 0)));
        SpecialReview review = new SpecialReview();
        review.setDeck_id(201);
        review.setNote_id(1);
        new SpecialReviewDao(context).insertOrReplaceBySql(Collections.singletonList(review));

        ReviewActivity activity = Robolectric.buildActivity(ReviewActivity.class).setup().get();
        assertEquals(context.getString(R.string.special_review_num, 1), text(activity, R.id.tv_item_1_count));
        assertEquals(context.getString(R.string.special_review_num, 0), text(activity, R.id.tv_item_2_count));

        NoDoubleClickUtils.initLastClickTime();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.tv_item_1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartSpecialReviewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(201, started.getIntExtra("deck_id", 0));
    }

    @Test
    public void studyTabAsksForALoginWhenNobodyIsLoggedIn() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new StudyFragment()).commitNow();
        assertEquals(context.getString(R.string.please_login_text), text(host, R.id.study_user_name));
    }
}
