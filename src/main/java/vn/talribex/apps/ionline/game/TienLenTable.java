/*
 * Table screen for one card game. The local player selects hand cards, and refreshMenus sends the
 * group that the CardRuleChecker resolves, moving those views to the staging area at once and
 * setting pendingSubmit. When the server's move arrives, moveCardsBetweenSeats compares it with
 * the staged group, and restoreHand puts the cards back on a mismatch. onTipCommand also restores
 * the hand, and joining or resetting a room clears the flag. Action 7 is sent at once or after a
 * confirm dialog, depending on turnOffSetting.
 */
package vn.talribex.apps.ionline.game;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import vn.talribex.apps.ionline.base.BaseScreen;
import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.handler.card.CardFilter;
import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.layout.InGameLayout;
import vn.talribex.apps.ionline.layout.VnThirteenLayout;
import vn.talribex.apps.ionline.model.CardGroupList;
import vn.talribex.apps.ionline.model.CardRuleChecker;
import vn.talribex.apps.ionline.model.PlanList;
import vn.talribex.apps.ionline.model.VersionInfo;
import vn.talribex.apps.ionline.registry.GameId;
import vn.talribex.apps.ionline.dialog.DialogFactory;
import vn.talribex.apps.ionline.widget.CardLayout;
import vn.talribex.apps.ionline.widget.SeatController;

public class TienLenTable extends BaseScreen {
    /**
     * True sau khi đã gửi bài lên server, cho đến khi nước đi được xác nhận.
     */
    private boolean pendingSubmit = false;
    private boolean sortEnabled = true;
    /**
     * When true, action 7 asks for confirmation before sending. It is read from "setting.turnoff"
     * (default false) and changed by onStateFlagChanged.
     */
    private boolean turnOffSetting = false;

    /**
     * Calls setFaceUpNoListener(false) on each hand card of the local seat that isMirrored, the
     * same cards refreshMenus collects as the selection; nothing happens when
     * tableManager.hasType() returns null.
     */
    final void continueGame() {
        SeatController seat = tableManager.hasType();
        if (seat != null) {
            for (CardLayout card : seat.mainSits) {
                if (card.isMirrored()) {
                    card.setFaceUpNoListener(false);
                }
            }
        }
    }

    /**
     * Gửi các lá bài đang chọn; trả về false nếu không có bộ bài hợp lệ.
     */
    boolean refreshMenus(SeatController seat, boolean skipCheck) {
        boolean result = true;
        CardRuleChecker stack = seat.getCardStack();
        // Stays null for an empty hand, so resolve gets null rather than an empty array.
        Integer[] pendingNonces = null;

        if (!seat.mainSits.isEmpty()) {
            List<Integer> nonces = new ArrayList<Integer>();
            for (CardLayout card : seat.mainSits) {
                // Mirrored cards count as selected, and their card values are what resolve
                // receives.
                if (card.isMirrored()) {
                    nonces.add(card.getCardValue());
                }
            }
            pendingNonces = nonces.toArray(new Integer[nonces.size()]);
        }

        // resolve picks the group to send from the selection and all the seat's ids. With two
        // mirrored cards, pendingNonces holds their two values. A null or empty result skips to
        // hideSeatTip and returns false.
        Integer[] resolved = stack.resolve(pendingNonces, seat.collectAllIds(tableManager.gameId));
        if (resolved != null && resolved.length != 0) {
            List<CardLayout> cardViews = seat.mainSits;
            List<CardLayout> stageList = seat.getSitList(2);

            for (Integer nonce : resolved) {
                // findCardView can be overridden (XamTable looks cards up through the gameId
                // mapping); a nonce without a view is skipped, so the ids sent can outnumber the
                // staged views.
                CardLayout found = findCardView(cardViews, nonce.intValue());
                if (found != null) {
                    found.resetPosition(found.getLeft(), found.getTop());
                    stageList.add(found);
                }
            }

            // onSeatMap turns input on the seat back on.
            seat.setInteractive(false);

            // The staged group is laid out with RoundListener2, which pauses the app and plays a
            // sound during the animation, and then the rest of the hand is rearranged.
            refreshSeatStates().arrangeCardsWithCallbackFlag(seat, stageList, 2, true, new RoundListener2(this));
            refreshSeatStates().arrangeCardsInGroup(seat, cardViews, 0);

            // The text of string id 6 is sent as the label with the joined ids, and that same
            // value is removed from the token map.
            String label = getStringById(6);
            CommandSender.takePacket().sendText(SeatController.joinIds(resolved), label);
            removeTokenByValue(label);

            // Only the drag path hides unused menu items, since TurnCheckListener passes true and
            // action 6 passes false.
            if (skipCheck && bottomMenu != null) {
                bottomMenu.hideUnusedItems();
            }

            // Set only after the send, so moveCardsBetweenSeats or onTipCommand can check or undo
            // this group.
            pendingSubmit = true;
            return result;
        }

        hideSeatTip(seat);
        return false;
    }

