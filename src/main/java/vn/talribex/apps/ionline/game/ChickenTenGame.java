/*
 * Drives a card game screen built on PokerScreen2, using the layout that continueGame returns,
 * cast to ChickenTenLayout, for dealing and turn checks. Betting commands and seat moves both end
 * in updateTable, which deals a seat's cards and shows its tip. Action 21 reveals the seat's last
 * card, and ChickenTenCardListener finishes the turn once the flip completes.
 */
package vn.talribex.apps.ionline.game;

import android.view.View;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ivegas.taltenor2015.vegasok1.bai1202.R;
import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.layout.ChickenTenLayout;
import vn.talribex.apps.ionline.model.CardGroup;
import vn.talribex.apps.ionline.model.CardGroupList;
import vn.talribex.apps.ionline.model.VersionInfo;
import vn.talribex.apps.ionline.widget.CardLayout;
import vn.talribex.apps.ionline.widget.SeatController;

public class ChickenTenGame extends PokerScreen2 {
    /**
     * Deals the seat's cards unless it is the active seat on its last turn; a non-active seat
     * always gets its cards dealt. The tip from param 54 is shown only when params is non-null.
     */
    private void updateTable(SeatController table, Map<String, String> params) {
        boolean canContinue;
        if (table.sitInfo.isActive()) {
            continueGame();
            if (ChickenTenLayout.isLastTurn(table)) {
                canContinue = false;
            } else {
                canContinue = true;
            }
        } else {
            canContinue = true;
        }
        if (canContinue) {
            ChickenTenLayout layout = (ChickenTenLayout) continueGame();
            continueGame();
            layout.dealCards(table, ChickenTenLayout.getCardsOf(table), null, new ChickenTenDialogListener(this));
        }
        if (params != null) {
            showSeatTip(table, getParam(params, 54));
        }
    }

    @Override
    protected void dealActions(SeatController table, final CardGroupList result, Map<String, String> params) {
        CardGroup actions = this.findActionById(result, 0);
        boolean allClosed = true;
        if (actions != null) {
            List<VersionInfo> list = actions.getFirstCardItems();
            Iterator iterator = list.iterator();

            // Deal directly only when every item is fixed
            while(true) {
                if (iterator.hasNext()) {
                    VersionInfo info = (VersionInfo)iterator.next();
                    if (info.isFixed()) {
                        continue;
                    }

                    allClosed = false;
                }

                if (!allClosed) {
                    super.dealActions(table, result, params);
                } else {
                    ((ChickenTenLayout)super.continueGame()).dealCards(table, list, null, null);
                }
                break;
            }
        }
    }

    /**
     * Only seat1 and extra are used; dealing and the tip come from updateTable.
     */
    @Override
    protected final void moveCardsBetweenSeats(SeatController seat1, SeatController seat2, CardGroupList cards, String cmd, long delayMs, Map<String, String> extra) {
        updateTable(seat1, extra);
    }

    /**
     * The player token is derived before the switch, even for actions passed to super. Action 21
     * advances, shows the face of and flips the last card, if there is one, and returns false.
     */
    @Override
    public final boolean onItemAction(View view, int actionId, String result) {
        SeatController table = tableManager.hasType();
        if (table == null) {
            return false;
        }
        String tag = getPlayerToken(result);
        switch (actionId) {
            case 21:
                super.continueGame();
                CardLayout mainSit = ChickenTenLayout.findLastCard(table);
                if (mainSit != null) {
                    mainSit.advanceState();
                    mainSit.showCardFace(tableManager.gameId, mainSit.getCardValue());
                    mainSit.flipCard(new ChickenTenCardListener(this, table, tag));
                }
                return false;
            default:
                return super.onItemAction(view, actionId, result);
        }
    }

    /**
     * Public so ChickenTenCardListener can reach continueGame's layout after a flip.
     */
    public final ChickenTenLayout refreshSeatStates() {
        return (ChickenTenLayout) super.continueGame();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.chickenten_screen;
    }

    @Override
    public final void onBettingCommand(Command command) {
        Map<String, String> params = command.getParams();
        updateTable(tableManager.getSeatByName(getParam(params, 35)), params);
    }
}
