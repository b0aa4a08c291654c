/*
 * Decides whether a played hand satisfies any card range of the current CardFilter and hands back
 * the matching array. resolve sorts both candidate arrays, walks the ranges in order and returns
 * at the first range whose name-selected test passes. The private matchers check hand size,
 * whether the highest card lies in the range, and equal or consecutive ranks, where a card's rank
 * is its value divided by 10. resolve needs a filter set through setRuleSet beforehand.
 */
package vn.talribex.apps.ionline.model;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import vn.talribex.apps.ionline.handler.card.CardFilter;
import vn.talribex.apps.ionline.handler.card.CommandRange;

/**
 * Checks played cards against the card ranges of a rule set.
 */
public final class CardRuleChecker {

  private CardFilter ruleSet = null;

  public final CardFilter getRuleSet() {
    return ruleSet;
  }

  public final void setRuleSet(CardFilter ruleSet) {
    this.ruleSet = ruleSet;
  }

  /**
   * Checks the cards against the rule set.
   *
   * @return kq1 or kq2 when a range matches, otherwise null
   */
  public final Integer[] resolve(Integer[] kq1, Integer[] kq2) {
    Integer[] rc = null;
    CardFilter rs = this.ruleSet;
    if (kq1 != null) {
      CommandRange[] ranges = rs.getRanges();
      Integer[] ids = rs.getIds();
      // The filter's id count, or the size of kq1 when it has no ids, is the hand size the named
      // pair and straight tests require.
      Integer length = ids != null ? ids.length : kq1.length;
      if (ranges != null) {
        // Arrays.asList writes through, so sorting also reorders the caller's kq1 and kq2 arrays
        // in place; kq2 must be non-null.
        List<Integer> plays1 = Arrays.asList(kq1);
        Collections.sort(plays1);
        List<Integer> plays2 = Arrays.asList(kq2);
        Collections.sort(plays2);
        int n1 = plays1.size();
        int n2 = plays2.size();
        for (CommandRange r: ranges) {
          boolean ok = false;
          if (r.getName().equals(CardFilter.MATCH_EXACTLY)) {
            // A lone card passes when its value lies in the inclusive range [min, max].
            ok = (n1 == 1) & plays1.get(0) >= r.getMin();
            ok &= (plays1.get(0) <= r.getMax());
            if (ok) {
              return kq1;
            }

          } else if (r.getName().equals(CardFilter.MATCH_INCLUDE)) {
            // MATCH_INCLUDE accepts any pattern; its pair test also needs the range minimum itself
            // among the cards and uses the hand's own size, ignoring the filter's id count.
            boolean isBO = plays1.contains(r.getMin()) && matchesPairs(n1, r, plays1, n1);
            boolean isSanh = matchesStraight(n1, r, plays1, n1);
            boolean is3DT = matchesThreePairs(r, plays1, n1);
            boolean is4DT = matchesFourPairs(r, plays1, n1);
            boolean isTu = matchesQuad(r, plays1, n1);
            if (isBO || isSanh || is3DT || is4DT || isTu) {
              return kq1;
            }
          } else if (r.getName().equals(CardFilter.TYPE_BO)) {
            if (matchesPairs(length, r, plays1, n1)) {
              return kq1;
            }
          } else if (r.getName().equals(CardFilter.TYPE_SANH)) {
            if (matchesStraight(length, r, plays1, n1)) {
              return kq1;
            }
          } else if (r.getName().equals(CardFilter.TYPE_SANH2)) {
            // Only TYPE_SANH2 tests kq2 and returns it; every other branch tests and returns kq1.
            if (matchesStraight(length, r, plays2, n2)) {
              return kq2;
            }
          } else if (r.getName().equals(CardFilter.TYPE_3DT)) {
            if (matchesThreePairs(r, plays1, n1)) {
              return kq1;
            }
          } else if (r.getName().equals(CardFilter.TYPE_4DT)) {
            if (matchesFourPairs(r, plays1, n1)) {
              return kq1;
            }
          } else if (r.getName().equals(CardFilter.TYPE_TU)) {
            if (matchesQuad(r, plays1, n1)) {
              return kq1;
            }
          }
        }
      }
    }
    // rc is never assigned, so a null kq1, a filter without ranges or no passing range all yield
    // null.
    return rc;
  }

