/*
 * Lays out, drags and animates the card views of a card table held in a RelativeLayout.
 * createCards builds one shared CardLayout view per AppState.bitmapCache key, and later code finds
 * these views by the face name that AppState.gameCache gives for a card value. Hands are arranged
 * in four steps: card views are collected into a CardGroup keyed by each card's state, a centred
 * run of overlapping positions is worked out from the seat's model metrics, each view is moved
 * there, and the new order is written back into the seat's list. A condensed mode instead stacks
 * up to three recent rows in the table centre and keeps them in the shared history. Touches on
 * bound cards pass through onTouch, which tracks one pointer and hands events to the subclass's
 * onDragTouch; dragCard reorders the seat's main list while a card is dragged, and settleCard lays
 * out the rest around it.
 */
package vn.talribex.apps.ionline.layout;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import vn.talribex.apps.ionline.model.CardGroup;
import vn.talribex.apps.ionline.model.ItemMeta;
import vn.talribex.apps.ionline.model.PlanList;
import vn.talribex.apps.ionline.model.VersionInfo;
import vn.talribex.apps.ionline.registry.AppState;
import vn.talribex.apps.ionline.widget.CardLayout;
import vn.talribex.apps.ionline.widget.SeatController;

/**
 * Abstract in-game view container that manages card and slot view layout.
 * Provides methods for arranging, dragging, settling, and animating
 * playing cards.
 *
 * <p>Subclasses must implement {@link #onDragTouch(View, MotionEvent)} to
 * handle touch interactions.
 */
public abstract class InGameLayout extends BaseLayout implements View.OnTouchListener {
    protected boolean locked = false;

    /**
     * Touch event offset from the view's left and top edge (used during drag).
     */
    protected int offsetX, offsetY;

    protected boolean enabled = true;

    protected long lastTime = 0;

    /**
     * History of card rows shown by the stacked layout, at most three rows.
     */
    private Vector<Vector<VersionInfo>> history = new Vector<Vector<VersionInfo>>();

    /**
     * Map of label / indicator view keys to their layout Views.
     */
    private Map<String, View> labelViews = new HashMap<String, View>(12);

    /**
     * Slot views currently shown, keyed by seat position.
     */
    private Map<Integer, View> activeViews = new HashMap<Integer, View>(4);

    /**
     * Map of card name keys to their {@link CardLayout} view instances.
     */
    protected Map<String, CardLayout> cardViews = new HashMap<String, CardLayout>(53);

    /**
     * The current active touch pointer ID.
     */
    int activePointer;

    /**
     * Whether any touch is currently active.
     */
    boolean touchActive = false;

    /**
     * Creates a new InGameLayout.
     *
     * @param context the Android context
     */
    public InGameLayout(Context context) {
        super(context);
    }

    /**
     * Creates a new InGameLayout from an XML layout.
     *
     * @param context the Android context
     * @param attrs   the attribute set from XML
     */
    public InGameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Creates a new InGameLayout from an XML layout with a default style.
     *
     * @param context  the Android context
     * @param attrs    the attribute set from XML
     * @param defStyle the default style resource ID
     */
    public InGameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Creates a new {@link CardGroup} aggregation from a list of card views.
     * Each card's state determines the group it belongs to.
     *
     * @param cardLayoutObjects the list of CardLayout views to group
     * @param groupId          the group identifier for the resulting CardGroup
     * @return a new CardGroup populated with all the input cards
     */
    private static CardGroup groupCards(List<CardLayout> cardLayoutObjects,
                                        int groupId) {
        // The group id set here is what arrangeGroupsFull later uses to pick the seat's card list
        // and the model metrics, so callers choose the target row by this number.
        CardGroup group = new CardGroup();
        group.setId(groupId);
        for (CardLayout cardLayoutObject : cardLayoutObjects) {
            VersionInfo cardState = cardLayoutObject
                    .getCardState();
            int state = cardState.getState();
            // Cards are bucketed by the integer from getCardState().getState(). findCard returns
            // the list already holding that state, or null, in which case a new list is appended
            // to the group. For card states [1, 1, 3] the group ends with two lists, the first
            // holding two states and the second one.
            PlanList planList = group.findCard(state);
            if (planList == null) {
                planList = new PlanList(state,
                        new ArrayList<VersionInfo>());
                group.addCard(planList);
            }
            planList.addItem(cardState);
        }
        return group;
    }

    /**
     * Arranges card groups and notifies the callback when done.
     *
     * @param seat          {@link SeatController} whose hand is being arranged
     * @param cardGroup     the group of cards to arrange
     * @param isCondensed    if {@code true}, arrange in condensed/stacked style
     * @param callback      the callback to receive layout completion events
     */
    private void layoutGroups(SeatController seat, CardGroup cardGroup,
                              boolean isCondensed, GameEventListener callback) {
        // Always passes notify true and goes through layoutGroupsDeferred, so the move is animated
        // and the callback is told about start and finish.
        layoutGroupsDeferred(seat, cardGroup, isCondensed, true, callback);
    }

    /**
     * Arranges card groups, optionally notifying the callback.
     *
     * @param seat          {@link SeatController} whose hand is being arranged
     * @param cardGroup     the group of cards to arrange
     * @param isCondensed    if {@code true}, arrange in condensed/stacked style
     * @param notify        whether to notify the callback
     * @param callback      the callback to receive layout completion events
     */
    private void layoutGroupsDeferred(SeatController seat, CardGroup cardGroup,
                                      boolean isCondensed, boolean notify, GameEventListener callback) {
        // Forwards with newContext false and animated false. Cards missing from the seat's list
        // for the group are therefore skipped, and the z-order step uses the seat-code branch.
        arrangeGroupsFrom(seat, cardGroup, null, false, isCondensed, notify, false,
                callback);
    }