    /**
     * Đưa nhóm bài đã gửi gần nhất trở lại tay.
     */
    private void restoreHand(SeatController seat) {
        // Cleared first, so a restore happens at most once per submit even when popGroup finds
        // nothing.
        pendingSubmit = false;
        // popGroup returns the last staged group from the layout history, or null when there is
        // none; each card gets a view with touch handling again and is appended to the hand before
        // a single arrange.
        List<VersionInfo> previousGroup = refreshSeatStates().popGroup();
        if (previousGroup != null) {
            List<CardLayout> cardViews = seat.mainSits;
            for (VersionInfo cardDocument : previousGroup) {
                CardLayout view = refreshSeatStates().viewForCard(cardDocument);
                refreshSeatStates().bindCardTouch(view);
                cardViews.add(view);
            }
            refreshSeatStates().arrangeCards(seat, cardViews);
        }
    }

    @Override
    protected final void onPrepare() {
        super.onPrepare();
        turnOffSetting = settings.getBoolean("setting.turnoff", false);
    }

    @Override
    protected final void initViews(Bundle state) {
        super.initViews(state);
        // Dropped drags go through TurnCheckListener, which calls refreshMenus with skipCheck
        // true.
        refreshSeatStates().setDragListener(new TurnCheckListener(this));
    }

    @Override
    protected final void onLayoutMessage(String payload, Map<String, String> data) {
        // Danh sách id bài, phân cách bằng dấu phẩy
        String[] nonces = payload.split(",");
        if (nonces != null) {
            List<CardLayout> stackCards = new Vector<CardLayout>();
            for (String nonce : nonces) {
                // Each token must be an integer: an empty payload splits into one empty token, and
                // parseInt then throws NumberFormatException. A payload of "3,17" places two
                // fixed, stable card views and lays them out as one stack.
                int id = Integer.parseInt(nonce);
                VersionInfo doc = new VersionInfo(id);
                doc.markFixed();
                doc.markStable();
                CardLayout stackCard = refreshSeatStates().placeCard(null, null, doc, 0L, 0);
                stackCards.add(stackCard);
                stackCard.refreshFace();
            }
            refreshSeatStates().layoutCardsAsStack(stackCards);
        }
    }

    @Override
    protected final void onSeatMap(Map<String, String> data, SeatController seat) {
        super.onSeatMap(data, seat);
        // Turns back on the input that refreshMenus turned off when it staged a group.
        seat.setInteractive(true);
        seat.sitInfo.setToken(getParam(data, 48));

        CardFilter ruleSet = seat.getCardStack().getRuleSet();
        // The layout recycles its cards when the rule set, its ids or its ranges are missing; a
        // complete rule set keeps them.
        boolean checkRule = ruleSet == null || ruleSet.getIds() == null || ruleSet.getRanges() == null;
        if (checkRule) {
            refreshSeatStates().recycleCards();
        }
    }

    @Override
    public final void onEvent(SeatController seat, Map<String, String> data, String eventKey, GameId gameStatus, String raw) {
        super.onEvent(seat, data, eventKey, gameStatus, raw);
        // Status 6 marks the seat's info as selected; the fall-through into default only breaks.
        switch (gameStatus.value) {
            case 6:
                if (seat != null) {
                    seat.sitInfo.setSelected(true);
                }
            default:
                break;
        }
    }

