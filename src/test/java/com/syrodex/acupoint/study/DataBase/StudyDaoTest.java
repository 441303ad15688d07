/*
 * Exercises the study DAOs and VersionBL directly against a database seeded with a three-card
 * using deck before each test. The tests change card rows through updateCards and read back
 * counts, due lists and learned records. They also change deck plans and study days through
 * DeckDao, raise versions kept per user and table, and store special reviews and cached notes to
 * check how each is filtered. Every expected number rests on the seed of three names on the deck
 * DECK.
 */
package com.syrodex.acupoint.study.DataBase;

import static com.syrodex.acupoint.study.StudyFixtures.DECK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.syrodex.acupoint.study.StudyFixtures;
import com.syrodex.acupoint.study.StudyService.VersionBL;
import com.syrodex.acupoint.study.beans.Anki;
import com.syrodex.acupoint.study.beans.Card;
import com.syrodex.acupoint.study.beans.SpecialReview;
import com.welnenix.yangsheng.model.NoteBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StudyDaoTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StudyFixtures.seedUsingDeck(context, "合谷", "曲池", "足三里");
    }

    @Test
    public void deckNotesAndCardsAreStoredAndCountedThroughTheDeck() {
        DeckDao deckDao = new DeckDao(context);
        CardsDao cardsDao = new CardsDao(context);
        // setUp makes the seeded deck the using one.
        assertEquals(DECK, deckDao.getUsingDeckID());
        // Note 2 belongs to the second seeded name, and its first answer is built from that name.
        assertEquals("曲池的位置", new NotesDao(context).getNoteById(2).getAnswers().get(0));
        assertEquals(3, cardsDao.getCardsNumByDeckId(DECK));
        // Asking for 2 returns only 2 of the 3 new cards, because the size caps the list.
        assertEquals(2, cardsDao.getTodayStudyCardList(DECK, 2).size());

        // the first card is answered: a review card due today with one lapse
        ArrayList<Card> cards = cardsDao.getTodayStudyCardList(DECK, 1);
        Card card = cards.get(0);
        card.setType(2);
        card.setLapses(1);
        card.setDue(Anki.getInstance().getCurDateTimestamp());
        cardsDao.updateCards(cards);

        // After the update, 2 cards still need study and 1 is due today, and the highest card
        // version reads 1.
        assertEquals(2, cardsDao.getNeedStudyCardsNumInDeck(DECK));
        assertEquals(1, cardsDao.getTodayDueCardList(DECK).size());
        assertEquals(1, cardsDao.getMaxVersion());
        // The learned record carries the card's name and counts its one lapse as one wrong time.
        assertEquals("合谷", cardsDao.getAllLearnedRecord(DECK).get(0).getName());
        assertEquals(1, cardsDao.getAllLearnedRecord(DECK).get(0).getWrongTimes());
    }

    @Test
    public void learningCardsFillASessionUpToItsSize() {
        CardsDao cardsDao = new CardsDao(context);
        // All three cards become type 1, and the session list still holds at most the number asked
        // for.
        ArrayList<Card> cards = cardsDao.getTodayStudyCardList(DECK, 3);
        for (Card card : cards) {
            card.setType(1);
        }
        cardsDao.updateCards(cards);
        assertEquals(2, cardsDao.getTodayStudyCardList(DECK, 2).size());
        assertEquals(1, cardsDao.getTodayStudyCardList(DECK, 1).size());
    }

    @Test
    public void deckStrengthAndStudyDaysFollowTheChosenPlan() {
        DeckDao deckDao = new DeckDao(context);
        // A third argument of 3 gives 30 strength days; 4 gives 20.
        deckDao.saveNewDeckInfo(DECK, DECK, 3, 0);
        assertEquals(30, deckDao.getDeckStudyStrengthDay(DECK));
        deckDao.saveNewDeckInfo(DECK, DECK, 4, 0);
        assertEquals(20, deckDao.getDeckStudyStrengthDay(DECK));

        // With 2 days left, adding one study day leaves 1 left and brings the total to 1.
        deckDao.updateDeckLeftNumAndDays(DECK, 3, 2);
        deckDao.addUsingDeckStudyDays();
        assertEquals(1, deckDao.getUsingDeckLeftDays());
        assertEquals(1, deckDao.getUsingDeckTotalStudyDays());
    }

    @Test
    public void versionsAndSpecialReviewsAreKeptPerKey() {
        VersionBL versions = new VersionBL(context);
        // No version exists before the first increase; that increase makes it 1 and the second
        // returns 2.
        assertNull(versions.getLastVersion("10001", "card"));
        versions.increaseVersion("10001", "card");
        assertEquals(2, versions.increaseVersion("10001", "card"));
        // The stored version comes back as a string.
        assertEquals("2", versions.getLastVersion("10001", "card").getVersion());
        // Another user id has its own version, so none is found for it.
        assertNull(versions.getLastVersion("10002", "card"));

        SpecialReviewDao reviews = new SpecialReviewDao(context);
        SpecialReview review = new SpecialReview();
        review.setDeck_id(201);
        review.setNote_id(1);
        reviews.insertOrReplaceBySql(Collections.singletonList(review));
        // A new row counts as pending; once updated to STATUS_FINISHED it no longer counts.
        assertEquals(1, reviews.getReviewCountByDeckID(201));
        review.setStatus(SpecialReview.STATUS_FINISHED);
        List<SpecialReview> done = Collections.singletonList(review);
        reviews.updateSpecialReviewStatus(done);
        assertEquals(0, reviews.getReviewCountByDeckID(201));
    }

    @Test
    public void cachedNotesAreKeptPerTableAndTargetType() {
        NoteCacheDao cache = new NoteCacheDao(context);
        NoteBean onAcupoint = new NoteBean();
        onAcupoint.setId("7");
        onAcupoint.setTarget_type("xw");
        onAcupoint.setTarget_id("1");
        onAcupoint.setSort_weight("50");
        onAcupoint.setContent("old");
        NoteBean onMeridian = new NoteBean();
        onMeridian.setId("8");
        onMeridian.setTarget_type("jingluo");
        onMeridian.setTarget_id("1");
        onMeridian.setSort_weight("60");
        // Both notes are inserted with the xw type argument, but only the one whose own target
        // type is xw comes back below.
        cache.insertAll(NoteCacheDao.SELECTED_NOTE, Arrays.asList(onAcupoint, onMeridian), "xw");
        onAcupoint.setContent("new");
        // replace overwrites the stored row of note 7, so the list below still holds one note with
        // the new content.
        cache.replace(NoteCacheDao.SELECTED_NOTE, onAcupoint);

        List<NoteBean> notes = cache.getNoteList(NoteCacheDao.SELECTED_NOTE, NoteCacheDao.TARGET_ID, "1", NoteCacheDao.SORT_WEIGHT, "xw");
        assertEquals(1, notes.size());
        assertEquals("new", notes.get(0).getContent());
        // MINE_NOTE is a separate table, so nothing stored in SELECTED_NOTE shows there.
        assertEquals(0, cache.getNoteList(NoteCacheDao.MINE_NOTE, NoteCacheDao.TARGET_ID, "1", NoteCacheDao.SORT_WEIGHT, "xw").size());
        // Deleting by target id 1 also clears the jingluo note that shares that id.
        cache.deleteNote(NoteCacheDao.SELECTED_NOTE, NoteCacheDao.TARGET_ID, "1");
        assertEquals(0, cache.getNoteList(NoteCacheDao.SELECTED_NOTE, NoteCacheDao.TARGET_ID, "1", NoteCacheDao.SORT_WEIGHT, "jingluo").size());
    }
}
