/*
 * Drives the poker table screen on top of BaseScreen. Server commands arrive through
 * handleCommand, onChipTransfer, onCommandHook and the other overrides, which read numbered
 * parameters with getParam and update seat and dealer state. They then start card or chip
 * animations on the PokerLayout returned by continueGame. Each animation gets one of the listener
 * classes, which play sounds and pause or resume the application as it runs. chipLayer and
 * gaugeBar come from initViews and dealer from onPostCreate, so handlers that use dealer need
 * onPostCreate to have run.
 */
package vn.talribex.apps.ionline.game;

import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ivegas.taltenor2015.vegasok1.bai1202.R;
import vn.talribex.apps.ionline.base.Application;
import vn.talribex.apps.ionline.base.BaseScreen;
import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.layout.ChipLayer;
import vn.talribex.apps.ionline.layout.InGameLayout;
import vn.talribex.apps.ionline.layout.PokerLayout;
import vn.talribex.apps.ionline.model.CardGroup;
import vn.talribex.apps.ionline.model.CardGroupList;
import vn.talribex.apps.ionline.model.PriceList;
import vn.talribex.apps.ionline.model.VersionInfo;
import vn.talribex.apps.ionline.sound.SoundEffects;
import vn.talribex.apps.ionline.ui.ItemListener;
import vn.talribex.apps.ionline.ui.OpenCloseListener;
import vn.talribex.apps.ionline.ui.VisibilityListener;
import vn.talribex.apps.ionline.support.ParseUtils;
import vn.talribex.apps.ionline.widget.DealerView;
import vn.talribex.apps.ionline.widget.GaugeBar;
import vn.talribex.apps.ionline.widget.MoneyPointWidget;
import vn.talribex.apps.ionline.widget.SeatController;

/**
 * Poker table screen. Most moves start with PokerScreen2.pauseApplication() and end with
 * resumeApplication(). The calls are made from the listener classes, so each begin must be matched by
 * exactly one end.
 */
public class PokerScreen2 extends BaseScreen {

    /**
     * Tracks the chips of each active seat; onPostCreate fills it with the seats and then the
     * dealer.
     */
    private ChipLayer chipLayer;

    /**
     * Created in onPostCreate and null before that, which onRoomJoined and onAllSeatsRemoved check
     * for.
     */
    protected DealerView dealer;

    /**
     * Bet slider that item 57 in onItemAction shows, reads and sends; onSeatData sets its values.
     */
    private GaugeBar gaugeBar;

    /**
     * Plays a listener's sequence without an animation. onRefresh and onShow run at once, and
     * onHide runs through DelayedTask after duration milliseconds on the screen's handler. This
     * keeps the same order an animation would use: pause, then show, then hide and resume.
     */
    private void runDelayed(long duration, final VisibilityListener listener) {
        listener.onRefresh();
        listener.onShow();
        getHandler().postDelayed(new DelayedTask(this, listener), duration);
    }

    /**
     * Animates each card onto the layout with its own CardAnimListener. The second argument is
     * staggered as (index + 1) * 200, giving 200, 400 and 600 for three cards. A duration above
     * zero marks every card as animated. An empty list makes no listener, so nothing pauses.
     */
    private void showCards(List<VersionInfo> items, long duration, String message) {
        final int length = items.size();
        final boolean animate = duration > 0;
        ItemListener listener;
        int index = 0;
        for (VersionInfo item : items) {
            listener = new CardAnimListener(this, index == 0, animate, index == length - 1, message);
            PokerLayout layout = continueGame();
            layout.animateCard(item, (index + 1) * 200, duration, listener);
            ++index;
        }
    }

    /**
     * Shows a round on the layout with the given open/close listener, plus a RoundListener that
     * pauses on accept and resumes on cancel.
     */
    private void startRound(OpenCloseListener listener) {
        continueGame().showRound(listener, new RoundListener(this));
    }

    /**
     * True only when the table is a solo room (room type 1).
     */
    private boolean refreshSeatStates() {
        return getTableManager().tableIndex == 1;
    }

    /**
     * Hides the gauge bar only when it exists and is showing.
     */
    private void leaveGame() {
        if (gaugeBar != null && gaugeBar.isShowing()) {
            gaugeBar.setVisibility(View.GONE);
        }
    }

    /**
     * Returns a point up and to the left of the avatar center by the layx10 dimension. A center of
     * (300, 200) with an offset of 20 gives (280, 180). It is the start of a bet fly and the end
     * of a dealer payout.
     */
    private Point getChipOrigin(SeatController seatController) {
        Point bar = seatController.sit.getAvatarCenter();
        final int offset = getDimen(R.dimen.layx10);
        return new Point(bar.x - offset, bar.y - offset);
    }