    @Override
    protected final void moveCardsBetweenSeats(SeatController seat, SeatController message, CardGroupList data,
                                               String sessionToken, long updateId, Map<String, String> extras) {
        try {
            // Runs only for an active seat while a submit is pending; the flag is cleared first,
            // so each server move checks one staged group.
            if (pendingSubmit && seat.sitInfo.isActive()) {
                pendingSubmit = false;

                // peekGroup reads the last staged group without removing it; restoreHand pops it
                // if the check fails.
                List<VersionInfo> dragged = refreshSeatStates().peekGroup();
                boolean valid;
                if (dragged == null) {
                    valid = true;
                } else {
                    // The server's cards come from the first plan of action 2 in the move data.
                    PlanList selection = findActionById(data, 2).getCards().get(0);
                    List<VersionInfo> submitCards = selection.getItems();
                    // A size difference fails at once. Otherwise staged majors [9,3,5] and server
                    // majors [5,9,3] both sort to [3,5,9] and match.
                    if (submitCards.size() != dragged.size()) {
                        valid = false;
                    } else {
                        List<Integer> draggedIds = getMajors(submitCards);
                        Collections.sort(draggedIds);
                        valid = sameCards(draggedIds, getMajors(dragged));
                    }
                }

                if (!valid) {
                    restoreHand(seat);
                }
            }
        } catch (Exception e) {
            // Bỏ qua lỗi khi kiểm tra; nước đi bên dưới vẫn được xử lý.
        }
        super.moveCardsBetweenSeats(seat, message, data, sessionToken, updateId, extras);
    }

    @Override
    public boolean onItemAction(View view, int actionId, String nonce) {
        // Looked up by nonce, so it is null when no token is stored for this item.
        String token = playerTokens.get(nonce);
        boolean accepted = true;
        SeatController seat = tableManager.hasType();
        if (seat == null) {
            accepted = false;
        } else {
            switch (actionId) {
                case 6:
                    // Action 6 returns refreshMenus's result, or false when the seat is not ready.
                    if (seat.sitInfo.isReady()) {
                        accepted = refreshMenus(seat, false);
                    } else {
                        accepted = false;
                    }
                    break;
                case 7:
                    if (!turnOffSetting) {
                        // Without the confirm setting the token is sent, removed from the token
                        // map and the selection reset right away, returning true; the dialog path
                        // returns false and leaves that work to TurnoffConfirmListener.
                        CommandSender.takePacket().openSocket(token);
                        removeTokenByValue(token);
                        continueGame();
                        accepted = true;
                    } else {
                        replaceDialog(DialogFactory.showTooltip(view, getString(R.string.qst_turnoff),
                                new TurnoffConfirmListener(this, seat, token), this));
                        accepted = false;
                    }
                    break;
                default:
                    accepted = super.onItemAction(view, actionId, nonce);
            }
        }
        return accepted;
    }

    /**
     * Expects cards1 to be sorted already and cards2 to be at least as long; cards2 is sorted in
     * place. [3,5,9] against [9,3,5] sorts the second to [3,5,9] and returns true.
     */
    protected boolean sameCards(List<Integer> cards1, List<Integer> cards2) {
        boolean same = false;
        Collections.sort(cards2);
        for (int i = 0; i < cards1.size(); i++) {
            if (cards1.get(i).intValue() != cards2.get(i).intValue()) {
                return same;
            }
        }
        same = true;
        return same;
    }

    /**
     * Casts the shared in-game layout, and throws ClassCastException if it is not a
     * VnThirteenLayout.
     */
    public VnThirteenLayout refreshSeatStates() {
        return (VnThirteenLayout) inGameLayout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tlmn_screen;
    }

    @Override
    public final boolean isSeatReady(SeatController seat) {
        // True when the seat's info is not active, the opposite of the test used before restoring
        // a hand.
        return !seat.sitInfo.isActive();
    }

    @Override
    public final void onJoinRoom(Command command) {
        // Cleared before joining, so a group staged in the old room is not checked against the new
        // room's moves.
        pendingSubmit = false;
        super.onJoinRoom(command);
    }

    @Override
    public final void onTipCommand(Command data) {
        Map<String, String> extras = data.getParams();
        String seatPrefix = getParam(extras, 35);
        SeatController seat = tableManager.getSeatByName(seatPrefix);
        showSeatTip(seat, getParam(extras, 50));
        // A tip for the active seat while a submit is pending puts the staged cards back in the
        // hand.
        if (pendingSubmit && seat.sitInfo.isActive()) {
            restoreHand(seat);
        }
    }

    @Override
    public final void onStateFlagChanged(boolean value) {
        turnOffSetting = value;
    }

    @Override
    protected final void resetRoomState() {
        super.resetRoomState();
        // History is cleared along with the flag, so restoreHand cannot pop a group from an
        // earlier round.
        refreshSeatStates().clearHistory();
        pendingSubmit = false;
    }

    @Override
    public final InGameLayout getInGameLayout() {
        return refreshSeatStates();
    }
}