    /**
     * Arranges the previous two groups of cards in addition to the current group,
     * up to 3 rows.
     *
     * @param cardGroup the current card group to add to history
     * @param callback  the callback for animation events
     * @param notify    whether to animate and notify the callback
     * @return {@code true} if an exception occurred
     */
    private boolean layoutStacked(CardGroup cardGroup,
                                  GameEventListener callback, boolean notify) {
        // result stays true only when an exception aborts the layout; the normal path returns
        // false. arrangeGroupsFull uses that false to skip its own onFinish, because this method
        // has already arranged completion.
        boolean result = true;
        try {
            // The vertical centre leaves out a bottom band of height getLayy74(), so the rows sit
            // in the middle of the area above it.
            int centerX = screen.getScreenLongSide() / 2, centerY = (int) ((screen
                    .getScreenShortSide() - screen.getLayy74()) / 2f);
            vn.talribex.apps.ionline.model.CardLayout cardMetrics = new vn.talribex.apps.ionline.model.CardLayout(
                    this.screen);
            // Card size comes from the model metrics for this group id in condensed mode with no
            // seat, not from the screen's default card size.
            cardMetrics.layout(null, cardGroup.getId(), true);
            // Cards in a row overlap by two thirds of a width, and rows by half a height. For
            // cardWidth 90 and cardHeight 120, colSpacing is 30 and rowSpacing is 60.
            int cardWidth = cardMetrics.getCardWidth(), cardHeight = cardMetrics
                    .getCardHeight(), rowSpacing = cardHeight / 2, colSpacing = cardWidth / 3;
            // Every list of the group is flattened, in order, into one new row that becomes the
            // newest history entry.
            Vector<VersionInfo> currentRow = new Vector<VersionInfo>();
            for (int i = 0; i < cardGroup.getCards().size(); i++) {
                PlanList planList = cardGroup.getCards().get(i);
                List<VersionInfo> versionInfos = planList.getItems();
                for (int j = 0; j < versionInfos.size(); j++) {
                    VersionInfo versionInfo = versionInfos.get(j);
                    currentRow.add(versionInfo);
                }
            }
            // History holds at most three rows. Before a fourth is added, the views of the oldest
            // row are reset and the row is dropped, so its cards leave the stack.
            if (history.size() == 3) {
                for (VersionInfo versionInfo : history.get(0)) {
                    this.viewForCard(versionInfo).reset();
                }
                history.remove(0);
            }
            history.add(currentRow);
            int historySize = history.size();
            for (int index = 0; index < historySize; index++) {
                Vector<VersionInfo> previousRow = history.get(index);
                int posY = (int) (centerY - cardHeight / 2f - (index - 1)
                        * rowSpacing);
                // Centres the row on centerX, since its span is (n - 1) * colSpacing + cardWidth.
                // With four cards, colSpacing 30, cardWidth 90 and centerX 400, the span is 180,
                // so the row starts at 310 and the cards land at 310, 340, 370 and 400.
                int posX = (int) (centerX - ((previousRow.size() - 1) * colSpacing + cardWidth)
                        / 2f);
                // One row is centred vertically. With two or three rows, row 0 sits rowSpacing
                // above the centre, row 1 at the centre and row 2 rowSpacing below, so the newest
                // row is always the lowest. With centerY 300, cardHeight 120 and three rows, the
                // tops are 180, 240 and 300.
                if (index == 0) {
                    posY = historySize == 1 ? (int) (centerY - cardHeight / 2f)
                            : (int) (centerY - cardHeight / 2f - rowSpacing);
                } else if (index == 1) {
                    posY = (int) (centerY - cardHeight / 2f);
                } else if (index == 2) {
                    posY = (int) (centerY - cardHeight / 2f + rowSpacing);
                }
                int rowCount = previousRow.size();
                for (int colIndex = 0; colIndex < rowCount; colIndex++) {
                    int posXCol = posX + colSpacing * colIndex;
                    VersionInfo versionInfo = previousRow.get(colIndex);
                    versionInfo.markStable();
                    CardLayout cardLayout1 = this.viewForCard(versionInfo);
                    cardLayout1.setCardSize(cardMetrics.getCardWidth(),
                            cardMetrics.getCardHeight());
                    // Raising the cards in row and column order leaves later rows and later cards
                    // drawn over earlier ones, so the newest row overlaps the older rows.
                    cardLayout1.bringToFront();
                    // Only the newest row moves with moveWithScale. Only its last card carries the
                    // callback, wrapped in NullSafeForwardingCallback, so completion is reported
                    // once, when that move ends. Older rows are shifted with moveOrSnap.
                    if (notify) {
                        if (colIndex == rowCount - 1
                                && index == historySize - 1) {
                            cardLayout1.moveWithScale(posXCol, posY,
                                    new NullSafeForwardingCallback(this,
                                            callback));
                        } else if (index == historySize - 1) {
                            cardLayout1.moveWithScale(posXCol, posY, null);
                        } else {
                            cardLayout1.moveOrSnap(posXCol, posY, true);
                        }
                    } else {
                        // Without notify, cards are placed directly and onFinish is called
                        // synchronously once the last card of the newest row is placed.
                        cardLayout1.placeAt(posXCol, posY,
                                true);
                        if (colIndex == rowCount - 1
                                && index == historySize - 1
                                && callback != null) {
                            callback.onFinish();
                        }
                    }
                }
            }
            return false;
        } catch (Exception ex) {
        }
        return result;
    }

