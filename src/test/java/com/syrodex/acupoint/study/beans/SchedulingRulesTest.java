package com.syrodex.acupoint.study.beans;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The spaced-repetition rules the study screens schedule cards and plans by. */
public class SchedulingRulesTest {

    @Test
    public void sm2IntervalsAndFactors() {
        Anki anki = Anki.getInstance();
        int today = anki.getCurDateTimestamp();
        // a forgotten card starts again tomorrow with the default factor
        assertEquals(1, anki.getDueInterval(5, 30, 1500, 0.0));
        assertEquals(Anki.FACTOR_VALUE_DEFAULT, anki.getFactor());
        assertEquals(today + 1, anki.getDueTime());
        // first and second repetitions use fixed intervals
        assertEquals(1, anki.getDueInterval(1, 0, 2500, 1.9));
        assertEquals(6, anki.getDueInterval(2, 1, 2500, 1.9));
        // later ones multiply by the new factor: q 4 keeps 2.5, q 3.5 lowers it, the floor is 1.3
        assertEquals(15, anki.getDueInterval(3, 6, 2500, 4));
        assertEquals(2500, anki.getFactor());
        assertEquals(14, anki.getDueInterval(3, 6, 2500, 3.5));
        assertEquals(2435, anki.getFactor());
        anki.getDueInterval(3, 6, 1300, 1.9);
        assertEquals(1300, anki.getFactor());
        // a first repetition keeps its own factor, not the last card's
        anki.getDueInterval(1, 0, 2500, 4);
        assertEquals(2500, anki.getFactor());
    }

    @Test
    public void planLengthByCardCountAndStrength() {
        assertEquals(3, DeckConfiguration.getDeckLeftDay(25, 10));
        assertEquals(1, DeckConfiguration.getDeckLeftDay(5, 10));
        assertEquals(1, DeckConfiguration.getDeckLeftDay(0, 0));
        assertEquals(1, DeckConfiguration.getDeckDuration(15, DeckConfiguration.STUDY_STRENGTH_CRAZY));
        assertEquals(10, DeckConfiguration.getDeckDuration(100, DeckConfiguration.STUDY_STRENGTH_REINFORCE));
        assertEquals(0, DeckConfiguration.getDeckDuration(100, DeckConfiguration.STUDY_STRENGTH_CUSTOM));
    }
}
