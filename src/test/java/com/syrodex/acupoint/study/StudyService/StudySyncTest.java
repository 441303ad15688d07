/*
 * Runs StudyService and CardDualSyncEngine against the server with a real study database under
 * Robolectric. setUp clears the database helper and logs in a fixed account before each test, and
 * tearDown clears the token so no login carries over. The tests cover the deck sync and the values
 * it stores, the personal deck and the study config, the failure broadcast and toast when there is
 * no network, special-review counts on ReviewActivity, and a card push followed by a pull. The
 * expected deck ids, names and card counts are those of the server's data.
 */
package com.syrodex.acupoint.study.StudyService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.study.Activity.ReviewActivity;
import com.syrodex.acupoint.study.DataBase.CardsDao;
import com.syrodex.acupoint.study.DataBase.DeckDao;
import com.syrodex.acupoint.study.StudyFixtures;
import com.syrodex.acupoint.study.beans.Card;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.activity.AccountScreensTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The deck engine (StudyService) and the card engine (CardDualSyncEngine) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StudySyncTest {
    /**
     * Robolectric's application context, shared by the service, the DAOs and the broadcast checks.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StudyFixtures.resetStudyDb();
        // Every test needs a logged-in user, and the test expects the login to return 0.
        assertEquals(0, MyApp.loginInBackground("10001", "123456"));
    }

    @After
    public void tearDown() {
        MyApp.setToken("");
    }

    @Test
    public void decksPersonalDeckAndConfigurationComeFromTheServer() {
        StudyService service = new StudyService(context);
        assertTrue(service.sync());
        DeckDao deckDao = new DeckDao(context);
        // After one sync the test expects deck 107 to have this name, deck 201 to exist, and 6 and
        // 4 cards in decks 107 and 108.
        assertEquals("常用穴位", deckDao.getDeckNameByID(107));
        assertNotNull(deckDao.getDeckByID(201));
        assertEquals(6, new CardsDao(context).getCardsNumByDeckId(107));
        assertEquals(4, new CardsDao(context).getCardsNumByDeckId(108));

        // The personal deck and the config are requested only after sync, and the config is
        // expected to leave 107 as the using deck.
        service.initPersonalDeck();
        assertTrue(deckDao.isPersonalDeckExists());
        assertTrue(service.refreshStudyConfig());
        assertEquals(107, deckDao.getUsingDeckID());
    }

    @Test
    public void withoutANetworkTheStudyDataInitReportsItsFailure() throws Exception {
        // With no active network info, the ConnectivityManager reports the device as offline.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        new StudyService(context).initStudyData();
        boolean failed = false;
        // The failure broadcast is not assumed to arrive at once: the loop polls up to 100 times,
        // 20 ms apart (about two seconds), and idles the main looper on each pass.
        for (int i = 0; i < 100 && !failed; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            // A copy of the recorded broadcasts is iterated, and the |= keeps failed true once the
            // failure action has been seen.
            for (Intent sent : new ArrayList<>(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())) {
                failed |= "welnenix.action.study_update_config_failure".equals(sent.getAction());
            }
        }
        assertTrue(failed);
        // Idling again runs any toast posted to the main looper before the latest toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getString(R.string.has_no_network), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLearnedAcupointQueuesItsNotesOfTheServedSpecialDecks() {
        StudyService service = new StudyService(context);
        assertTrue(service.sync());
        CardsDao cardsDao = new CardsDao(context);
        // Cards of target 4 in deck 108. Setting the first card's type to 2 and saving it comes
        // before updateSpecialReviewData, so the update works from the changed card.
        List<Card> cards = cardsDao.getCardsByTargetIDInDeck(108, 4);      // 内关
        cards.get(0).setType(2);
        cardsDao.updateCards(new ArrayList<>(cards));
        service.updateSpecialReviewData(108);

        // The test expects the review screen to show 0 on item 1 and 1 on items 2 and 5.
        ReviewActivity review = Robolectric.buildActivity(ReviewActivity.class).setup().get();
        assertEquals(context.getString(R.string.special_review_num, 0), AccountScreensTest.text(review, R.id.tv_item_1_count));
        assertEquals(context.getString(R.string.special_review_num, 1), AccountScreensTest.text(review, R.id.tv_item_2_count));
        assertEquals(context.getString(R.string.special_review_num, 1), AccountScreensTest.text(review, R.id.tv_item_5_count));
    }

    @Test
    public void studiedCardsArePushedAndPulledBack() {
        new StudyService(context).sync();
        CardsDao cardsDao = new CardsDao(context);
        // One card from today's study list of deck 108 is changed to type 2 and saved, and it
        // becomes the card that is pushed.
        ArrayList<Card> cards = cardsDao.getTodayStudyCardList(108, 1);
        cards.get(0).setType(2);
        cardsDao.updateCards(cards);
        // A card version of "1" is recorded for the user before the sync, and afterwards the
        // engine reports a remote version of 1.
        new VersionBL(context).save(MyApp.sUserInfo.mUsername, "card", "1");

        CardDualSyncEngine engine = new CardDualSyncEngine(context);
        assertTrue(engine.sync());
        assertEquals(1, engine.getRemoteVersion());

        // The version-0 cards are deleted locally so that only the pull can bring the changed card
        // back; it must return with the same guid and with type 2.
        cardsDao.deleteCards(cardsDao.getCardsByVersion(0));
        assertTrue(engine.pull(0));
        ArrayList<Card> pulled = cardsDao.getCardsByVersion(0);
        assertEquals(1, pulled.size());
        assertEquals(cards.get(0).getGuid(), pulled.get(0).getGuid());
        assertEquals(2, pulled.get(0).getType());
    }
}