    /**
     * Constructs {@link RelativeLayout.LayoutParams} for a card with the given pixel coordinates.
     *
     * @param x left pixel coordinate
     * @param y top pixel coordinate
     * @return configured {@link RelativeLayout.LayoutParams} instance
     */
    private RelativeLayout.LayoutParams buildParams(int x, int y) {
        // Every card view gets the screen's default card size; the coordinates become left and top
        // margins inside this RelativeLayout.
        RelativeLayout.LayoutParams buildItRules = new RelativeLayout.LayoutParams(
                screen.getCardWidth(), screen.getCardHeight());
        buildItRules.leftMargin = x;
        buildItRules.topMargin = y;
        return buildItRules;
    }

    /**
     * Resolves a card value to its shared view through the current table's game id. The result is
     * null when cardViews holds no view under the resolved name.
     */
    private CardLayout findCardView(int cardValue) {
        String cardName = "bc";
        // The fallback key "bc" stays in place if the lookup throws.
        try {
            cardName = lookupCardKey(table.gameId, cardValue);
        } catch (Exception ex) {
        }
        return cardViews.get(cardName);
    }

    /**
     * Maps a card value to the face name stored in AppState.gameCache for the game. Callers use
     * that name as a cardViews key, and those keys come from AppState.bitmapCache in createCards.
     * A missing game entry, a missing card entry or any exception yields the fallback key "bc".
     */
    private static String lookupCardKey(int gameId, int cardValue) {
        try {
            SparseArray<ItemMeta> sparseArray = AppState.gameCache
                    .get(gameId);
            if (sparseArray != null) {
                ItemMeta cardInfo = sparseArray.get(cardValue);
                if (cardInfo != null) {
                    return cardInfo.getName();
                }
            }
        } catch (Exception ex) {
        }
        return "bc";
    }

    /**
     * The version's major number is the card value used for the lookup, so versions with the same
     * major share one view.
     */
    public final CardLayout viewForCard(VersionInfo version) {
        return findCardView(version.getMajor());
    }

    /**
     * Takes the shared view for the card, tags it with the version and places it with cardParams:
     * at the seat's avatar centre, or at the table centre when seat is null. It then redraws the
     * face. Touch is bound only for index 0, and only when handSeat is given and its sitInfo is
     * active.
     */
    public CardLayout placeCard(SeatController seat, SeatController handSeat,
                                VersionInfo version, long delay, int index) {
        CardLayout cardLayout = cardViews
                .get(lookupCardKey(table.gameId, version.getMajor()));
        cardLayout.setTag(version);
        cardLayout.setLayoutParams(this.cardParams(seat));
        cardLayout.refreshFace();
        CardLayout cardLayout1 = cardLayout;
        if (index == 0 && handSeat != null
                && handSeat.sitInfo.isActive()) {
            bindCardTouch(cardLayout1);
        }
        return cardLayout1;
    }

