/*
 * Drives the review-side screens under Robolectric over a using deck seeded with two acupoints:
 * the learned list, the special review entry and its question flow, the card detail page and the
 * wrong-note report. Each test writes its state straight through the DAOs, such as card types,
 * pending special review rows and a special deck, before building the activity. It then reads
 * views, started intents, result intents, toasts and ConfigUtil values. Two tests reset
 * NoDoubleClickUtils and advance the main looper by one second before a click, and they depend on
 * that to see the next activity started.
 */
package com.syrodex.acupoint.study.Activity;

import static com.syrodex.acupoint.study.StudyFixtures.DECK;
import static com.welnenix.yangsheng.activity.AccountScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.study.DataBase.CardsDao;
import com.syrodex.acupoint.study.DataBase.DeckDao;
import com.syrodex.acupoint.study.DataBase.SpecialReviewDao;
import com.syrodex.acupoint.study.StudyFixtures;
import com.syrodex.acupoint.study.View.AnswerChooseView;
import com.syrodex.acupoint.study.beans.Answer;
import com.syrodex.acupoint.study.beans.Card;
import com.syrodex.acupoint.study.beans.SpecialReview;
import com.syrodex.acupoint.util.NoDoubleClickUtils;
import com.welnenix.yangsheng.util.ConfigUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReviewScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Only two names, so target ids 1 and 2 are the only cards the tests below can touch.
        StudyFixtures.seedUsingDeck(context, "合谷", "曲池");
    }

    @Test
    public void learntAcupointsListTheLearnedCardsOfTheUsingDeck() {
        CardsDao cardsDao = new CardsDao(context);
        // Target id 2 is the second seeded name; giving its first card type 2 makes it the only
        // learned card.
        List<Card> cards = cardsDao.getCardsByTargetIDInDeck(DECK, 2);
        cards.get(0).setType(2);
        // updateCards takes an ArrayList, so the returned List is copied into one first.
        cardsDao.updateCards(new ArrayList<>(cards));

        LearntAcupointActivity activity = Robolectric.buildActivity(LearntAcupointActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.learnt_acupoint_recyclerview);
        assertEquals(1, list.getAdapter().getItemCount());
        TextView name = (TextView) list.getChildAt(0).findViewById(R.id.learnt_acupoint_name_tv);
        assertEquals("曲池", name.getText().toString());
        ((View) name.getParent()).performClick();   // the row around the name opens its detail
        // The detail intent carries the acupoint's name as target_name.
        assertEquals("曲池", shadowOf(activity).getNextStartedActivity().getStringExtra("target_name"));
    }

    @Test
    public void specialReviewCountsThePendingCardsOfEachSpecialDeck() {
        // Saves deck 201 under the first special deck's resource name, then files one pending row
        // for note 1 under that deck id.
        String name = context.getString(R.string.study_special_deck_1);
        new DeckDao(context).save(Collections.singletonList(StudyFixtures.deck(201, name, 0)));
        SpecialReview review = new SpecialReview();
        review.setDeck_id(201);
        review.setNote_id(1);
        // The status is never set, so the row stays pending; StudyDaoTest shows that only
        // unfinished rows are counted.
        new SpecialReviewDao(context).insertOrReplaceBySql(Collections.singletonList(review));

        ReviewActivity activity = Robolectric.buildActivity(ReviewActivity.class).setup().get();
        // Item 1 counts the single pending row; item 2 has no rows and must still show the
        // formatted count of 0.
        assertEquals(context.getString(R.string.special_review_num, 1), text(activity, R.id.tv_item_1_count));
        assertEquals(context.getString(R.string.special_review_num, 0), text(activity, R.id.tv_item_2_count));

        // Resets NoDoubleClickUtils and lets one second of main looper time pass before the click;
        // the started intent checked below depends on this.
        NoDoubleClickUtils.initLastClickTime();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.tv_item_1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartSpecialReviewActivity.class.getName(), started.getComponent().getClassName());
        // The review started from item 1 gets the special deck's id 201 as deck_id.
        assertEquals(201, started.getIntExtra("deck_id", 0));
    }

    @Test
    public void aSpecialReviewAnsweredRightEndsOnTheReviewAchievement() {
        // No deck row for 201 is saved here; the review runs only from the pending row on note 1,
        // which shows as 合谷.
        SpecialReview review = new SpecialReview();
        review.setDeck_id(201);
        review.setNote_id(1);
        new SpecialReviewDao(context).insertOrReplaceBySql(Collections.singletonList(review));

        Intent intent = new Intent(context, StartSpecialReviewActivity.class).putExtra("deck_id", 201);
        StartSpecialReviewActivity activity = Robolectric.buildActivity(StartSpecialReviewActivity.class, intent).setup().get();
        assertEquals("合谷", text(activity, R.id.tv_acupoint_name));
        assertFalse(activity.findViewById(R.id.btn_master).isShown());   // hidden with its container
        AnswerChooseView answers = (AnswerChooseView) activity.findViewById(R.id.view_choose_answer);
        // Scans the adapter for the first Answer marked right; the loop has no upper bound, so the
        // list must hold a right answer.
        int right = 0;
        while (!((Answer) answers.getAdapter().getItem(right)).isRight()) {
            right++;
        }
        // Clicks the right answer as an item click, passing a row view built by the adapter for
        // that position.
        answers.performItemClick(answers.getAdapter().getView(right, null, answers), right, 0);

        // With its only pending card answered right, the screen's result reports 0 reviews left.
        assertEquals(0, shadowOf(activity).getResultIntent().getIntExtra("review_num", -1));
        Intent achieve = shadowOf(activity).getNextStartedActivity();
        assertEquals(StudyAchieveActivity.class.getName(), achieve.getComponent().getClassName());
        // An achievement type of 2 is expected here, and ConfigUtil then stores a review count of
        // 1 and a review percent value of 1000 for the one right answer.
        assertEquals(2, achieve.getIntExtra("type", 0));
        assertEquals(1, ConfigUtil.getReviewNum(context));
        assertEquals(1000, ConfigUtil.getReviewPercent(context));
    }

    @Test
    public void aCardsDetailLoadsItsPageAndLeadsBackToTheReview() {
        // The page address passed as detail_url must be loaded unchanged; with
        // SHOW_TYPE_SPECIAL_REVIEW the continue button shows the back text.
        Intent intent = new Intent(context, StudyDetailActivity.class).putExtra("detail_url", "https://api.vendor-main.example/v2/acupoint/info/head?id=1")
                .putExtra("target_id", 1).putExtra("target_name", "合谷").putExtra("show_type", StudyDetailActivity.SHOW_TYPE_SPECIAL_REVIEW);
        StudyDetailActivity activity = Robolectric.buildActivity(StudyDetailActivity.class, intent).setup().get();
        WebView page = (WebView) activity.findViewById(R.id.webView_detail);
        assertEquals("https://api.vendor-main.example/v2/acupoint/info/head?id=1", shadowOf(page).getLastLoadedUrl());
        assertEquals(context.getString(R.string.study_detail_back_text), text(activity, R.id.btn_continue));
    }

    @Test
    public void aWrongNoteReportNeedsAnAdviceAndIsThenSent() throws Exception {
        Intent intent = new Intent(context, ReportWrongNoteActivity.class).putExtra("report_wrong_note_id", 1);
        ReportWrongNoteActivity activity = Robolectric.buildActivity(ReportWrongNoteActivity.class, intent).setup().get();
        // The right button is found through the decor view, so the search covers the whole window
        // and not only the content view.
        activity.getWindow().getDecorView().findViewById(R.id.right_button).performClick();
        // Idling the main looper lets the queued toast appear before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getString(R.string.no_report_advice_text), ShadowToast.getTextOfLatestToast());
        // Without advice the report is not sent and the screen stays open.
        assertFalse(activity.isFinishing());

        EditText input = (EditText) activity.findViewById(R.id.input_report_wrong_note_edittext);
        // The input must be laid out taller than three of its lines.
        assertTrue(input.getHeight() > 3 * input.getLineHeight());
        input.setText("取穴描述有误");
        activity.getWindow().getDecorView().findViewById(R.id.right_button).performClick();
        // The send completes asynchronously, so this polls up to 100 times at 50 ms, about five
        // seconds, until the activity finishes; the looper is then idled so the success toast
        // shows.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getString(R.string.report_wrong_note_success_text), ShadowToast.getTextOfLatestToast());
    }
}
