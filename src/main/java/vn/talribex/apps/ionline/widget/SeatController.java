/*
 * Binds one UserSit view to its StatusInfo model and three lists of CardLayout cards, keeping the
 * view's buttons, name, money and visibility in step with the model. The constructor routes
 * avatar, plus and frame clicks to listeners that forward to whatever SeatActionListener is set
 * later. getSitList selects a card list by type, and reset empties all three lists and resets the
 * cards. Static helpers find, remove and join cards by value, and translate values per location
 * through AppState.gameCache. Pending messages are parsed into a CardGroupList only while the seat
 * is active.
 */
package vn.talribex.apps.ionline.widget;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import vn.talribex.apps.ionline.registry.AppState;
import vn.talribex.apps.ionline.model.CardGroupList;
import vn.talribex.apps.ionline.model.CardRuleChecker;
import vn.talribex.apps.ionline.model.ItemMeta;
import vn.talribex.apps.ionline.model.StatusInfo;
import vn.talribex.apps.ionline.model.VersionInfo;

/**
 *  Seat controller
 */
public final class SeatController {

  private CardLayoutManager listener;
  public StatusInfo sitInfo;
  private CardGroupList pendingMessage;

  public UserSit sit;
  SeatActionListener actionListener;

  public MoneyPointWidget sitPanel;

  /**
   * Most lookups search mainSits, and getSitList returns it by default.
   */
  public List<CardLayout> mainSits;
  public List<CardLayout> secondarySits;
  public List<CardLayout> reservedSits;

  private CardRuleChecker cardStack;

  /**
   * Tạo đối tượng để kiểm soát ghế chơi.
   *
   * @param sit UserSit
   * @param code seat code
   */
  public SeatController(UserSit sit, int code) {
    // The seat code serves as both the StatusInfo name string and its code; code 0 marks an empty
    // seat (see isEmptySeat).
    this(sit, new StatusInfo(String.valueOf(code), code));
  }

  private SeatController(UserSit sit, StatusInfo info) {
    super();

    this.sitInfo = info;
    this.sit = sit;
    // The layout type equals the seat code, and SeatOptionClickListener later forwards it.
    this.sit.setLayoutType(sitInfo.getCode());

    // Avatar, plus and frame click listeners
    this.sit.setAvatarClickListener(new SeatJoinClickListener(this));
    this.sit.setPlusClickListener(new SeatStandClickListener(this));
    this.sit.setFrameClickListener(new SeatOptionClickListener(this));

    this.mainSits = new ArrayList<CardLayout>();
    this.secondarySits = new ArrayList<CardLayout>();
    this.reservedSits = new ArrayList<CardLayout>();
    cardStack = new CardRuleChecker();

    sit.cycleProgress.setListener(this);
  }

  public final void updateSeatStates() {
    // Eject shows when the seat is ready or has rank 1. Unlike setRank, rank 2 alone does not show
    // it here.
    boolean ejectVisible = sitInfo.isReady() || sitInfo.getRank() == 1;
    setButtons(ejectVisible, sitInfo.isReady());
  }

  private void setButtons(boolean ejectVisible, boolean ready) {
    // Writes ready back into the model before updating the view, so the model and view agree.
    sitInfo.setReady(ready);
    sit.setKeyVisible(ejectVisible, ready);
  }

  public final CardGroupList getPendingMessage() {
    return pendingMessage;
  }

  public final void setEndTime(long endTime) {
    sitInfo.setEndTime(endTime);
  }

  /**
   * Adds the given amount to the start time and optionally refreshes the balance.
   */
  public final void shiftStartTime(long startTime, boolean animate) {
    // The argument is a delta: a stored start time of 1000 with 250 passed in stores 1250, and
    // refreshBalance then shows it as the money value.
    startTime = sitInfo.getStartTime() + startTime;
    sitInfo.setStartTime(startTime);
    if(animate)
    {
      refreshBalance();
    }
  }

  public final void setAvatar(Bitmap avatarBitmap) {
    sit.setAvatar(avatarBitmap);
  }

  public final void setRank(int rank) {
    sitInfo.setRank(rank);
    // Rank 1 or 2 shows eject even when the seat is not ready.
    boolean ejectVisible = sitInfo.isReady() || sitInfo.getRank() == 1 || sitInfo.getRank() == 2;
    setButtons(ejectVisible, sitInfo.isReady());
  }

  /**
   * Set controller
   * @param listener
   */
  public final void setListener(CardLayoutManager listener) {
    this.listener = listener;
  }

  public final CardLayoutManager getListener() {
    return listener;
  }

  public final void setSelected(boolean selected) {
    sitInfo.setSelected(selected);
  }

  public final void refreshSitName() {
    // Sets the model name to its current value, then pushes it to the view's status line.
    String name = sitInfo.getName();
    sitInfo.setName(name);
    sit.setStatus(name);
  }