    /**
     * Runs while a card is dragged. It moves the card to the pointer's raw position minus offsetX
     * and offsetY. If the card reaches the bottom strip, it finds the slot under the card's
     * bottom-left corner and reorders seat.mainSits to match.
     */
    protected final void dragCard(MotionEvent motionEvent,
                                  SeatController seat, CardLayout cardLayout) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cardLayout
                .getLayoutParams();
        cardLayout.bringToFront();
        cardLayout
                .resetPosition((int) motionEvent.getRawX() - offsetX,
                        (int) motionEvent.getRawY() - offsetY);
        // The probe point is the card's bottom-left corner, read from its layout params.
        Point point = new Point(layoutParams.leftMargin,
                layoutParams.topMargin + layoutParams.height);
        // True when the bottom edge is at or below the short side minus the card height and the
        // getLayy74() band. Reordering also needs at least two cards in the main list.
        boolean isLowerHalf = point.y >= screen.getScreenShortSide()
                - (layoutParams.height + screen
                .getLayy74());
        List<CardLayout> cardLayoutList = seat.mainSits;
        int cardCount = cardLayoutList.size();
        VersionInfo version = cardLayout.getCardState();
        if (isLowerHalf && cardCount > 1) {
            // indexOfSit returns -1 when the dragged card is not in the main list, and then
            // nothing is reordered.
            int cardIndex = seat.indexOfSit(version.getMajor());
            if (cardIndex != -1) {
                boolean foundTarget = false;
                // Targets are scanned from the last card in the list down to -1, and the first hit
                // wins. Where the hit boxes of overlapping cards meet, the later card in the list
                // takes precedence. The dragged card's own slot is skipped.
                int targetIndex = cardCount - 1;
                // Index -1 stands for the slot before the first card
                while (targetIndex >= -1) {
                    if (targetIndex != cardIndex) {
                        Rect rect = null;
                        // Slot -1 is the gap before the first card: its box runs from one card
                        // width left of that card to the card's right edge. Each other box covers
                        // the target card's width. Both kinds of box are twice the card height
                        // tall from the top, so the probe corner, one height below the dragged
                        // card's top, lands inside when the card is held level with the row.
                        if (targetIndex == -1) {
                            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) cardLayoutList
                                    .get(0).getLayoutParams();
                            rect = new Rect(layoutParams1.leftMargin
                                    - layoutParams1.width, layoutParams1.topMargin,
                                    layoutParams1.leftMargin + layoutParams1.width,
                                    layoutParams1.topMargin + layoutParams1.height * 2);
                        } else {
                            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) cardLayoutList
                                    .get(targetIndex).getLayoutParams();
                            rect = new Rect(layoutParams1.leftMargin,
                                    layoutParams1.topMargin, layoutParams1.leftMargin
                                    + layoutParams1.width,
                                    layoutParams1.topMargin + layoutParams1.height * 2);
                        }
                        if (rect.contains(point.x, point.y)) {
                            foundTarget = true;
                            break;
                        }
                    }
                    targetIndex--;
                }
                // The card is inserted after the target and its old entry removed; inserting
                // before the old index shifts that entry by one, hence cardIndex + 1. For [A, B,
                // C, D], dragging B onto D (target 3) gives [A, B, C, D, B], then [A, C, D, B].
                // Dragging D onto slot -1 gives [D, A, B, C, D], then [D, A, B, C]. When
                // targetIndex + 1 equals cardIndex, the card is already in that place and nothing
                // changes.
                if (foundTarget
                        && (targetIndex + 1 != cardIndex)) {
                    cardLayoutList.add(targetIndex + 1,
                            cardLayout);
                    if (targetIndex > cardIndex) {
                        cardLayoutList.remove(cardIndex);
                    } else {
                        cardLayoutList.remove(cardIndex + 1);
                    }
                    // The other cards slide into the new order. settleCardInRow skips the dragged
                    // card itself, so it stays under the pointer.
                    this.settleCard(seat, cardLayout, true);
                }
            }
        }
    }

    /**
     * Runs the condensed, non-notifying path with group id 2 and no seat. The cards are appended
     * to the stacked history and placed without animation or callbacks, and no seat list is
     * cleared.
     */
    public final void layoutCardsAsStack(List<CardLayout> versions) {
        arrangeGroupsFrom(null,
                groupCards(versions, 2), null, false, true, false,
                false, null);
    }

    /**
     * Creates one card view per known card face and lets subclasses register their label views.
     */
    @Override
    public void createCards() {
        // Each bitmapCache key gets exactly one view, centred on the screen and tagged with an
        // empty version. Later layouts look up and move these shared views instead of creating new
        // ones. onRegisterViews runs only after all card views have been added.
        for (String cardName : AppState.bitmapCache.keySet()) {
            CardLayout cardLayout = new CardLayout(this.screen);
            cardLayout.setTag(VersionInfo.empty());
            cardLayout.setFaceByName(cardName);
            cardLayout.setLayoutParams(buildParams(
                    (screen.getScreenLongSide() - screen.getCardWidth()) / 2,
                    (screen.getScreenShortSide() - screen.getCardHeight()) / 2));
            this.addView(cardLayout);
            cardViews.put(cardName, cardLayout);
        }
        onRegisterViews(labelViews);
    }

    /**
     * Hook for subclasses to fill the label view registry.
     */
    protected void onRegisterViews(Map<String, View> registry) {
    }

    /**
     * Hook for subclasses to adjust the metrics of the local player's hand.
     */
    protected void onMeasured(vn.talribex.apps.ionline.model.CardLayout layout, int cardCount) {
    }

    /**
     * Repositions the seat's group-0 cards without animation or callbacks; cards not already in
     * the seat's group-0 list are skipped.
     */
    public final void arrangeCards(SeatController seat, List<CardLayout> cardLayoutList) {
        layoutGroupsDeferred(seat, groupCards(
                cardLayoutList, 0), false, false, null);
    }

    /**
     * Same as arrangeCardsWithCallbackFlag with the flag false and no callback, so the cards
     * animate into a row and nobody is notified.
     */
    public final void arrangeCardsInGroup(SeatController seat,
                                          List<CardLayout> cardLayoutList, int group) {
        arrangeCardsWithCallbackFlag(seat, cardLayoutList, group,
                false, null);
    }

    /**
     * Animates the cards of the given group id to their row positions and reports to the callback
     * when the last card arrives.
     */
    public final void arrangeCardsWithCallback(SeatController seat,
                                               List<CardLayout> cardLayoutList, int id,
                                               GameEventListener callback) {
        layoutGroups(seat, groupCards(cardLayoutList, id),
                false, callback);
    }

    /**
     * The boolean is passed to layoutGroups as isCondensed, so true sends these cards into the
     * centre stack instead of the seat's row.
     */
    public final void arrangeCardsWithCallbackFlag(SeatController seat,
                                                   List<CardLayout> cardLayoutList, int id,
                                                   boolean animated, GameEventListener callback) {
        layoutGroups(seat, groupCards(cardLayoutList, id),
                animated, callback);
    }

    /**
     * Uses group 0 with notify true and newContext false. animated chooses between raising only
     * this group and raising all three sit lists in seat-code order.
     */
    public final void arrangeCardsAnimated(SeatController seat,
                                           List<CardLayout> cardLayoutList, boolean animated,
                                           GameEventListener callback) {
        arrangeGroupsFull(seat, groupCards(cardLayoutList, 0),
                null, false, false, true, false, animated,
                callback);
    }

    /**
     * Arranges a group of cards given in the {@link CardGroup}.
     */
    public final void arrangeGroups(SeatController seat, CardGroup cards) {
        // Animates with no callback. animated is true, so afterwards the group's cards are raised
        // in their new order.
        arrangeGroupsFull(seat, cards, null, false, false,
                true, false, true, null);
    }

    /**
     * Arranges cards from the set of all groups of cards in the input.
     */
    public final void arrangeGroupsWithCallback(SeatController seat,
                                                CardGroup cards,
                                                GameEventListener callback) {
        // Works like arrangeCardsWithCallback, but with a ready-made group whose own id selects
        // the seat list.
        layoutGroups(seat, cards, false, callback);
    }

    /**
     * Arranges for cards to be arranged on layout from a set of card groups.
     */
    public final void arrangeGroupsFull(SeatController seat, CardGroup cardGroup,
                                        CardLayout cardLayout,
                                        boolean flag,
                                        boolean isCondensed,
                                        boolean notify,
                                        boolean newContext,
                                        boolean animated,
                                        GameEventListener callback) {
        // shouldNotify controls the finally block. It is cleared when layoutStacked or the last
        // card's animation takes over completion, so onFinish is not also called here. It stays
        // true for a null or empty group, so onFinish can run even though onStart never did.
        boolean shouldNotify = true;
        try {
            if (cardGroup != null) {
                List<PlanList> cardGroups = cardGroup.getCards();
                if (cardGroups != null && cardGroups.size() != 0) {
                    if (callback != null && notify) {
                        callback.onStart();
                    }
                    // Condensed mode clears the seat's secondary list and hands all the work to
                    // layoutStacked; the return still passes through finally.
                    if (isCondensed) {
                        if (seat != null) {
                            seat.secondarySits.clear();
                        }
                        shouldNotify = this.layoutStacked(
                                cardGroup, callback, notify);
                        return;
                    }
                    int groupCount = cardGroups.size();
                    int totalCards = 0;
                    for (int i = 0; i < groupCount; i++) {
                        totalCards += cardGroups.get(i).getItems().size();
                    }
                    int groupId = cardGroup.getId();
                    // useAnimation is true only for the active seat's group 0, and it is passed
                    // negated as the last argument of each move call.
                    boolean useAnimation = seat.sitInfo.isActive() && groupId == 0;
                    List<CardLayout> currentGroup = seat.getSitList(groupId);
                    // Model metrics for this seat and group supply the card size, margins, centre
                    // and axis. For the active seat's group 0, a subclass may adjust them through
                    // onMeasured with the total card count.
                    vn.talribex.apps.ionline.model.CardLayout cardOptions = new vn.talribex.apps.ionline.model.CardLayout(screen);
                    cardOptions.layout(seat, groupId, isCondensed);
                    if (seat.sitInfo.isActive() && groupId == 0) {
                        this.onMeasured(cardOptions, totalCards);
                    }
                    // When isVisible() is true, cards run along x, step by card width and measure
                    // against the long side. Otherwise they run along y, step by card height and
                    // measure against the short side.
                    boolean isVertical = cardOptions
                            .isVisible();
                    int stepSize = isVertical ? cardOptions.getCardWidth()
                            : cardOptions.getCardHeight();
                    LinkedList<CardLayout> arrangedCards = new LinkedList<CardLayout>();
                    int cardMargin = cardOptions.getMargin();
                    int widthMinusMargin = cardOptions.getGroupMargin();
                    int availableSpace = screen.getScreenLongSide();
                    int screenHeight = screen.getScreenShortSide();
                    if (!isVertical) {
                        availableSpace = screenHeight;
                    }
                    // Distance between neighbouring cards and between neighbouring groups
                    int mainMargin = stepSize - cardMargin;
                    int secondaryMargin = stepSize - widthMinusMargin;
                    int sit_midPosX = cardOptions.getCenterX();
                    int sit_midPosY = cardOptions.getCenterY();
                    // x is the seat centre on the running axis. The other coordinate is fixed so
                    // that each card is centred on the seat centre across that axis.
                    int x = isVertical ? sit_midPosX
                            : sit_midPosY;
                    int posX = (int) (isVertical ? 0f : sit_midPosX - cardOptions
                            .getCardWidth() / 2f);
                    int posY = (int) (isVertical ? sit_midPosY - cardOptions
                            .getCardHeight() / 2f : 0f);
                    int cardCounter = 0;
                    boolean hasMoreCards = false;
                    for (int i = 0; i < groupCount; i++) {
                        PlanList planList = cardGroups
                                .get(i);
                        List<VersionInfo> cardInfos = planList
                                .getItems();
                        int planCode = planList.getCode();
                        int cardCount = cardInfos.size();
                        for (int cardIndex = 0; cardIndex < cardCount; cardIndex++) {
                            VersionInfo cardInfo = cardInfos
                                    .get(cardIndex);
                            // editIndex is the 1-based position in iteration order and is taken
                            // before cardCounter may be mirrored. cardCounter is restored from it
                            // at the end of each card, on the skip path too, so the mirroring
                            // never builds up.
                            int editIndex = cardCounter + 1;
                            // On the y axis both card order and group order are mirrored, so the
                            // first card ends up at the largest y.
                            if (!isVertical) {
                                cardCounter = totalCards
                                        - 1 - cardCounter;
                            }
                            int index = isVertical ? i
                                    : groupCount - 1 - i;
                            // Simplified, offset = x - span / 2 + cardCounter * mainMargin + index
                            // * secondaryMargin, where span = (totalCards - 1) * mainMargin +
                            // stepSize + (groupCount - 1) * secondaryMargin, so the whole run is
                            // centred on x. With stepSize 60, mainMargin 40, secondaryMargin 20, x
                            // 400 and groups of 2 and 1 cards, the span is 160 and the cards start
                            // at 320, 360 and 420.
                            int offset = (int) (index
                                    * secondaryMargin
                                    + (cardCounter * mainMargin + availableSpace / 2f)
                                    - ((totalCards - 1)
                                    * mainMargin + stepSize)
                                    / 2f
                                    - (groupCount - 1)
                                    * secondaryMargin
                                    / 2f
                                    + (x - availableSpace / 2f));
                            if (isVertical) {
                                posX = offset;
                            } else {
                                posY = offset;
                            }
                            CardLayout arrangedCard = SeatController
                                    .findSitById(
                                            currentGroup,
                                            cardInfo
                                                    .getMajor());
                            // A card not yet in the seat's group list is skipped unless newContext
                            // is set. In that case the shared view is taken from cardViews,
                            // tagged, placed at the computed spot and sized. It is bound to touch
                            // when it belongs to the active seat's group 0.
                            if (arrangedCard == null) {
                                if (!newContext) {
                                    cardCounter = editIndex;
                                    continue;
                                }
                                arrangedCard = cardViews
                                        .get(lookupCardKey(table.gameId, cardInfo
                                                .getMajor()));
                                arrangedCard
                                        .setTag(cardInfo);
                                arrangedCard
                                        .setLayoutParams(buildParams(
                                                posX, posY));
                                arrangedCard
                                        .refreshFace();
                                if (groupId == 0
                                        && seat != null
                                        && seat.sitInfo
                                        .isActive()) {
                                    bindCardTouch(arrangedCard);
                                }
                                arrangedCard.setCardSize(
                                        cardOptions.getCardWidth(),
                                        cardOptions.getCardHeight());
                            }
                            // Every card kept, cardLayout included, joins the new order, but
                            // cardLayout itself is neither resized nor moved.
                            arrangedCards.add(arrangedCard);
                            if (arrangedCard != cardLayout) {
                                arrangedCard.setCardSize(
                                        cardOptions.getCardWidth(),
                                        cardOptions.getCardHeight());
                                VersionInfo cardState = arrangedCard
                                        .getCardState();
                                // Writing the list's code into the card's state keeps the grouping
                                // stable, because groupCards later buckets cards by this state.
                                cardState.setState(planCode);
                                // A card is raised by getExtraGap() only when flag is set and it
                                // was already verified; otherwise its verified mark is cleared.
                                // Callers in this class pass flag as false.
                                if (flag && cardState.isVerified()) {
                                    hasMoreCards = true;
                                } else {
                                    hasMoreCards = false;
                                }
                                cardState.setVerified(hasMoreCards);
                                // Only the last card in iteration order gets the callback, through
                                // ForwardingCallback. If that card was skipped or is cardLayout,
                                // shouldNotify stays true and the finally block reports completion
                                // instead.
                                if (editIndex == totalCards
                                        && callback != null
                                        && notify) {
                                    // The last card's animation reports completion instead
                                    shouldNotify = false;
                                    arrangedCard.moveCard(
                                            posX,
                                            hasMoreCards ? posY
                                                    - arrangedCard
                                                    .getExtraGap()
                                                    : posY,
                                            !useAnimation,
                                            new ForwardingCallback(
                                                    this,
                                                    callback));
                                } else if (notify) {
                                    // Earlier cards move with moveOrSnap when notifying and are
                                    // placed directly with placeAt otherwise.
                                    arrangedCard
                                            .moveOrSnap(
                                                    posX,
                                                    hasMoreCards ? posY
                                                            - arrangedCard
                                                            .getExtraGap()
                                                            : posY,
                                                    !useAnimation);
                                } else {
                                    arrangedCard.placeAt(
                                            posX,
                                            hasMoreCards ? posY
                                                    - arrangedCard
                                                    .getExtraGap()
                                                    : posY,
                                            !useAnimation);
                                }
                            }
                            cardCounter = editIndex;
                        }
                    }
                    // The seat's group list is replaced by the cards in arranged order, so cards
                    // that were skipped drop out of it.
                    currentGroup.clear();
                    currentGroup.addAll(arrangedCards);
                    // animated raises only this group. Otherwise seat codes 0 and 2 raise the
                    // secondary, reserved and main lists in that order, codes 1 and 3 raise them
                    // in reverse order, and any other code raises nothing.
                    if (animated) {
                        SeatController.bringAllToFront(currentGroup);
                    } else {
                        switch (seat.sitInfo
                                .getCode()) {
                            case 0:
                            case 2:
                                SeatController
                                        .bringAllToFront(seat.secondarySits);
                                SeatController
                                        .bringAllToFront(seat.reservedSits);
                                SeatController
                                        .bringAllToFront(seat.mainSits);
                                break;

                            case 1:
                            case 3:
                                SeatController
                                        .bringAllToFront(seat.mainSits);
                                SeatController
                                        .bringAllToFront(seat.reservedSits);
                                SeatController
                                        .bringAllToFront(seat.secondarySits);
                                break;

                            default:
                                break;
                        }
                    }
                }
            }
        } catch (Exception ex) {
        } finally {
            // Runs as well after the condensed return and after any caught exception, so a
            // notifying caller gets onFinish unless completion was handed to an animation or to
            // layoutStacked.
            if (callback != null && notify) {
                if (shouldNotify) {
                    callback.onFinish();
                }
            }
        }
    }

    /**
     * Arrange for cards to populate a list of references from a card group.
     * Then notify that cards has successfully been populated onto the list.
     */
    public final void arrangeGroupsFrom(SeatController seat, CardGroup cards,
                                        CardLayout cardLayout,
                                        boolean flag2,
                                        boolean isCondensed,
                                        boolean flag, boolean flag3,
                                        GameEventListener callback) {
        // Only isCondensed, flag (as notify) and flag3 (as newContext) are forwarded; the
        // remaining arguments reach arrangeGroupsFull as null or false, animated included.
        arrangeGroupsFull(seat, cards, null, false, isCondensed, flag,
                flag3, false, callback);
    }

    public final void settleCard(SeatController seat, CardLayout cardLayout,
                                 boolean flag) {
        // Settles the main row with animation through smoothMoveTo.
        settleCardInRow(seat, cardLayout, flag, true);
    }

    /**
     * Lays out seat.mainSits again as group 0 with the same centred spacing as arrangeGroupsFull,
     * skipping cardLayout so a dragged card keeps its position. flag2 chooses smoothMoveTo over
     * snapMoveTo. The list's new order follows the lists that groupCards built.
     */
    public final void settleCardInRow(SeatController seat,
                                      CardLayout cardLayout, boolean flag, boolean flag2) {
        try {
            List<CardLayout> cardLayoutList = seat.mainSits;
            CardGroup cardGroup = groupCards(
                    cardLayoutList, 0);
            List<PlanList> cardGroups = cardGroup
                    .getCards();
            int groupCount = cardGroups.size();
            int totalCards = 0;
            for (int i = 0; i < groupCount; i++) {
                totalCards += cardGroups.get(i).getItems().size();
            }
            vn.talribex.apps.ionline.model.CardLayout cardOptions = new vn.talribex.apps.ionline.model.CardLayout(this.screen);
            cardOptions.layout(seat, 0, false);
            if (seat.sitInfo.isActive()) {
                // As in arrangeGroupsFull, an active seat lets the subclass adjust the metrics for
                // the current number of cards.
                this.onMeasured(cardOptions, totalCards);
            }
            boolean isVertical = cardOptions.isVisible();
            int cardSizeAlongAxis = isVertical ? cardOptions.getCardWidth()
                    : cardOptions.getCardHeight();
            LinkedList<CardLayout> arrangedCards = new LinkedList<CardLayout>();
            int cardSpacing = cardOptions.getMargin();
            int groupSeparation = cardOptions.getGroupMargin();
            int availableSpace = screen.getScreenLongSide();
            int screenHeight = screen.getScreenShortSide();
            if (!isVertical) {
                availableSpace = screenHeight;
            }
            int mainMargin = cardSizeAlongAxis - cardSpacing;
            int secondaryMargin = cardSizeAlongAxis - groupSeparation;
            int sit_midPosX = cardOptions.getCenterX();
            int sit_midPose = cardOptions.getCenterY();
            int x = isVertical ? sit_midPosX : sit_midPose;
            int x1 = (int) (isVertical ? 0f : sit_midPosX - cardOptions
                    .getCardWidth() / 2f);
            int y1 = (int) (isVertical ? sit_midPose - cardOptions
                    .getCardHeight() / 2f : 0f);
            boolean hasMoreCards = false;
            int cardCounter = 0;
            for (int i = 0; i < groupCount; i++) {
                PlanList planList = cardGroups.get(i);
                List<VersionInfo> cardInfos = planList.getItems();
                int planCode = planList.getCode();
                int cardIndex = 0;
                int cardCount = cardInfos.size();
                while (cardIndex < cardCount) {
                    VersionInfo cardInfo = cardInfos.get(cardIndex);
                    // nextCounter is taken before the y-axis mirroring and restored at the end, as
                    // in arrangeGroupsFull.
                    int nextCounter = cardCounter + 1;
                    if (!isVertical) {
                        cardCounter = totalCards - 1 - cardCounter;
                    }
                    int index = isVertical ? i : groupCount - 1 - i;
                    // Same centring formula as in arrangeGroupsFull: the run of cards plus group
                    // gaps is centred on the seat centre along the running axis.
                    int offset_x = (int) (cardCounter * mainMargin + availableSpace
                            / 2f + index * secondaryMargin
                            - ((totalCards - 1) * mainMargin + cardSizeAlongAxis)
                            / 2f - (groupCount - 1) * secondaryMargin / 2f
                            + (x - availableSpace / 2f));
                    if (isVertical) {
                        x1 = offset_x;
                    } else {
                        y1 = offset_x;
                    }
                    CardLayout cardLayout1 = SeatController
                            .findSitById(cardLayoutList, cardInfo
                                    .getMajor());
                    if (cardLayout1 != null) {
                        arrangedCards.add(cardLayout1);
                        if (cardLayout1 != cardLayout) {
                            cardLayout1.setCardSize(cardOptions.getCardWidth(),
                                    cardOptions.getCardHeight());
                            cardInfo = cardLayout1.getCardState();
                            cardInfo.setState(planCode);
                            // A card keeps its raised position only when flag is set and it was
                            // already verified; otherwise its verified mark is cleared.
                            if (flag && cardInfo.isVerified()) {
                                hasMoreCards = true;
                            } else {
                                hasMoreCards = false;
                            }
                            cardInfo.setVerified(hasMoreCards);
                            if (flag2) {
                                cardLayout1.smoothMoveTo(x1,
                                        hasMoreCards ? y1
                                                - cardLayout1.getExtraGap()
                                                : y1);
                            } else {
                                cardLayout1.snapMoveTo(
                                        x1,
                                        hasMoreCards ? y1
                                                - cardLayout1.getExtraGap()
                                                : y1);
                            }
                        }
                    }
                    cardIndex++;
                    cardCounter = nextCounter;
                }
            }
            // The list is rebuilt in arranged order and raised in that order. Cards whose major no
            // longer matches an entry are left out.
            cardLayoutList.clear();
            cardLayoutList.addAll(arrangedCards);
            SeatController.bringAllToFront(cardLayoutList);
        } catch (Exception ex) {
        }
    }

    public final void bindCardTouch(CardLayout cardLayout) {
        // Makes this layout the card's touch listener, so the card's events reach onTouch and then
        // onDragTouch.
        cardLayout.setOnTouchListener(this);
        String str = "addListener card value: "
                + cardLayout.getCardValue();
    }

    /**
     * Handles a touch event of the tracked pointer on a card view.
     */
    public abstract boolean onDragTouch(View view,
                                        MotionEvent event);

    public final void showSlotView(SeatController seat, int id) {
        // The label key is the seat code followed by id as decimal text; for example, code 2 and
        // id 5 give "25".
        String str = new StringBuilder(String.valueOf(seat.sitInfo
                .getCode())).append(id).toString();
        View view2 = labelViews.get(str);
        if (view2 != null) {
            view2.setVisibility(View.VISIBLE);
        }
        // The found view becomes the seat's active view. A different view shown before is hidden,
        // even when no view is registered for the new key and null is recorded.
        View view1 = activeViews.put(Integer.valueOf(seat.sitInfo
                .getCode()), view2);
        if (view1 != null && view1 != view2) {
            view1.setVisibility(View.GONE);
        }
    }

    public final void rearrangeGroups(SeatController seat, CardGroup cards) {
        layoutGroups(seat, cards, false, null);
    }

    /**
     * Returns card-sized params centred on the seat's avatar centre or, with no seat, on the area
     * above the getLayy74() band. placeCard uses them as a card's starting spot.
     */
    protected final RelativeLayout.LayoutParams cardParams(
            SeatController seat) {
        RelativeLayout.LayoutParams buildItRules = new RelativeLayout.LayoutParams(
                screen.getCardWidth(), screen.getCardHeight());
        if (seat == null) {
            buildItRules.leftMargin = (screen.getScreenLongSide() - screen.getCardWidth()) / 2;
            buildItRules.topMargin = (screen.getScreenShortSide() - screen.getLayy74() - screen
                    .getCardHeight()) / 2;
        } else {
            Point sit_midPos = seat.sit.getAvatarCenter();
            buildItRules.leftMargin = sit_midPos.x - screen.getCardWidth() / 2;
            buildItRules.topMargin = sit_midPos.y - screen.getCardHeight() / 2;
        }
        return buildItRules;
    }

    public final void hideSlotView(SeatController seat) {
        // Hides and forgets the seat's active slot view; nothing happens if none was shown.
        View view1 = activeViews.remove(Integer.valueOf(seat.sitInfo
                .getCode()));
        if (view1 != null) {
            view1.setVisibility(View.GONE);
        }
    }

    /**
     * Removes and returns the newest stacked row without resetting its card views, or returns null
     * when the history is empty.
     */
    public final List<VersionInfo> popGroup() {
        List<VersionInfo> versionInfos = null;

        int historySize = history.size();
        if (historySize > 0) {
            versionInfos = history.remove(historySize - 1);
        }
        return versionInfos;
    }

    /**
     * Returns the newest row itself, not a copy, or null when the history is empty.
     */
    public final List<VersionInfo> peekGroup() {
        List<VersionInfo> list = null;
        int historySize = history.size();
        if (historySize > 0) {
            list = history.get(historySize - 1);
        }
        return list;
    }

    /**
     * Drains the history oldest first and resets the view of every card in it, skipping cards that
     * have no view.
     */
    public final void recycleCards() {
        while (history.size() > 0) {
            List<VersionInfo> vis = history.remove(0);
            for (VersionInfo version : vis) {
                CardLayout cardLayout = this.viewForCard(version);
                if (cardLayout != null) {
                    cardLayout.reset();
                }
            }
        }
    }

    public final void clearHistory() {
        // Delegates to recycleCards, so clearing the history also resets every stacked card's
        // view.
        recycleCards();
    }

    public final void hideInactiveSlots() {
        // Hides the active slot view of each seat in the table's map whose sitInfo reports
        // isOpen(); other seats keep theirs.
        SparseArray<SeatController> sparseArray = table.isActive();
        int n = sparseArray.size();
        for (int i = 0; i < n; i++) {
            SeatController seat = sparseArray.get(sparseArray.keyAt(i));
            if (seat.sitInfo.isOpen()) {
                this.hideSlotView(seat);
            }
        }
    }

    /**
     * Returns whether the table is a solo room (room type 1).
     *
     * @return true for a solo room
     */
    protected final boolean isSingleModeActive() {
        return table.tableIndex == 1;
    }

    /**
     * Empty onClick implementation.
     */
    @Override
    public void onClick(View view) {
    }

    /**
     * Tracks a single active pointer and forwards its events to {@link #onDragTouch(View, MotionEvent)}.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        boolean result = false;
        try {
            // For ACTION_MOVE the action index is 0, so the pointer id checked is that of the
            // first pointer in the event.
            int index = event.getActionIndex();
            int theActionId = event.getPointerId(index);
            int action = event.getActionMasked();
            // While a touch is active, events of other pointers are ignored
            if (!touchActive || theActionId == activePointer) {
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_POINTER_DOWN:
                        touchActive = true;
                        activePointer = theActionId;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_POINTER_UP:
                        touchActive = false;
                        break;
                    default:
                        break;
                }
                // Events that change tracking, down and up included, are forwarded as well, and
                // the subclass's return value becomes the consumed flag. If anything throws, the
                // method returns false and the event counts as not consumed.
                result = onDragTouch(v, event);
            }
        } catch (Throwable ex) {
        }

        return result;

    }

}
