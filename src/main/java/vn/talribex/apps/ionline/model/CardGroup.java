/*
 * Parses one group from text shaped "id::plan#plan#..." into an id and a list of PlanList objects,
 * each of which parses its own token. findCard looks a plan up by code, while getFirstCardItems
 * and toString work from the first plan alone.
 */
package vn.talribex.apps.ionline.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A group id with its list of plans, parsed from a compact text format.
 */
public final class CardGroup {

  private int id;
  private List<PlanList> cards = new ArrayList<PlanList>();

  public final int getId() {
    return id;
  }

  public final void parseCards(String params) {
    if (!TextUtils.isEmpty(params)) {
      String[] tokens = params.split("::");
      // Input without a "::" separator leaves the id and the list unchanged.
      if (tokens != null && tokens.length > 1) {
        // A non-numeric id makes Integer.parseInt throw NumberFormatException out of this method;
        // "7::a#b" gives id 7 and two plans built from "a" and "b".
        id = Integer.parseInt(tokens[0]);
        tokens = tokens[1].split("#");
        if (tokens != null && tokens.length > 0) {
          for (String token: tokens) {
            PlanList cs = new PlanList();
            cs.parse(token);
            addCard(cs);
          }
        }
      }
    }
  }

  public final void addCard(PlanList list) {
    // Recreates the list if it was nulled, so adding never meets a null list.
    if (cards == null) {
      cards = new ArrayList<PlanList>();
    }
    cards.add(list);
  }

  public final void setId(int id) {
    this.id = id;
  }

  public final List<PlanList> getCards() {
    return cards;
  }

  public final PlanList findCard(int plid) {
    if (cards != null) {
      for (PlanList pl: cards) {
        // Returns the first plan with a matching code, so later duplicates are never reached.
        if (pl.getCode() == plid) {
          return pl;
        }
      }
    }
    return null;
  }

  /**
   * Returns the items of the first plan, or an empty list when there is none.
   */
  public final List<VersionInfo> getFirstCardItems() {
    List<VersionInfo> list;
    try {
      // An empty plan list throws here and the catch turns it into a new empty list.
      list = cards.get(0).getItems();
    } catch (Exception e) {
      list = new ArrayList<VersionInfo>();
    }
    return list;
  }

  @Override
  public final String toString() {
    if (cards != null && cards.size() > 0) {
      String value = "[";
      for (VersionInfo vi: cards.get(0).getItems()) {
        // Two first-plan items of major 1 and 2 print "[1,2,]", keeping the trailing comma.
        value += vi.getMajor() + ",";
      }
      value += "]";
      return value;
    }
    return super.toString();
  }
}