  public final void setSitStatus(boolean show) {
    sit.setStarCount(show, sitInfo.getLevel());
  }

  /**
   * Return if true is an empty seat. Otherwise returns false.
   *
   * @return true if an empty seat. false otherwise.
   */
  public final boolean isEmptySeat() {
    return sitInfo.getCode() == 0;
  }

  public final boolean isWaitingTurn() {
    // Waiting means not open and rank 2.
    return !sitInfo.isOpen() && sitInfo.getRank() == 2;
  }

  public final Point getLocationOnScreen() {
    Point pos = new Point();
    int[] coord = new int[2];
    // Coordinates come from getLocationInWindow, so they are relative to the window.
    sit.getLocationInWindow(coord);
    pos.x = coord[0];
    pos.y = coord[1];
    return pos;
  }

  public final void setPendingMessage(String message) {
    // An inactive seat or empty text is ignored, and any earlier pending message is kept.
    // Otherwise a freshly parsed list replaces it.
    if (sitInfo.isActive() && !TextUtils.isEmpty(message)) {
      CardGroupList messages = new CardGroupList();
      messages.parseGroups(message);
      pendingMessage = messages;
    }
  }

  public final void clearPending() {
    pendingMessage = null;
  }

  public final void setActionListener(SeatActionListener listener) {
    actionListener = listener;
  }

  public final CardRuleChecker getCardStack() {
    return cardStack;
  }

  /**
   * Returns the sit list for the given type.
   *
   * @param type list type
   * @return list of sits
   */
  public final List<CardLayout> getSitList(int type) {
    List<CardLayout> sits;
    // Returns the stored list itself, so callers change seat state directly. Type 1 and unknown
    // types fall back to mainSits, and type 3 depends on whether the seat is active.
    switch (type) {
      case 0:
        sits = mainSits;
        break;
      case 2:
        sits = secondarySits;
        break;
      case 3:
        sits = sitInfo.isActive() ? mainSits : reservedSits;
        break;
      case 4:
        sits = reservedSits;
        break;
      default:
        sits = mainSits;
        break;
    }
    return sits;
  }

  public final List<VersionInfo> getPlayingPlayers() {
    CardLayout temp;
    List<VersionInfo> players = new ArrayList<VersionInfo>();
    // Keeps only cards whose state reports verified, in mainSits order.
    for (CardLayout sit : mainSits) {
      temp = sit;
      VersionInfo player = temp.getCardState();
      if (player.isVerified()) {
        players.add(player);
      }
    }
    return players;
  }

  public final void setStatusText(boolean visible, String text) {
    sit.setStatusText(visible, text);
  }

  /**
   * An empty text leaves the status line as it is.
   */
  public final void setStatusText(String text) {
    if (!TextUtils.isEmpty(text)) {
      sit.setStatusText(false, text);
    }
  }

  public final void setSitVisible(boolean visible) {
    if (sit != null) {
      sit.setShown(visible);
      if(!visible) {
        String id = "invisible all sit: " + sit.getLayoutType();
      }
    }
  }

  public final void setSitClickable(boolean clickable) {
    sit.setGrayscale(clickable);
  }
  
  public final void refreshBalance() {
    sit.setMoney(sitInfo.getStartTime());
  }

  public final void reset() {
    // Empties every list and resets each removed card, then clears the rules, name, action state,
    // end time, panel and selection.
    recycleAll(mainSits);
    recycleAll(secondarySits);
    recycleAll(reservedSits);
    pendingMessage = null;
    cardStack.clearRuleSet();
    refreshSitName();
    setActionEnabled(false);
    setEndTime(0L);
    if(sitPanel != null)
    {
      sitPanel.reset();
    }
    setSelected(false);
  }

  /**
   * Reset seat.
   *
   * @param isMine
   */
  public final void resetSeat(boolean isMine) {
    // The owner gets the arrow and others get the plus button. The seat is hidden and made
    // non-clickable before the buttons are recomputed from the model.
    sit.setArrowVisible(isMine);
    sit.setPlusVisible(!isMine);
    sit.setSeatVisible(false, false);
    setSitClickable(false);
    updateSeatStates();
  }

  /**
   * Returns the index in mainSits of the first card with this value, or -1 if there is none; null
   * entries are skipped.
   */
  public final int indexOfSit(int playerId) {
    List<CardLayout> sits = mainSits;
    int size = sits.size();
    for(int i = 0; i < size; i++) {
      CardLayout temp = sits.get(i);
      if(temp != null && temp.getCardValue() == playerId) {
        return i;
      }
    }
    return -1;
  }

  public final void setActionEnabled(boolean enabled) {
    sit.setDimmed(enabled);
  }

