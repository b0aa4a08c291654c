/*
 * Variant of TienLenTable for a second game. It finds hand cards through SeatController's gameId
 * mapping, shows per-seat action slots on an XamLayout, and adds action 18, which is sent only
 * after confirmation through XamNotifyListener. Its sameCards accepts a server move that matches
 * the staged cards under either of two id conversions. Seat actions arrive as parameter 100 in
 * both timeout data and seat-action commands, and resetGameLayout clears them.
 */
package vn.talribex.apps.ionline.game;

import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.layout.XamLayout;
import vn.talribex.apps.ionline.support.ParseUtils;
import vn.talribex.apps.ionline.dialog.DialogFactory;
import vn.talribex.apps.ionline.widget.CardLayout;
import vn.talribex.apps.ionline.widget.SeatController;

public class XamTable extends TienLenTable {
    @Override
    protected final CardLayout findCardView(List<CardLayout> cards, int nonce) {
        return SeatController.removeSitByMapping(cards, tableManager.gameId, nonce);
    }

    @Override
    protected final void onSeatAction(SeatController seat, int actionId) {
        ((XamLayout) super.refreshSeatStates()).showSlotView(seat, actionId);
    }

    @Override
    public final boolean onItemAction(View view, int actionId, String nonce) {
        String token = playerTokens.get(nonce);
        boolean accepted;
        // With no local seat nothing is handled; every action other than 18, including 6 and 7,
        // goes to TienLenTable.
        if (tableManager.hasType() == null) {
            accepted = false;
        } else {
            switch (actionId) {
                case 18:
                    replaceDialog(DialogFactory.showTooltip(view, getString(R.string.qst_notify_xam),
                            new XamNotifyListener(this, token), this));
                    // Returns false while the dialog is open; the send happens only in
                    // XamNotifyListener.onAction.
                    accepted = false;
                    break;
                default:
                    accepted = super.onItemAction(view, actionId, nonce);
            }
        }
        return accepted;
    }

    @Override
    protected final boolean sameCards(List<Integer> pendingIds, List<Integer> submittedIds) {
        // The first list is used as given (moveCardsBetweenSeats passes it sorted); the second is
        // converted into new lists, so unlike the base version it is not sorted in place.
        boolean match = true;

        // So theo cách quy đổi thứ nhất
        List<Integer> aValues = new ArrayList<Integer>();
        for (Integer ssv : submittedIds) {
            aValues.add(SeatController.resolveBValue(tableManager.gameId, ssv.intValue()));
        }
        Collections.sort(aValues);

        boolean matched = true;
        // Loops over the first list's length only, so the caller's equal-size check must hold.
        for (int i = 0; i < pendingIds.size(); i++) {
            if (pendingIds.get(i).intValue() != aValues.get(i).intValue()) {
                matched = false;
                break;
            }
        }

        // Không khớp thì so theo cách quy đổi thứ hai
        if (!matched) {
            // match stays true when the B conversion matched and turns false only if the C
            // conversion also differs. If B maps the second list to [5,3], sorting gives [3,5],
            // which matches a first list of [3,5] without trying C.
            List<Integer> cValues = new ArrayList<Integer>();
            for (Integer ssv : submittedIds) {
                cValues.add(SeatController.resolveCValue(tableManager.gameId, ssv.intValue()));
            }
            Collections.sort(cValues);

            for (int i = 0; i < pendingIds.size(); i++) {
                if (pendingIds.get(i).intValue() != cValues.get(i).intValue()) {
                    match = false;
                    break;
                }
            }
        }

        return match;
    }

    @Override
    protected final void applyTimeout(SeatController seat, Map<String, String> data) {
        super.applyTimeout(seat, data);
        String raw = getParam(data, 100);
        if (!TextUtils.isEmpty(raw)) {
            // A missing or unparsable parameter 100 gives -1 and no slot update.
            int action = ParseUtils.parseInt(raw, -1);
            if (action != -1) {
                onSeatAction(seat, action);
            }
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.xam_screen;
    }

    @Override
    public final void onSeatActionCommand(Command data) {
        Map<String, String> extras = data.getParams();
        String seatPrefix = getParam(extras, 35);
        SeatController seat = tableManager.getSeatByName(seatPrefix);
        String raw = getParam(extras, 100);
        // Unlike applyTimeout this checks only for null; any parsed value other than -1 updates
        // the seat's slot, and the tip is shown either way.
        if (raw != null) {
            int actionId = ParseUtils.parseInt(raw, -1);
            if (actionId != -1) {
                onSeatAction(seat, actionId);
            }
        }
        showSeatTip(seat, getParam(extras, 50));
    }

    @Override
    protected final void resetGameLayout() {
        // The base reset runs before the seat action slots are cleared.
        super.resetGameLayout();
        ((XamLayout) super.refreshSeatStates()).clearSeatActions();
    }
}
