/*
 * Checks CardRuleChecker.resolve on one rule set for each combo type. Each case either returns the
 * selection sorted ascending or returns null. Ranks come from value / 10, so 30 and 31 are a pair
 * of rank 3.
 */
package vn.talribex.apps.ionline.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.talribex.apps.ionline.handler.card.CardFilter;

/**
 * The client's own check of a selection against the combos the server allows; a card's rank is
 * its value / 10.
 */
@RunWith(RobolectricTestRunner.class)
public class CardRuleCheckerTest {
    /**
     * Builds a checker on the given ids and ranges, and resolves the cards with an empty second
     * set.
     */
    private static Integer[] play(String ids, String ranges, Integer... cards) {
        CardRuleChecker checker = new CardRuleChecker();
        checker.setRuleSet(new CardFilter(ids, ranges));
        return checker.resolve(cards, new Integer[0]);
    }

    @Test
    public void pairsNeedOneRankTheIdCountAndTheTopInRange() {
        // 31 and 30 share rank 3, there are two ids for two cards, and the top card 31 lies in
        // 31..40.
        assertArrayEquals(new Integer[] {30, 31}, play("1,2", "BO:31:40", 31, 30));
        // Ranks 3 and 4 differ.
        assertNull(play("1,2", "BO:31:40", 30, 40));
        // Three ids but two cards.
        assertNull(play("1,2,3", "BO:31:40", 30, 31));
        // The top card 31 is below the minimum of 50.
        assertNull(play("1,2", "BO:50:60", 30, 31));
        // A single card, 52, passes a BO range that has only a minimum, 40.
        assertArrayEquals(new Integer[] {52}, play("1", "BO:40", 52));
    }

    @Test
    public void straightsPairRunsAndFours() {
        // Ranks 3, 4 and 5 run on, whatever the order given.
        assertArrayEquals(new Integer[] {31, 42, 53}, play("1,2,3", "SANH:0", 53, 31, 42));
        // 42 and 43 repeat rank 4, so the run breaks.
        assertNull(play("1,2,3", "SANH:0", 31, 42, 43));
        assertArrayEquals(new Integer[] {30, 31, 40, 41, 50, 51}, play(null, "3DT:0", 51, 50, 41, 40, 31, 30));
        // Ranks 3, 4, 6: the gap at 5 breaks the pair run.
        assertNull(play(null, "3DT:0", 30, 31, 40, 41, 60, 61));
        assertArrayEquals(new Integer[] {30, 31, 40, 41, 50, 51, 60, 61},
                play(null, "4DT:0", 30, 31, 40, 41, 50, 51, 60, 61));
        // Four cards of rank 5, with top 53 within the maximum of 60.
        assertArrayEquals(new Integer[] {50, 51, 52, 53}, play(null, "TU:0:60", 53, 50, 52, 51));
        // The top card 53 is above the maximum of 52.
        assertNull(play(null, "TU:0:52", 50, 51, 52, 53));
    }

    @Test
    public void exactlyIncludeAndTheSecondSet() {
        assertArrayEquals(new Integer[] {25}, play(null, "exactly:20:29", 25));
        // 30 lies outside 20..29.
        assertNull(play(null, "exactly:20:29", 30));
        // include: any combo holding the range's minimum card, or a straight.
        assertArrayEquals(new Integer[] {20, 21}, play(null, "include:20", 21, 20));
        // Neither 31 nor 30 is the minimum card 20.
        assertNull(play(null, "include:20", 31, 30));
        // A straight passes even without 20.
        assertArrayEquals(new Integer[] {31, 42, 53}, play(null, "include:20", 31, 42, 53));
        // The first matching range decides; SANH2 checks and returns the second set.
        CardRuleChecker checker = new CardRuleChecker();
        checker.setRuleSet(new CardFilter("1,2,3", "BO:0,SANH2:0"));
        Integer[] second = {42, 31, 53};
        // BO fails on 10, 20, 30, which have three ranks, so SANH2 checks the second set and
        // returns it sorted.
        assertArrayEquals(new Integer[] {31, 42, 53}, checker.resolve(new Integer[] {10, 20, 30}, second));
        // A null first selection gives null, even with a valid second set.
        assertNull(checker.resolve(null, second));
    }
}