  private static boolean matchesQuad(CommandRange range, List<Integer> cards, int len) {
    boolean ok = false;
    // Four cards of one rank pass if the highest value is in range; 50,51,52,53 all have rank 5.
    if (len == 4) {
      ok = true;
      int tail = cards.get(len - 1);
      ok = ok & (tail <= range.getMax());
      ok = ok & (tail >= range.getMin());
      for (int j = 1; j < len; j++) {
        int pj = cards.get(j);
        int pjm1 = cards.get(j - 1);
        ok = ok & (pj / 10 == pjm1 / 10);
      }
    }
    return ok;
  }

  private static boolean matchesThreePairs(CommandRange range, List<Integer> cards, int len) {
    boolean ok = false;
    if (len == 6) {
      ok = true;
      int tail = cards.get(len - 1);
      ok = ok & (tail <= range.getMax());
      ok = ok & (tail >= range.getMin());
      int plids[] = new int[len];
      for (int j = 0; j < len; j++) {
        plids[j] = cards.get(j) / 10;
      }
      ok = ok & (plids[0] == plids[1]);
      ok = ok & (plids[2] == plids[3]);
      ok = ok & (plids[4] == plids[5]);
      // The three pairs' ranks must rise by one: 30,31,40,41,50,51 gives ranks 3,3,4,4,5,5 and
      // passes when 51 is in range.
      ok = ok & ((plids[3] == plids[1] + 1) & (plids[5] == plids[3] + 1));
    }
    return ok;
  }

  private static boolean matchesFourPairs(CommandRange range, List<Integer> cards, int len) {
    boolean ok = false;
    if (len == 8) {
      ok = true;
      int tail = cards.get(len - 1);
      ok = ok & (tail <= range.getMax());
      ok = ok & (tail >= range.getMin());
      int plids[] = new int[len];
      for (int j = 0; j < len; j++) {
        plids[j] = cards.get(j) / 10;
      }
      ok = ok & (plids[0] == plids[1]);
      ok = ok & (plids[2] == plids[3]);
      ok = ok & (plids[4] == plids[5]);
      ok = ok & (plids[6] == plids[7]);
      // Same rule as three pairs extended to four consecutive ranks over eight cards.
      ok = ok & ((plids[3] == plids[1] + 1) & (plids[5] == plids[3] + 1) & (plids[7] == plids[5] + 1));
    }
    return ok;
  }

  private static boolean matchesPairs(Integer length, CommandRange range, List<Integer> cards, int len) {
    boolean ok = false;
    // Singles, pairs or triples: the hand size must equal length and be at most 3, and a single
    // needs only its value in range.
    if (length == len && len <= 3) {
      ok = true;
      int tail = cards.get(len - 1);
      ok = ok & (tail <= range.getMax());
      ok = ok & (tail >= range.getMin());
      if (len == 1) return ok;
      for (int j = 1; j < len; j++) {
        int pj = cards.get(j);
        int pjm1 = cards.get(j - 1);
        ok = ok & (pj / 10 == pjm1 / 10);
      }
    }
    return ok;
  }

  private static boolean matchesStraight(Integer length, CommandRange range, List<Integer> cards, int len) {
    boolean ok = false;
    if (length == len && len >= 3) {
      ok = true;
      // Each sorted card's rank must be exactly one above the previous, so 32,41,53 (ranks 3,4,5)
      // passes and any repeated rank fails.
      int pjm1 = cards.get(0) / 10;
      for (int j = 1; j < len; j++) {
        int pj = cards.get(j) / 10;
        ok = ok & (pj == pjm1 + 1);
        pjm1 = pj;
      }
      int tail = cards.get(len - 1);
      ok = ok & (tail <= range.getMax());
      ok = ok & (tail >= range.getMin());
    }
    return ok;
  }

  public final void clearRuleSet() {
    this.ruleSet = null;
  }
}
