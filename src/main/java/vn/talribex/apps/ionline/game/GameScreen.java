/*
 * Runs one card-table screen on top of BaseScreen. Server events and commands update shared state
 * and move CardLayout views between a seat's main, secondary and reserved lists, while
 * onItemAction turns menu taps into packets sent through CommandSender. The fields offerOpen and
 * offers, phomActive and selectedIds, pendingMove, chotFlag and blinkingCards carry state from one
 * call to the next. For example, eatCard sets pendingMove so that the next moveCardsBetweenSeats
 * call for the active seat can check the local move against the server's groups. resetRoomState
 * clears all of this state, and the animation listeners pause and resume the application.
 */
package vn.talribex.apps.ionline.game;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;

import ivegas.taltenor2015.vegasok1.bai1202.R;
import vn.talribex.apps.ionline.base.BaseScreen;
import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.ActivityHost.AttrTable;
import vn.talribex.apps.ionline.ActivityHost.ExtTable;
import vn.talribex.apps.ionline.layout.HolaLayout;
import vn.talribex.apps.ionline.layout.InGameLayout;
import vn.talribex.apps.ionline.model.CardGroup;
import vn.talribex.apps.ionline.model.CardGroupList;
import vn.talribex.apps.ionline.model.ProductEntry;
import vn.talribex.apps.ionline.model.ScheduleList;
import vn.talribex.apps.ionline.model.VersionInfo;
import vn.talribex.apps.ionline.model.PlanList;
import vn.talribex.apps.ionline.registry.GameId;
import vn.talribex.apps.ionline.ui.OpenCloseListener;
import vn.talribex.apps.ionline.support.ParseUtils;
import vn.talribex.apps.ionline.dialog.DialogFactory;
import vn.talribex.apps.ionline.dialog.PostcardDialog;
import vn.talribex.apps.ionline.widget.ActionHandler;
import vn.talribex.apps.ionline.widget.CardLayout;
import vn.talribex.apps.ionline.widget.SeatController;

public class GameScreen extends BaseScreen implements ActionHandler {
    /**
     * Parsed from attribute 61 of a game-value-26 event for the active seat. It is read by
     * CardActionListener.getSeatInfo and by menu item 26, and set to null on submit, on each turn
     * and on room reset.
     */
    ScheduleList offers;
    /**
     * True from that event until an offer is submitted, item 30 is chosen, the active seat
     * receives a ranking command, a turn command arrives or the room resets.
     */
    boolean offerOpen = false;
    boolean phomActive = false;
    /**
     * Card values from attribute 57 of game-value-24 events. Later events add to the existing set
     * rather than replacing it, and an event with an empty attribute sets it to null. Menu item 24
     * compares the seat's picked cards against it.
     */
    Set<Integer> selectedIds = null;
    /**
     * Cards made to blink in onSeatData. onResetState stops their animations and empties the set.
     */
    private Set<CardLayout> blinkingCards = new HashSet<>(3);

    /**
     * Latched from the "ischot" entry of events. Once it is true, later events cannot clear it.
     * Only leaving or resetting the room clears it.
     */
    boolean chotFlag = false;
    /**
     * Set by eatCard and consumed by the next moveCardsBetweenSeats call for an active seat.
     */
    private boolean pendingMove = false;

    /**
     * The offer state is closed before sending. The map always carries attributes 22 and 61, and
     * it carries 56 only when the string from getStringById(26) is non-null.
     */
    void submitOffer(ProductEntry entry) {
        offerOpen = false;
        offers = null;
        String token = getStringById(26);
        final CommandSender sender = CommandSender.takePacket();
        String productId = entry.productId;
        Map<String, String> map = new HashMap<>();
        map.put(AttrTable.getInstance().getName(22), ExtTable.getInstance().nameAt(26));
        map.put(AttrTable.getInstance().getName(61), productId);
        if (token != null)
            map.put(AttrTable.getInstance().getName(56), token);
        sender.sendMap(map, false);
        removeTokenByValue(token);
        if (bottomMenu != null) {
            bottomMenu.hideUnusedItems();
        }
    }

