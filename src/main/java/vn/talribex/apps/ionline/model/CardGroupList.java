package vn.talribex.apps.ionline.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Container for multiple card groups parsed from a compact text format.
 */
public final class CardGroupList {

  private List<CardGroup> groups = new ArrayList<CardGroup>();

  public final List<CardGroup> getGroups() {
    return groups;
  }

  /**
   * Parses card group data from a compact text format.
   *
   * @param params compact string with hyphen-delimited groups
   */
  public final void parseGroups(String params) {
    // Null params throws. Each hyphen piece becomes a group, even an empty one; groups are
    // appended, so repeated calls accumulate.
    String[] tokens = params.split("-");
    if (tokens != null && tokens.length > 0) {
      for (String token: tokens) {
        CardGroup g = new CardGroup();
        g.parseCards(token);
        if (groups == null) {
          groups = new ArrayList<CardGroup>();
        }
        groups.add(g);
      }
    }
  }
}