  /**
   * Locks or unlocks the hand: a disabled card view gets no touch events.
   */
  public final void setInteractive(boolean interactive) {
    for (CardLayout card : mainSits) {
      card.setEnabled(interactive);
    }
  }

  /**
   * Returns null when mainSits is empty, but an empty array when cards exist and none is mirrored.
   * Values are translated through resolveCValue.
   */
  public final Integer[] collectAllIds(int location) {
    Integer[] cards = null;
    if (!mainSits.isEmpty()) {
      List<Integer> allCards = new ArrayList<Integer>();
      for (int i = 0; i < mainSits.size(); i++) {
        CardLayout sit = mainSits.get(i);
        if (sit.isMirrored()) { // only mirrored sits are collected
          allCards.add(Integer.valueOf(resolveCValue(location, sit.getCardValue())));
        }
      }

      cards = allCards.toArray(new Integer[allCards.size()]);
    }
    return cards;
  }

  /**
   * Returns null for null input and "" for an empty array; otherwise the values are
   * comma-separated with no trailing comma, so {3, 7} gives "3,7".
   */
  public final static String joinIds(Integer[] ids) {
    StringBuffer sb = null;
    if (ids != null) {
      int size = ids.length;
      sb = new StringBuffer();
      for (int i = 0; i < size; i++) {
        if (i != size - 1) {
          sb.append(ids[i] + ",");
        } else {
          sb.append(ids[i]);
        }
      }
    }
    return sb != null ? sb.toString() : null;
  }

  /**
   * Returns the first card with a matching value, or null. Entries must not be null, because each
   * one is dereferenced.
   */
  public final static CardLayout findSitById(List<CardLayout> sits, int userId) {
    for(CardLayout sit : sits) {
      if(sit.getCardValue() == userId) {
        return sit;
      }
    }
    return null;
  }

  /**
   *
   * @param userId
   */
  public final CardLayout findSitInMain(int userId) {
    for(CardLayout cardLayout : mainSits) {
      if(cardLayout.getCardValue() == userId) {
        return cardLayout;
      }
    }
    return null;
  }

  /**
   * Remove sit by id and return it.
   *
   * @param userId
   * @return CardLayout
   */
  public final static CardLayout removeSitById(List<CardLayout> sit, int userId) {
    // Iterator.remove keeps the loop valid while removing, and only the first match is taken out.
    for(Iterator<CardLayout> iterator = sit.iterator(); iterator.hasNext();) {
      CardLayout next = iterator.next();
      if(next.getCardValue() == userId) {
        iterator.remove();
        return next;
      }
    }
    return null;
  }

  public final static CardLayout removeSitByMapping(List<CardLayout> sit, int location, int playerId) {
    // Removes the first card holding either the mapped value or the raw id. If the cache maps 12
    // to count 40 at this location, whichever of 40 or 12 comes first is removed.
    int oppositeId = resolveBValue(location, playerId);
    for(Iterator<CardLayout> it = sit.iterator(); it.hasNext();) {
      CardLayout next = it.next();
      if(next.getCardValue() == oppositeId || next.getCardValue() == playerId) {
        it.remove();
        return next;
      }
    }
    return null;
  }

  /**
   * Bring sit to front.
   *
   * @param sits
   */
  public final static void bringAllToFront(List<CardLayout> sits) {
    for(CardLayout sit : sits) {
      sit.bringToFront();
    }
  }

  /**
   * Remove all cards for sit.
   *
   * @param sitList
   */
  public final static void recycleAll(List<CardLayout> sitList) {
    // Takes from the head until the list is empty and resets each non-null card; the caller's list
    // is emptied in place.
    while(sitList.size() > 0) {
      CardLayout temp = sitList.remove(0);
      if(temp != null) {
        temp.reset();
      }
    }
  }

  /**
   * Resolves a card value for the given location; returns it unchanged if no mapping exists.
   *
   * @param location location key
   * @param sit card value
   * @return resolved value
   */
  public final static int resolveCValue(final int location, final int sit) {
    int resolve = sit;
    // Looks up a per-location SparseArray keyed by card value. A missing location or value returns
    // the input unchanged.
    SparseArray<ItemMeta> cardSet = AppState.gameCache.get(location);
    if(cardSet != null) {
      ItemMeta card = cardSet.get(sit);
      if (card != null) {
        resolve = card.getIndex();
      }
    }
    return resolve;
  }

  /**
   * Same lookup as resolveCValue, but returns the entry's count instead of its index.
   */
  public final static int resolveBValue(final int location, final int sit) {
    int resolve = sit;
    SparseArray<ItemMeta> cardSet = AppState.gameCache.get(location);
    if(cardSet != null) {
      ItemMeta card = cardSet.get(sit);
      if (card != null) {
        resolve = card.getCount();
      }
    }
    return resolve;
  }
}
