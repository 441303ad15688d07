/*
 * Builds study-database test data through the real DAOs. resetStudyDb clears the database helper's
 * singleton by reflection, and note and deck fill every field from their arguments, so tests can
 * predict values such as the guid "note3" for id 3. seedUsingDeck calls resetStudyDb first and
 * then saves one deck with status 1, the notes, the deck-to-note relation pairs and one card per
 * note, in that order. Each name at index i becomes note id i + 1, and its relation and card point
 * at that same id.
 */
package com.syrodex.acupoint.study;

import android.content.Context;

import com.syrodex.acupoint.study.DataBase.CardsDao;
import com.syrodex.acupoint.study.DataBase.DeckDao;
import com.syrodex.acupoint.study.DataBase.NotesDao;
import com.syrodex.acupoint.study.DataBase.RelationDao;
import com.syrodex.acupoint.study.DataBase.StudyDBHelper;
import com.syrodex.acupoint.study.beans.Card;
import com.syrodex.acupoint.study.beans.Deck;
import com.syrodex.acupoint.study.beans.DeckConfiguration;
import com.syrodex.acupoint.study.beans.Note;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Test data of the study tab: the using deck 101 with acupoint notes 1..n, each with a new card. */
public final class StudyFixtures {
    /**
     * Id of the seeded deck, and the first element of every relation pair that seedUsingDeck
     * writes.
     */
    public static final int DECK = 101;

    private StudyFixtures() {
    }

    /** study.db's helper is a singleton: each test's application gets a fresh one. */
    public static void resetStudyDb() throws Exception {
        // The field is looked up by name, so if it is renamed getDeclaredField throws
        // NoSuchFieldException and every test that resets the database fails.
        Field instance = StudyDBHelper.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        // For a static field the receiver argument is ignored, so passing null as both receiver
        // and value clears the shared instance.
        instance.set(null, null);
    }

    public static Note note(int id, String name) {
        Note note = new Note();
        note.setId(id);
        note.setGuid("note" + id);
        note.setName(name);
        note.setTarget_type("xw");
        note.setTarget_id(id);
        note.setType("text");
        note.setDesc(name + "的主治");
        note.setTip(name + "的取穴");
        note.setRightAnswer(1);
        // The answers are copied into an ArrayList because Arrays.asList returns a fixed-size list
        // that could not be added to or removed from.
        note.setAnswers(new ArrayList<>(Arrays.asList(name + "的位置", "别处", "另一处")));
        note.setDetail("https://api.vendor-main.example/v2/acupoint/info/head?id=" + id);
        note.setShow_name(1);
        return note;
    }

    public static Deck deck(int id, String name, int status) {
        Deck deck = new Deck();
        deck.setId(id);
        deck.setGuid("deck" + id);
        deck.setName(name);
        deck.setDesc(name);
        deck.setLevel(1);
        deck.setStatus(status);
        deck.setStrength(2);
        deck.setStrengthDay(20);
        deck.setMaxSize(20);
        deck.setConfiguration(new DeckConfiguration());
        return deck;
    }

    /** A fresh study.db holding the using deck with one new card per named acupoint. */
    public static void seedUsingDeck(Context context, String... names) throws Exception {
        // Resetting first means each seed builds on a fresh helper rather than on the previous
        // test's database.
        resetStudyDb();
        new DeckDao(context).save(Collections.singletonList(deck(DECK, "常用穴位入门", 1)));
        List<Note> notes = new ArrayList<>();
        List<int[]> relations = new ArrayList<>();
        List<Card> cards = new ArrayList<>();
        // For example, names ("A", "B") give notes 1 and 2, the relations {101, 1} and {101, 2},
        // and the cards card1 with nid 1 and card2 with nid 2; an empty names array saves only the
        // deck.
        for (int i = 0; i < names.length; i++) {
            notes.add(note(i + 1, names[i]));
            relations.add(new int[]{DECK, i + 1});
            // Only guid and nid are set, and every other card field keeps the Card defaults.
            Card card = new Card();
            card.setGuid("card" + (i + 1));
            card.setNid(i + 1);
            cards.add(card);
        }
        new NotesDao(context).insertOrReplaceBySql(notes);
        new RelationDao(context).insertOrIgnoreBySql(relations);
        new CardsDao(context).insertBySql(cards, false);
    }
}