    /**
     * Moves the card with value targetValue onto the seat's list 2 with its listeners cleared,
     * then lays out list 2 with a GameScreenListener callback and re-lays the main list. When
     * findCardView finds no match, nothing moves, but pendingMove is still set.
     */
    void eatCard(SeatController lastDealer, int targetValue) {
        pendingMove = true;
        List<CardLayout> mainSits = lastDealer.mainSits;
        List<CardLayout> eats = lastDealer.getSitList(2);
        CardLayout mSit = findCardView(mainSits, targetValue);
        if (mSit != null) {
            mSit.clearListeners();
            eats.add(mSit);
            ((HolaLayout) inGameLayout).arrangeCardsWithCallbackFlag(lastDealer, eats, 2, false, new GameScreenListener(this));
            ((HolaLayout) inGameLayout).arrangeCardsInGroup(lastDealer, mainSits, 0);
        }
    }

    /**
     * After the superclass setup, card selections on the layout are routed to a CardActionListener
     * bound to this screen.
     */
    @Override
    protected final void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        ((HolaLayout) inGameLayout).setSelectionListener(new CardActionListener(this));
    }

    @Override
    public final void onOfferReceived(ProductEntry entry) {
        submitOffer(entry);
    }

    @Override
    protected final void onSeatData(SeatController info, Map<String, String> params) {
        super.onSeatData(info, params);
        String cardGroup = getMapValue(params, 57);
        String sort = getMapValue(params, 58);
        // Only the active seat's cards are touched, and values not found in main are skipped.
        if (info != null && info.sitInfo.isActive()) {
            boolean requireArrange = false;
            // When attribute 57 is empty, the list in 58 is used, and those cards blink instead of
            // being turned face up. For example, 57 empty and 58 = "5,12" makes main cards 5 and
            // 12 blink and records them in blinkingCards.
            if (TextUtils.isEmpty(cardGroup)) {
                cardGroup = sort;
                requireArrange = true;
            }
            if (!TextUtils.isEmpty(cardGroup)) {
                String[] values = cardGroup.split(",");
                int len = values.length;
                if (requireArrange) {
                    for (int i = 0; i < len; i++) {
                        CardLayout cardLayout = info.findSitInMain(ParseUtils.parseInt(values[i]));
                        if (cardLayout != null) {
                            cardLayout.setTagFlag(true);
                            cardLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.card_blink));
                            blinkingCards.add(cardLayout);
                        }
                    }
                } else {
                    // With attribute 57 present, its cards are turned face up through
                    // setFaceUpNoListener and do not blink.
                    for (int i = 0; i < len; i++) {
                        CardLayout mSit = info.findSitInMain(ParseUtils.parseInt(values[i]));
                        if (mSit != null)
                            mSit.setFaceUpNoListener(true);
                    }
                }
            }
        }
    }

    @Override
    public final void onEvent(SeatController info, Map<String, String> map, String target, GameId game, String action) {
        super.onEvent(info, map, target, game, action);
        switch (game.value) {
            // Marks the seat as selected, which menu item 6 checks before it will eat a card.
            case 6:
                if (info != null) info.sitInfo.setSelected(true);
                break;
            case 26:
                if (info == null) break;
                String prod = getMapValue(map, 61);
                // An offer opens only for the active seat and only when attribute 61 is present. A
                // fresh ScheduleList replaces any earlier one.
                if (prod != null && info.sitInfo.isActive()) {
                    offerOpen = true;
                    offers = new ScheduleList();
                    offers.parseEntries(prod);
                }
                break;
            // phomActive is set even when attribute 57 is empty. For example, "3,7" adds 3 and 7
            // to whatever selectedIds already holds, and values that parseInt returns as
            // Integer.MIN_VALUE are skipped.
            case 24:
                phomActive = true;
                String cardGroup = getMapValue(map, 57);
                if (!TextUtils.isEmpty(cardGroup)) {
                    String[] values = cardGroup.split(",");
                    if (values != null) {
                        for (String s : values) {
                            int cardValue = ParseUtils.parseInt(s);
                            if (cardValue != Integer.MIN_VALUE) {
                                if (selectedIds == null) selectedIds = new HashSet<>();
                                selectedIds.add(cardValue);
                            }
                        }
                    }
                } else {
                    selectedIds = null;
                }
                break;
        }
        // Checked for every event after the switch, so map must be non-null. A value other than 1
        // leaves chotFlag false.
        String state = map.get("ischot");
        if (!chotFlag && !TextUtils.isEmpty(state)) {
            int chotValue = ParseUtils.parseInt(state);
            chotFlag = chotValue == 1;
        }
    }

    @Override
    protected final void dealActionsWithCallback(SeatController info, CardGroupList groups, Map<String, String> map, OpenCloseListener listener) {
        // The active seat is skipped entirely. Every other seat gets the superclass handling.
        if (!info.sitInfo.isActive())
            super.dealActionsWithCallback(info, groups, map, listener);
    }

    @Override
    protected final void moveCardsBetweenSeats(SeatController s, SeatController other, CardGroupList groups, String actionId, long delay, Map<String, String> map) {
        // Any exception during the check, such as when group 2 is absent, is dropped so that the
        // superclass move below still runs.
        try {
            if (pendingMove && s.sitInfo.isActive()) {
                 // Cleared at once, so only the first move after eatCard is checked.
                 pendingMove = false;
                boolean arrange = false;
                List<CardLayout> list = s.secondarySits;
                // An empty secondary list counts as a match, and nothing is returned to main.
                if (list.isEmpty()) {
                    arrange = true;
                } else {
                    CardLayout upper = list.get(list.size() - 1);
                    CardGroup cgrp = findActionById(groups, 2);
                    List<PlanList> garr = cgrp.getCards();
                    List<VersionInfo> cards = garr.get(0).getItems();
                    VersionInfo g = cards.get(0);
                    // For example, if the last secondary card has value 9 and the first item of
                    // the first plan in group 2 has major 9, the local eat stands.
                    arrange = upper.getCardValue() == g.getMajor();
                }
                // The locally eaten card is not the one taken, so it goes back to the hand
                if (!arrange) {
                    List<CardLayout> secondary = s.secondarySits;
                    if (!secondary.isEmpty()) {
                        List<CardLayout> main = s.mainSits;
                        CardLayout moved = secondary.remove(secondary.size() - 1);
                        ((HolaLayout) inGameLayout).bindCardTouch(moved);
                        main.add(moved);
                        ((HolaLayout) inGameLayout).arrangeCards(s, main);
                    }
                }
            }
        } catch (Exception ignored) {}
        super.moveCardsBetweenSeats(s, other, groups, actionId, delay, map);
    }

    @Override
    public final boolean onItemAction(View item, int itemId, String itemValue) {
        // The token is null when itemValue has no entry. The send paths then skip
        // removeTokenByValue.
        String token = playerTokens.get(itemValue);
        SeatController seatInfo = tableManager.hasType();
        // Every item, including the superclass ones, is refused while tableManager.hasType finds
        // no seat.
        if (seatInfo == null) return false;
        switch (itemId) {
            case 6:
                // Exactly one picked card is required. A card with build 1 is refused, and
                // onShowCardsCommand tags returned cards with build 1.
                if (seatInfo.sitInfo.isSelected()) {
                    List<VersionInfo> versions = seatInfo.getPlayingPlayers();
                    boolean valid = false;
                    if (versions.isEmpty()) {
                        showToast(getString(R.string.msg_must_chose_one_card));
                    } else if (versions.size() != 1) {
                        showToast(getString(R.string.only_chose_one_card));
                    } else if (versions.get(0).getBuild() == 1) {
                        showToast(getString(R.string.warning_fire_eatcard));
                    } else {
                        valid = true;
                    }
                    if (valid) {
                        // Uses the same sequence as CardActionListener.updateSeat: clear the
                        // selection, eat locally, then send the value as text with the token.
                        seatInfo.setSelected(false);
                        int version = versions.get(0).getMajor();
                        eatCard(seatInfo, version);
                        CommandSender sender = CommandSender.takePacket();
                        sender.sendText(Integer.toString(version), token);
                        if (token != null)
                            removeTokenByValue(token);
                        return true;
                    }
                }
                break;
            case 30:
                // Only offerOpen is cleared. offers is kept, and the superclass handles the item.
                offerOpen = false;
                return super.onItemAction(item, itemId, itemValue);
            case 26:
                // The dialog opens only with at least one entry. Its callback is this screen.
                if (offerOpen && offers != null) {
                    List<ProductEntry> maps = offers.getEntries();
                    if (!maps.isEmpty()) {
                        PostcardDialog dialog = new PostcardDialog(this, this, tableManager.gameId);
                        dialog.show();
                        dialog.setCallback(this);
                        dialog.fillCards(maps);
                    }
                }
                break;
            case 23:
                // Nothing is sent here. The tooltip carries a TrackingCallback holding the token.
                replaceDialog(DialogFactory.showTooltip(item, getString(R.string.qst_eat_card), new TrackingCallback(this, token), this));
                break;
            // The picks are sent only when they match selectedIds exactly. For example, with
            // {3,7}, picks 7 and 3 are sent and phomActive is cleared, while picks 3 alone or 3
            // and 8 bring up the qst_turnoff_phom tooltip with a DealCardsCallback.
            case 24:
                List<VersionInfo> cards = seatInfo.getPlayingPlayers();
                if (cards.size() > 0) {
                    Integer[] versions = null;
                    if (cards != null) {
                        versions = new Integer[cards.size()];
                        int x = 0;
                        for (VersionInfo info : cards) {
                            versions[x++] = info.getMajor();
                        }
                    }
                    int cards_count = versions.length;
                    boolean matched = false;
                    // matched stays false when selectedIds is null or its size differs from the
                    // number of picks. The loop stops at the first pick that is not contained.
                    if (selectedIds != null && selectedIds.size() == cards_count) {
                        for (int i = 0; i < cards_count; i++) {
                            matched = selectedIds.contains(versions[i]);
                            if (!matched)
                                break;
                        }
                    }
                    if (matched) {
                        phomActive = false;
                        selectedIds = null;

                        CommandSender sender = CommandSender.takePacket();
                        sender.sendNamedText(joinIntegers(versions), token);
                        if (token != null)
                            removeTokenByValue(token);
                        return true;
                    } else {
                        replaceDialog(DialogFactory.showTooltip(item, getString(R.string.qst_turnoff_phom), new DealCardsCallback(this, versions, token), this));
                    }
                } else if (selectedIds != null && !selectedIds.isEmpty()){
                    for (CardLayout cl : seatInfo.mainSits) {
                        if (cl.isMirrored()) {
                            cl.setFaceUpNoListener(false);
                        }
                    }
                    for (int card: selectedIds) {
                        CardLayout l = seatInfo.findSitInMain(card);
                        if (l != null && !l.isMirrored())
                            l.setFaceUpNoListener(true);
                    }
                }
                break;
            default:
                return super.onItemAction(item, itemId, itemValue);
        }

        return false;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.hola_screen;
    }

    @Override
    public final boolean isSeatReady(SeatController s) {
        // A seat counts as ready only when its sitInfo is not active.
        return !s.sitInfo.isActive();
    }

    @Override
    public final void onJoinRoom(Command c) {
        super.onJoinRoom(c);
        // Cleared so that a pending eat check cannot carry over into moves after the join.
        pendingMove = false;
    }

    @Override
    public final void onLeaveRoom(Command c) {
        super.onLeaveRoom(c);
        // chotFlag is latched, so this is one of the two places that clear it.
        chotFlag = false;
    }

    @Override
    protected final void onResetState() {
        if (blinkingCards.isEmpty())
            return;
        // The iterator removes each card, so the set is emptied during the walk without a
        // ConcurrentModificationException. Each card's tag flag is cleared and any animation is
        // cancelled and reset.
        Iterator<CardLayout> actor = blinkingCards.iterator();
        while (actor.hasNext()) {
            CardLayout layout = actor.next();
            layout.setTagFlag(false);
            Animation anim = layout.getAnimation();
            if (anim != null){
                anim.cancel();
                anim.reset();
                String debug = "reset blink value: " + layout.getCardValue();
            }
            actor.remove();
        }
    }

    @Override
    protected final boolean isAutoStart() {
        return false;
    }

    @Override
    protected final void resetRoomState() {
        // Clears every piece of per-room state held here. The blinking set is emptied without
        // stopping the animations.
        super.resetRoomState();
        pendingMove = false;
        chotFlag = false;
        selectedIds = null;
        offerOpen = false;
        phomActive = false;
        offers = null;
        blinkingCards.clear();
    }

    @Override
    public final void onShowCardsCommand(Command c) {
        Map<String, String> instruction = c.getParams();
        // Returns a card from the receiver's secondary list to the sender: attribute 71 names the
        // sender and 124 names the receiver.
        String source = getMapValue(instruction, 71);
        String targetId = getMapValue(instruction, 124);
        /* Extract card */
        String cardInfo = getMapValue(instruction, 41);
        VersionInfo sample = null;
        if (!TextUtils.isEmpty(cardInfo)) {
            // Only the first value counts, so "12,4" gives 12. Unparseable text gives
            // Integer.MIN_VALUE through parseIntOrDefault.
            int value = ParseUtils.parseIntOrDefault(cardInfo.indexOf(",") != -1 ? cardInfo.split(",")[0] : cardInfo, Integer.MIN_VALUE);
            sample = new VersionInfo(value);
            sample.markStable();
            sample.markFixed();
            sample.markDeprecated();
            // Build 1 is what menu item 6 refuses, so this returned card cannot be eaten again.
            sample.setBuild(1);
        }
        if (sample!= null) {
            SeatController sender = tableManager.getSeatByName(source);
            SeatController receiver = tableManager.getSeatByName(targetId);
            List<CardLayout> eats = receiver.secondarySits;
            // An active sender gets the card back in its main list. Any other sender gets it in
            // reserved and is laid out with group 3 rather than 0.
            List<CardLayout> main = sender.sitInfo.isActive() ? sender.mainSits : sender.reservedSits;
            CardLayout last = SeatController.removeSitById(eats, sample.getMajor());
            last.setTag(sample);
            last.setCardState(1);
            main.add(last);
            if (receiver.sitInfo.isActive())
                last.clearListeners();
            if (sender.sitInfo.isActive())
                ((HolaLayout) inGameLayout).bindCardTouch(last);
            ((HolaLayout) inGameLayout).arrangeCardsInGroup(receiver, eats, 2);
            ((HolaLayout) inGameLayout).arrangeCardsWithCallback(sender, main, !sender.sitInfo.isActive() ? 3 : 0, new BoardTurnListener(this, sender));
            if (sender != null) {
                // Attribute 60 becomes the sender's pending message after the re-layout calls.
                String message = getMapValue(instruction, 60);
                sender.setPendingMessage(message);
            }
        }
    }

    /**
     * Lays out the cards of group 4 from attribute 40 as the seat's reserved list, in group order.
     * For example, group 4 holding 3,4,5, with 3 in main and 5 in reserved, gives reserved
     * [3,4,5], and card 4 is newly placed.
     */
    @Override
    public final void onHideCardsCommand(Command c) {
        SeatController s = tableManager.findSeatByCommand(c);
        Map<String,String> p = c.getParams();
        String actions = getMapValue(p, 40);
        if (!TextUtils.isEmpty(actions)) {
            if (bottomMenu != null)
                bottomMenu.hideUnusedItems();
            // The menu and the active seat's pending state are cleared even when no group 4
            // follows and the method returns early.
            if (s.sitInfo.isActive())
                s.clearPending();
            CardGroupList list = new CardGroupList();
            list.parseGroups(actions);
            CardGroup chot = findActionById(list, 4);
            if (chot == null)
                return;
            List<CardLayout> main = s.mainSits;
            List<CardLayout> reserved = s.reservedSits;
            Queue<CardLayout> arranged = new LinkedBlockingQueue<>();
            boolean owner = s.sitInfo.isActive();
            List<PlanList> grp = chot.getCards();
            for (int i = 0; i < grp.size(); i++) {
                List<VersionInfo> arr = grp.get(i).getItems();
                for (int j = 0; j < arr.size(); j++) {
                    VersionInfo ver = arr.get(j);
                    // A card is searched in main first, then in reserved, and is only placed new
                    // when neither has it. Listeners are cleared only for main cards of the active
                    // seat.
                    CardLayout card = SeatController.removeSitById(main, ver.getMajor());
                    if (card == null) {
                        card = SeatController.removeSitById(reserved, ver.getMajor());
                        if (card == null) {
                            card = ((HolaLayout) inGameLayout).placeCard(s, null, ver, 0L, chot.getId());
                        }
                    } else if (owner)
                        card.clearListeners();
                    arranged.add(card);
                }
            }
            // Reserved cards that are not in group 4 are dropped from the list.
            reserved.clear();
            reserved.addAll(arranged);
            ((HolaLayout) inGameLayout).rearrangeGroups(s, chot);
            ((HolaLayout) inGameLayout).arrangeCardsWithCallback(s, main, 0, new PlainTurnListener(this));
        }
    }

    @Override
    public final void onRankingCommand(Command c) {
        Map<String,String> instruction = c.getParams();
        String sender = getMapValue(instruction, 71);
        String receiver = getMapValue(instruction, 124);
        // p1 is the seat named by attribute 71 and p2 the seat named by 124. Both attributes 40
        // and 41 are needed.
        SeatController p1 = tableManager.getSeatByName(sender);
        SeatController p2 = tableManager.getSeatByName(receiver);
        String actions = getMapValue(instruction, 40);
        String main = getMapValue(instruction, 41);
        if (actions != null && main != null) {
            if (p2.sitInfo.isActive()) {
                p2.clearPending();
            }
            CardGroupList list = new CardGroupList();
            list.parseGroups(actions);
            VersionInfo card = new VersionInfo(ParseUtils.parseInt(main));
            card.markFixed();
            card.markStable();
            // Build 2 and state 2 mark the card taken from p2's main list, or newly placed when
            // absent, before it joins p1's reserved list.
            card.setBuild(2);
            List<CardLayout> mainList = p2.mainSits;
            List<CardLayout> reserved = p1.reservedSits;
            CardLayout last = SeatController.removeSitById(mainList, card.getMajor());
            if (last == null)
                last = ((HolaLayout) inGameLayout).placeCard(p2, p1, card, 0L, !p1.sitInfo.isActive() ? 4 : 0);
            else
                if (p2.sitInfo.isActive())
                    last.clearListeners();
            last.setCardState(2);
            reserved.add(last);
            ((HolaLayout) inGameLayout).arrangeCardsInGroup(p2, mainList, 0);
            ((HolaLayout) inGameLayout).arrangeGroupsWithCallback(p1, findActionById(list, 4), new EndTurnListener(this));
            // An active receiver's offer is closed, and offers itself is kept.
            if (p2.sitInfo.isActive())
                offerOpen = false;
        }
    }

    @Override
    public final void onTurnCommand(Command c) {
        super.onTurnCommand(c);
        // Each turn stops the blinking cards and drops any open offer.
        onResetState();
        offers = null;
        offerOpen = false;
    }

    @Override
    public final InGameLayout getInGameLayout() {
        // The layout must be a HolaLayout here, or the cast throws ClassCastException.
        return (HolaLayout) inGameLayout;
    }


}
