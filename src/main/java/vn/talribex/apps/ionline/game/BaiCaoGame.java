/*
 * Runs the screen for a card game in which the player turns over their own cards one by one. The
 * roundReady flag is returned by isDismissed to the BaiCaoLayout that initViews wires this screen
 * into. onEvent sets it, and resetRoomState, a betting command for the active seat and dismiss2
 * clear it. Action 21 flips the next face-down card and then calls dismiss2. Once all cards are
 * face up, dismiss2 sends the string with id 21, drops the token with that value and trims the
 * bottom menu.
 */
package vn.talribex.apps.ionline.game;

import android.os.Bundle;
import android.view.View;

import java.util.List;
import java.util.Map;

import ivegas.taltenor2015.vegasok1.bai1202.R;
import vn.talribex.apps.ionline.base.BaseScreen;
import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.layout.BaiCaoLayout;
import vn.talribex.apps.ionline.layout.Dismissable;
import vn.talribex.apps.ionline.layout.InGameLayout;
import vn.talribex.apps.ionline.registry.GameId;
import vn.talribex.apps.ionline.sound.SoundEffects;
import vn.talribex.apps.ionline.widget.CardLayout;
import vn.talribex.apps.ionline.widget.SeatController;

public class BaiCaoGame extends BaseScreen implements Dismissable {
    /**
     * True only between an onEvent where the string with id 30 resolves to non-null and the next
     * reset, active-seat betting command or completed reveal.
     */
    private boolean roundReady = false;

    /**
     * Counts face-up cards and finishes the round only when the count equals the number of cards:
     * 3 of 3 finishes, 2 of 3 does nothing. With no cards the count 0 matches size 0, so it
     * finishes at once.
     */
    @Override
    public final void dismiss2() {
        SeatController table = tableManager.hasType();
        if (table == null) {
            return;
        }
        int i = 0;
        for (CardLayout mainSit : table.mainSits) {
            if (mainSit.isFlipped()) {
                i++;
            }
        }
        // Once every card is turned over, report it and close the round
        if (i == table.mainSits.size()) {
            // Cleared before the send, so isDismissed already reports false.
            roundReady = false;
            String event = getStringById(21);
            CommandSender.takePacket().sendOptionalName(event);
            removeTokenByValue(event);
            if (super.bottomMenu != null) {
                super.bottomMenu.hideUnusedItems();
            }
        }
    }

    @Override
    protected void initViews(Bundle bundle) {
        super.initViews(bundle);
        ((BaiCaoLayout) super.inGameLayout).setDismissable(this);
    }

    @Override
    protected final void dealCard(SeatController table, List<CardLayout> list, CardLayout mainSit) {
        list.add(mainSit);
    }

    @Override
    public final void onEvent(SeatController table, Map<String, String> map, String event, GameId gameId, String str) {
        super.onEvent(table, map, event, gameId, str);
        this.roundReady = getStringById(30) != null;
    }

    /**
     * Action 21 flips at most one card, the first face-down one, without a tilt, and then
     * re-checks completion. If every card is already up, it flips nothing but still calls
     * dismiss2, which sends again.
     */
    @Override
    public boolean onItemAction(View view, int actionId, String event) {
        SeatController table = tableManager.hasType();
        if (table == null) {
            return false;
        }
        switch (actionId) {
            case 21:
                for (CardLayout mainSit : table.mainSits) {
                    if (!mainSit.isFlipped()) {
                        mainSit.flip(false);
                        mainSit.advanceState();
                        SoundEffects.playFlipCard();
                        break;
                    }
                }
                dismiss2();
                return false;
            default:
                return super.onItemAction(view, actionId, event);
        }
    }

    @Override
    public final boolean isDismissed() {
        return this.roundReady;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.baicao_screen;
    }

    @Override
    public final void onBettingCommand(Command command) {
        Map<String, String> params = command.getParams();
        SeatController table = tableManager.findSeatByCommand(command);
        // Cards still unflipped are flipped, with a tilt once the seat's round is over. The sound
        // plays once per command, even when no card changed.
        showSeatTip(table, getParam(params, 50));
        if (table.sitInfo.isActive()) {
            this.roundReady = false;
        }
        for (CardLayout mainSit : table.mainSits) {
            if (!mainSit.isFlipped()) {
                mainSit.flip(!table.sitInfo.isActive());
                mainSit.advanceState();
            }
        }
        SoundEffects.playFlipCard();
    }

    @Override
    protected final void resetRoomState() {
        super.resetRoomState();
        this.roundReady = false;
    }

    @Override
    public final InGameLayout getInGameLayout() {
        return (BaiCaoLayout) super.inGameLayout;
    }
}