    @Override
    protected final void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // findViewById gives null when the layout has no such view. Every other use of chipLayer
        // and gaugeBar is null-checked except in onSeatRemoved and onSeatEvent.
        chipLayer = (ChipLayer) findViewById(R.id.chip_layer);
        gaugeBar = (GaugeBar) findViewById(R.id.gaugebar);
        attachLayout(chipLayer);
    }

    @Override
    protected final void onLayoutMessage(final String cards, Map<String, String> param) {
        // cards is comma-separated, and the first token of each entry becomes a VersionInfo marked
        // fixed and stable, so "a,b" gives two items. The duration passed is 0, so showCards plays
        // no flip sound and never pauses, but the last card still sets message 152.
        String[] marks = cards.split(",");
        final int length = marks.length;
        final VersionInfo[] items = new VersionInfo[length];
        for (int i = 0; i < length; i++) {
            items[i] = new VersionInfo(ParseUtils.getToken(marks[i], 0));
            items[i].markFixed();
            items[i].markStable();
        }
        final String message = getParam(param, 152);
        showCards(ParseUtils.toList(items), 0, message);
    }

    @Override
    public final void handleCommand(Command command) {
        super.handleCommand(command);
        Map<String, String> param = command.getParams();
        // Parameter 35 names the acting seat and 90 holds the bet amount. When the amount is
        // empty, nothing is done beyond the base class handling.
        String token = getParam(param, 35);
        SeatController seatController = tableManager.getSeatByName(token);
        String value = getParam(param, 90);
        if (!TextUtils.isEmpty(value)) {
            long result = Long.parseLong(value);
            // A zero amount only plays the check sound, and only when the seat's isWaitingTurn()
            // is true.
            if (result == 0) {
                if (seatController.isWaitingTurn()) {
                    SoundEffects.playPlayerCheck();
                }
            } else {
                int index = 0;
                // Optional parameter 150 gives the index passed to BetAnimListener; it is 0 when
                // missing.
                value = getParam(param, 150);
                if (!TextUtils.isEmpty(value)) {
                    index = Integer.parseInt(value);
                }
                // The bet is first taken out through shiftStartTime and then added to the stored
                // balance. When the chip fly ends, BetAnimListener shows that stored balance.
                seatController.shiftStartTime(-result, true);
                // With a stored value of 500 and a bet of 100, this stores 600, which
                // BetAnimListener later shows on the panel.
                seatController.setEndTime(seatController.sitInfo.getEndTime() + result);
                final MoneyPointWidget panel = seatController.sitPanel;
                Point point = getChipOrigin(seatController);
                panel.animateFly(point, panel.getPosition(), 0, new BetAnimListener(this, panel, seatController, index, result));
            }
        }
    }

    @Override
    protected void hideSeatTip(SeatController seatController) {
        super.hideSeatTip(seatController);
        // For a seat whose isWaitingTurn() is true, the gauge bar is also hidden and the seat is
        // cleared from the layout after the base step.
        if (seatController.isWaitingTurn()) {
            leaveGame();
            continueGame().clearSeat(seatController);
        }
    }

    @Override
    protected final void showSeatMessage(SeatController seatController, int position, String result) {
        // The base message appears only for position 1, while a non-empty result becomes the
        // seat's status text at any position.
        if (position == 1) {
            super.showSeatMessage(seatController, position, result);
        }
        if (!TextUtils.isEmpty(result)) {
            seatController.setStatusText(true, result);
        }
    }

    @Override
    protected final void showCardsWithDelay(SeatController seatController, final List<VersionInfo> versions, long delay,
                                           Map<String, String> param, boolean force) {
        // With a seat, each card goes to dealCardToSeat with index counting from 1, so for three
        // cards the first/last flags are (true, false), (false, false) and (false, true). force
        // replaces the DealListener with null. With no seat, the cards go to the table through
        // showCards.
        String message = getParam(param, 152);
        if (seatController != null) {
            final int length = versions.size();
            final boolean animate = delay > 0;
            int index = 0;
            for (VersionInfo version : versions) {
                ++index;
                final DealListener listener = (force ? null : new DealListener(this, animate));
                continueGame()
                        .dealCardToSeat(seatController, version, delay, message, index == 1, length == index, force, listener);
            }
        } else {
            showCards(versions, delay, message);
        }
    }

    @Override
    protected void onSeatData(SeatController seatController, Map<String, String> param) {
        super.onSeatData(seatController, param);
        // Gauge values are set only for a seat whose isWaitingTurn() is true and only when
        // parameter 158 is non-empty. 158 is parsed into a PriceList, and 142 and 114 give the two
        // values, each 0 when empty.
        if (seatController != null && seatController.isWaitingTurn()) {
            String items = getParam(param, 158);
            if (!TextUtils.isEmpty(items)) {
                PriceList priceList = new PriceList();
                priceList.parseItems(items);
                String bets = getParam(param, 142);
                String bets2 = getParam(param, 114);
                long bet1 = 0, bet2 = 0;
                if (!TextUtils.isEmpty(bets)) {
                    bet1 = ParseUtils.parseLong(bets);
                }
                if (!TextUtils.isEmpty(bets2)) {
                    bet2 = ParseUtils.parseLong(bets2);
                }
                if (gaugeBar != null) {
                    gaugeBar.setValues(bet1, bet2, priceList);
                }
            }
        }
    }

    @Override
    protected void dealActions(SeatController seatController, CardGroupList actionals, Map<String, String> param) {
        // Only the action that findActionById returns for 0 is shown; when there is none, nothing
        // happens.
        final CardGroup actional = findActionById(actionals, 0);
        if (actional != null) {
            showActionStep(seatController, actional, 0, param, true);
        }
    }

    @Override
    protected final void dealActionsWithCallback(SeatController seatController, CardGroupList actionals,
                                                 Map<String, String> param, OpenCloseListener callback) {
        CardGroup actional = findActionById(actionals, 0);
        // When no action is found, an empty list is passed, so dealCards is still called with the
        // DealCompleteListener wrapper.
        List<VersionInfo> items = actional != null ? actional.getFirstCardItems() : new ArrayList<VersionInfo>();
        String message = getParam(param, 152);
        continueGame().dealCards(seatController, items, message, new DealCompleteListener(this, callback));
    }

    @Override
    protected final void onContinue(boolean newRound, String tag) {
        super.onContinue(newRound, tag);
        // A new round starts with no open/close listener. Otherwise hideTopLayout starts one with
        // ResetListener, which only adds the deal sound.
        if (newRound) {
            String debug = "resetIngameLayout " + tag;
            startRound(null);
        } else {
            String debug = "resetIngameLayout 2 " + tag;
            hideTopLayout();
        }
    }

    @Override
    public boolean onItemAction(View view, int item, String token) {
        boolean result = false;
        // Actions are handled only when tableManager.hasType() is not null; otherwise false is
        // returned.
        if (tableManager.hasType() != null) {
            String item2 = getPlayerToken(token);
            switch (item) {
                // Item 57 toggles the gauge. When it is showing, its value is sent with the player
                // token, the token is removed, the gauge hides and true is returned. When it is
                // hidden, it is shown and false is returned.
                case 57:
                    if (gaugeBar != null && gaugeBar.isShowing()) {
                        long value = 0;
                        if (gaugeBar != null) {
                            value = gaugeBar.getValue();
                        }
                        CommandSender.takePacket().sendLongValue(value, item2);
                        removeTokenByValue(item2);
                        result = true;
                        leaveGame();
                    } else if (gaugeBar != null) {
                        gaugeBar.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    result = super.onItemAction(view, item, token);
                    break;
            }
        }
        return result;
    }

    /**
     * Casts inGameLayout to PokerLayout; every layout call in this screen goes through it, so
     * inGameLayout has to be a PokerLayout.
     */
    public PokerLayout continueGame() {
        return ((PokerLayout) inGameLayout);
    }

    /**
     * Reached from ResetTask, onContinue, onAllSeatsRemoved and onCommandHook.
     */
    protected final void hideTopLayout() {
        startRound(new ResetListener(this));
    }

    @Override
    protected final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The dealer view is built from the header and body views and the solo-room flag, and is
        // handed to the layout before resetLayout. Then each active seat, in SparseArray key
        // order, is added to chipLayer, followed by the dealer.
        dealer = new DealerView(findViewById(R.id.dealer_header), findViewById(R.id.dealer_body),
                refreshSeatStates());
        continueGame().setDealerView(dealer);
        continueGame().resetLayout();
        SparseArray<SeatController> seats = tableManager.isActive();
        final int length = seats.size();
        for (int i = 0; i < length; i++) {
            final SeatController seatController = seats.get(seats.keyAt(i));
            if (chipLayer != null) {
                chipLayer.addSeat(seatController);
            }
        }
        if (chipLayer != null) {
            chipLayer.setDealer(dealer, refreshSeatStates());
        }
    }

    @Override
    public final void onChipTransfer(Command command) {
        Map<String, String> param = command.getParams();
        // Parameter 124 is the source and 71 the destination; 150 gives bits and 63 gives money,
        // each 0 when empty. Three cases are handled here, and any other goes to the base class.
        String srcToken = getParam(param, 124);
        String dstToken = getParam(param, 71);
        int bits = 0;
        String bData = getParam(param, 150);
        if (!TextUtils.isEmpty(bData)) {
            bits = Integer.parseInt(bData);
        }
        long money = 0;
        bData = getParam(param, 63);
        if (!TextUtils.isEmpty(bData)) {
            money = ParseUtils.parseLong(bData);
        }
        // Dealer payout: 72 becomes the dealer's new amount and 73 is added to the seat with
        // shiftStartTime, then chips fly from the dealer to the seat.
        if ("dealer".equals(srcToken)) {
            String balance0 = getParam(param, 72);
            String balance1 = getParam(param, 73);
            long count = 0, amount = 0;
            if (!TextUtils.isEmpty(balance0)) {
                count = Long.parseLong(balance0);
            }
            if (!TextUtils.isEmpty(balance1)) {
                amount = Long.parseLong(balance1);
            }
            SeatController seatController = tableManager.getSeatByName(dstToken);
            final DealerView drawerBar = dealer;
            seatController.shiftStartTime(amount, false);
            drawerBar.setAmount(count, false);
            final MoneyPointWidget panel = seatController.sitPanel;
            Point srcPoint = drawerBar.getPosition();
            Point dstPoint = getChipOrigin(seatController);
            panel.animateFly(srcPoint, dstPoint, money, new DealerWinListener(this, drawerBar, seatController, bits,
                    count));
        } else if ("all".equals(srcToken) && "dealer".equals(dstToken)) {
            String balance = getParam(param, 73);
            long count = ParseUtils.parseLong(balance);
            final DealerView dealerView = this.dealer;
            SparseArray<SeatController> seatControllers = tableManager.isActive();
            final int length = seatControllers.size();
            List<SeatController> seats = new ArrayList<>();
            SeatController seatController;
            for (int i = 0; i < length; i++) {
                seatController = seatControllers.get(seatControllers.keyAt(i));
                if (!seatController.sitInfo.isOpen()) {
                    seats.add(seatController);
                }
            }
            final int len2 = seats.size();
            boolean animate = count > 0;
            dealerView.setAmount(count, len2 == 0);
            MoneyPointWidget panel;
            for (int i = 0; i < len2; i++) {
                seatController = seats.get(i);
                final boolean last = i == len2 - 1;
                final boolean index0 = i == 0;
                // A seat with no stored value skips the fly and runDelayed drives the same
                // listener, using money as the delay. With three seats, only seat 0 pauses and
                // only seat 2 resumes.
                boolean skip = seatController.sitInfo.getEndTime() == 0;
                panel = seatController.sitPanel;
                VisibilityListener listener = new PlayerDealAnimListener(this, dealerView, seatController, panel, skip,
                        last, bits, count, animate, index0);
                if (skip) {
                    runDelayed(money, listener);
                } else {
                    panel.animateFly(panel.getPosition(), dealerView.getPosition(), money, listener);
                }
            }
        } else if (!TextUtils.isEmpty(srcToken) && "dealer".equals(dstToken)) {
            String balance = getParam(param, 73);
            long count = ParseUtils.parseLong(balance);
            SeatController winnerSeat = tableManager.getSeatByName(srcToken);
            final DealerView dealer = this.dealer;
            boolean winner = count > 0;
            dealer.setAmount(count, false);
            final DealerAnimListener listener;
            boolean skip = winnerSeat.sitInfo.getEndTime() == 0;
            listener = new DealerAnimListener(this, winnerSeat, dealer, bits, count, winner);
            if (skip) {
                runDelayed(money, listener);
            } else {
                final MoneyPointWidget point = winnerSeat.sitPanel;
                point.animateFly(point.getPosition(), dealer.getPosition(), money, listener);
            }
        } else {
            super.onChipTransfer(command);
        }
    }

    @Override
    public final void onSeatRemoved(SeatController seatController) {
        super.onSeatRemoved(seatController);
        // Removes the seat from chipLayer and then moves its chips with no listener, so no pause
        // or resume happens.
        chipLayer.removeSeat(seatController);
        continueGame();
        PokerLayout.moveChips(seatController, null);
    }

    @Override
    public final void onAllSeatsRemoved(boolean playing) {
        super.onAllSeatsRemoved(playing);
        // playing chooses between a fresh round and hideTopLayout, and the chips and the dealer's
        // winner state are cleared in both cases.
        if (playing) {
            startRound(null);
        } else {
            hideTopLayout();
        }
        if (chipLayer != null) {
            chipLayer.clearChips();
        }
        if (dealer != null) {
            dealer.hideWinner();
        }
    }

    @Override
    protected final void onCommandHook(Command command) {
        Map<String, String> param = command.getParams();
        // 144 asks for hideTopLayout and 145 for hideUnreadySeats, each only when its value parses
        // to 1. 63 is the delay in milliseconds: for 1500, both steps run through ResetTask 1500
        // ms later.
        String bDone = getParam(param, 144);
        String uDone = getParam(param, 145);
        String fMoney = getParam(param, 63);
        long money = 0;
        if (!TextUtils.isEmpty(fMoney)) {
            money = ParseUtils.parseLong(fMoney);
        }
        boolean reset = false;
        if (!TextUtils.isEmpty(bDone)) {
            reset = ParseUtils.parseInt(bDone) == 1;
        }
        boolean unready = false;
        if (!TextUtils.isEmpty(uDone)) {
            unready = ParseUtils.parseInt(uDone) == 1;
        }
        // With a delay, the core is paused and ResetTask runs later and then calls resumeApplication.
        // Without a delay, the same steps run at once and resumeApplication is not called.
        if (money > 0) {
            Application.getInstance().pauseCore();
            mainHandler.postDelayed(new ResetTask(this, reset, unready), money);
        } else {
            if (reset) {
                hideTopLayout();
            }
            if (unready) {
                hideUnreadySeats();
            }
        }
    }

    @Override
    protected final void onSeatReady(SeatController seatController) {
        continueGame().markReady(seatController);
    }

    @Override
    protected final void onCommandDefault(Command command) {
        super.onCommandDefault(command);
        // Parameter 140 is shown as floating text over the seat, its rank is reset to 0 and it
        // becomes clickable. Chips move with a ChipListener only when isWaitingTurn() is false, so
        // only then is there a pause and resume.
        SeatController seatController = tableManager.findSeatByCommand(command);
        Map<String, String> param = command.getParams();
        String win = getParam(param, 140);
        seatController.setRank(0);
        seatController.setSitClickable(true);
        topLayout.showFloatingText(seatController, win, false);
        if (!seatController.isWaitingTurn()) {
            final PokerLayout layout = continueGame();
            VisibilityListener listener = new ChipListener(this);
            layout.moveChips(seatController, listener);
        }
        SoundEffects.playPlayerFold();
    }

    @Override
    protected final void onSeatRefresh(SeatController seatController) {
        // Collects chips with no listener only when the seat's rank is 0.
        if (seatController.sitInfo.getRank() == 0) {
            final PokerLayout layout = continueGame();
            layout.collectChips(null);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.poker_screen;
    }

    @Override
    protected final void onGameEvent(Command command) {
        showCommandTip(command, false);
    }

    @Override
    protected final void hideSeatCard(SeatController seatController) {
    }

    @Override
    protected final void setSeatsVisible(final boolean show) {
    }

    @Override
    protected final void onTableEvent(Command command) {
        showCommandTip(command, false);
    }

    @Override
    protected final void onSeatEvent(Command command) {
        SeatController seatController;
        seatController = tableManager.findSeatByCommand(command);
        if (seatController != null) {
            chipLayer.updateSeat(seatController);
        }
    }

    @Override
    protected final void animateSeatEnter(SeatController seatController) {
    }

    @Override
    protected final void onLeaveCleanup() {
        super.onLeaveCleanup();
    }

    @Override
    public final void onRoomJoined(Command command) {
        super.onRoomJoined(command);
        long amount;
        // dealer is null before onPostCreate. With a positive settings duration, the dealer
        // animates to that amount and shows its winner state.
        if (dealer != null) {
            amount = tableManager.getSettings().getDuration();
            if (amount > 0) {
                final DealerView bar = dealer;
                bar.animateAmount(amount, true);
                bar.showWinner();
            }
        }
    }

    @Override
    public final InGameLayout getInGameLayout() {
        return continueGame();
    }

}
