/*
 * Shows a card-choice dialog for the active seat and deals a seat's cards with animation.
 * onSeatData reads two parameters from the seat's data. When the second colon field of parameter
 * 147 equals string 101 and parameter 41 lists card ids, it fills the single dialog field with a
 * new CardDialog. onSelected then sends the chosen card's bet with that same token. hideSeatTip
 * and refreshSeatStates close any dialog still showing. moveCardsBetweenSeats deals card group 0
 * through the HoldemLayout, with HoldemScreenCallback on each card.
 */
package vn.talribex.apps.ionline.game;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ivegas.taltenor2015.vegasok1.bai1202.R;
import vn.talribex.apps.ionline.ActivityHost.AttrTable;
import vn.talribex.apps.ionline.ActivityHost.ExtTable;
import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.layout.HoldemLayout;
import vn.talribex.apps.ionline.model.CardGroup;
import vn.talribex.apps.ionline.model.CardGroupList;
import vn.talribex.apps.ionline.model.VersionInfo;
import vn.talribex.apps.ionline.support.ParseUtils;
import vn.talribex.apps.ionline.dialog.CardDialog;
import vn.talribex.apps.ionline.dialog.CardListener;
import vn.talribex.apps.ionline.widget.SeatController;

/**
 * 
 * Ô bài màn hình texas
 * 
 * 
 */
public class HoldemScreen extends PokerScreen2 implements CardListener {

    /**
     * The dialog where the choices happens
     */
    private CardDialog dialog = null;

    /**
     * Only dismisses a dialog that is showing; the field keeps the old reference until onSeatData
     * replaces it.
     */
    private void refreshSeatStates() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public final void onSelected(VersionInfo cardSelected) {
        // The token is string 101, the same value onSeatData matches before opening the dialog; it
        // is sent under attribute 56 when present and then removed from the screen.
        final String message = getStringById(101);

        final CommandSender sender = CommandSender.takePacket();
        // The bet is the decimal text of the chosen card's major value; a major of 50 gives "50".
        final String bet = String.valueOf(cardSelected.getMajor());
        final Map<String, String> params = new HashMap<>();
        params.put(AttrTable.getInstance().getName(22), ExtTable.getInstance().nameAt(101));
        params.put(AttrTable.getInstance().getName(41), bet);
        if (message != null) {
            params.put(AttrTable.getInstance().getName(56), message);
        }
        sender.sendMap(params, false);

        removeTokenByValue(message);
    }

    @Override
    protected final void hideSeatTip(SeatController seatController) {
        super.hideSeatTip(seatController);
        // Only hiding the active seat's tip closes the dialog; other seats leave it open.
        if (seatController.sitInfo.isActive()) {
            refreshSeatStates();
        }
    }

    @Override
    protected final void onSeatData(SeatController widget,
            Map<String, String> params) {
        super.onSeatData(widget, params);
        if (widget != null && widget.sitInfo.isActive()) {
            final String extended = getParam(params, 147);

            if (!TextUtils.isEmpty(extended)) {
                final String rawCards = getParam(params, 41);
                final String[] cards;
                try {
                    // The value needs at least three colon fields. "a:b:c" gives message "b" and
                    // maxBet "c". Fewer fields throw an index error, and the empty catch below
                    // swallows it, so no dialog opens.
                    cards = extended.split(":");
                    final String message = cards[1];
                    final String maxBet = cards[2];

                    if (getStringById(101).equals(message) && !TextUtils.isEmpty(rawCards)) {
                        // "3,17,42" gives three cards, each marked fixed and stable. A non-numeric
                        // entry throws during parsing and is swallowed in the same way.
                        final String[] strCars = rawCards.split(",");
                        final VersionInfo[] infoList = new VersionInfo[strCars.length];
                        for (int i = 0, size = infoList.length; i < size; i++) {
                            infoList[i] = new VersionInfo(Integer.parseInt(strCars[i]));
                            infoList[i].markFixed();
                            infoList[i].markStable();
                        }

                        // Any dialog still showing is dismissed before the field is replaced, so
                        // at most one card dialog is on screen.
                        refreshSeatStates();

                        dialog = new CardDialog(this, this, getTableManager().gameId);
                        dialog.setListener(this);
                        dialog.show();
                        // The cards and the bet limit are set only after the dialog is shown.
                        dialog.setCards(infoList, maxBet);
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    protected final void moveCardsBetweenSeats(SeatController from, SeatController to,
            CardGroupList cardsCollection, String message, long time, Map<String, String> attributes) {

        // A message of 1 runs continueGame and clears the source seat before any card is dealt.
        if (!TextUtils.isEmpty(message) && ParseUtils.parseInt(message) == 1) {
            super.continueGame();
            HoldemLayout.clearSeat(from);
        }

        // Without a group 0 nothing is dealt.
        final CardGroup cardGroup = findActionById(cardsCollection, 0);
        if (cardGroup != null) {
            final List<VersionInfo> itemsList = cardGroup.getFirstCardItems();
            // Only card group 0 is dealt, all from the from seat. index counts from 1, so the
            // fifth argument is true only for the first card and the sixth only for the last. For
            // example, three cards give (true,false), (false,false), (false,true), and one card
            // gives both true. continueGame runs for every card and its result must be a
            // HoldemLayout.
            final int total = itemsList.size();
            int index = 0;
            for (VersionInfo card : itemsList) {
                index++;
                ((HoldemLayout) super.continueGame()).dealCardToSeat(
                        from,
                        card,
                        time,
                        null,
                        index == 1,
                        total == index,
                        false,
                        new HoldemScreenCallback(this));
            }
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.holdem_screen;
    }
}
