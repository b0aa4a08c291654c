package vn.talribex.apps.ionline.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static vn.talribex.apps.ionline.AppDriver.arg;

import android.os.SystemClock;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;


import ivegas.taltenor2015.vegasok1.bai1202.R;
import standin.PhomArea;
import standin.TableArea;
import vn.talribex.apps.ionline.AppDriver;
import vn.talribex.apps.ionline.base.BaseScreen;
import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.support.ParseUtils;
import vn.talribex.apps.ionline.widget.CardLayout;
import vn.talribex.apps.ionline.widget.GaugeBar;
import vn.talribex.apps.ionline.widget.ItemMenu;
import vn.talribex.apps.ionline.widget.SeatController;

/**
 * A whole round of Phỏm, Mậu binh, Bài cào (each two in a row) and the betting games (Poker, Xì tố, Liêng,
 * game 11) at a table joined from the lobby, against the stand-in's bots.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRoundsTest {
    private AppDriver app;
    private BaseScreen table;
    private SeatController me;
    private String token;

    @Before
    public void start() throws Exception {
        app = AppDriver.atHome();
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void twoPhomRoundsWithADiscardAnEatAndALayDown() {
        // a deal where the player can eat a discard and holds sets to lay down at the last draw
        TableArea.random = new Random(7);
        deal(R.id.v_phom_icon, 10);
        assertTrue(phom());
        results();
        // a second round at the same table starts with no card of the first at any seat
        deal(0, 10);
        SparseArray<SeatController> seats = table.getTableManager().isActive();
        for (int i = 0; i < seats.size(); i++) {
            assertTrue(seats.valueAt(i).secondarySits.isEmpty() && seats.valueAt(i).reservedSits.isEmpty());
        }
        phom();
        results();
    }

    /** Plays the Phỏm round to its end: eats what it can, else draws, lays down, discards; whether it ate and laid down. */
    private boolean phom() {
        boolean ate = false, laid = false;
        for (nextMenu(); app.action(3) == null; nextMenu()) {
            if (app.action(23) != null) {
                app.action(23).performClick();
                app.tap(app.find(R.id.ok_button));
                ate = app.request(23) != null;
            } else if (app.action(22) != null) {
                app.action(22).performClick();
            } else if (app.action(24) != null) {
                // the sets found are raised: laying them down sends them
                String raised = "";
                for (CardLayout card : me.mainSits) {
                    raised += card.isMirrored() ? (raised.isEmpty() ? "" : ",") + card.getCardValue() : "";
                }
                app.action(24).performClick();
                assertEquals(raised, arg(app.request(24), 41));
                laid = true;
                app.waitFor(() -> !me.reservedSits.isEmpty());
            } else {
                // the highest card in no set is picked and discarded
                List<Integer> hand = new ArrayList<Integer>(), loose;
                for (CardLayout card : me.mainSits) {
                    hand.add(card.getCardValue());
                }
                loose = new ArrayList<Integer>(hand);
                for (List<Integer> set : PhomArea.sets(hand)) {
                    loose.removeAll(set);
                }
                int high = loose.get(0);
                for (int v : loose) {
                    high = v % 13 * 100 + v > high % 13 * 100 + high ? v : high;
                }
                for (CardLayout card : me.mainSits) {
                    if (card.getCardValue() == high && !card.isMirrored() || card.getCardValue() != high && card.isMirrored()) {
                        app.tap(card);
                    }
                }
                app.action(6).performClick();
                assertEquals(String.valueOf(high), arg(app.request(6), 41));
            }
        }
        return ate && laid;
    }

    @Test
    public void twoMaubinhRoundsWithARearrangedHand() {
        deal(R.id.v_mb_icon, 13);
        nextMenu();
        // the front hand's first card is dragged onto the back hand's last
        List<CardLayout> dealt = new ArrayList<CardLayout>(me.mainSits);
        CardLayout front = me.mainSits.get(0), back = me.mainSits.get(12);
        RelativeLayout.LayoutParams from = (RelativeLayout.LayoutParams) front.getLayoutParams();
        RelativeLayout.LayoutParams to = (RelativeLayout.LayoutParams) back.getLayoutParams();
        int x = from.leftMargin + 5, y = from.topMargin + 5;
        long t = SystemClock.uptimeMillis();
        front.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        x += to.leftMargin - from.leftMargin + 2;
        y += to.topMargin - from.topMargin + from.height / 2;
        front.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, x, y, 0));
        front.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y, 0));
        app.pump(500);
        assertTrue(me.mainSits.indexOf(front) > 0 && me.mainSits.containsAll(dealt) && !me.mainSits.equals(dealt));
        app.action(20).performClick();
        String order = "";
        for (CardLayout card : me.mainSits) {
            order += (order.isEmpty() ? "" : ",") + card.getCardValue();
        }
        assertEquals(order, arg(app.request(20), 41));
        // each hand's result pops up over it: front, middle, back
        app.waitFor(() -> results("\nx") == 3);
        nextMenu();
        results();
        // a second round at the same table: only its new hand is on the table
        app.action(3).performClick();
        nextMenu();
        assertEquals(13, shownCards());
        app.action(20).performClick();
        nextMenu();
        results();
    }

    @Test
    public void twoBaiCaoRoundsWithTheCardsTurned() {
        deal(R.id.v_bc_icon, 3);
        nextMenu();
        turnCards();
        for (CardLayout card : me.mainSits) {
            assertTrue(card.isFlipped());
        }
        assertEquals(token, arg(app.request(30), 56));
        // every seat's cards are shown
        nextMenu();
        SparseArray<SeatController> seats = table.getTableManager().isActive();
        for (int i = 0; i < seats.size(); i++) {
            for (CardLayout card : seats.valueAt(i).mainSits) {
                assertTrue(card.isFlipped());
            }
        }
        results();
        // a second round at the same table: only its twelve new cards, face down, are on the table
        app.action(3).performClick();
        nextMenu();
        assertEquals(12, shownCards());
        turnCards();
        nextMenu();
        results();
    }

    @Test
    public void aPokerRoundWithARaiseAndACheck() {
        bet(R.id.v_poker_icon, 2);
        // the flop shows on the table, then a check
        nextMenu();
        assertEquals(3, ((List<?>) ReflectionHelpers.getField(((PokerScreen2) table).continueGame(), "tableCards")).size());
        app.action(95).performClick();
        assertEquals(token, arg(app.request(95), 56));
        nextMenu();
        results();
    }

    @Test
    public void aXiToRoundWithTheShownCardChosen() {
        start(R.id.v_xito_icon, 2);
        nextMenu();
        ((ViewGroup) app.find(R.id.container)).getChildAt(1).performClick();
        Command choice = app.request(101);
        assertEquals(String.valueOf(me.getListener().cards.get(1).getCardValue()), arg(choice, 41));
        assertEquals(token, arg(choice, 56));
        bet(0, 0);
        // three more cards each, face up, then a check
        nextMenu();
        assertEquals(5, me.getListener().cards.size());
        app.action(95).performClick();
        assertEquals(token, arg(app.request(95), 56));
        nextMenu();
        results();
    }

    @Test
    public void aLiengRoundWithTheLastCardTurned() {
        bet(R.id.v_lieng_icon, 3);
        flip();
    }

    @Test
    public void twoThreeCardRoundsWithTheLastCardTurned() {
        bet(R.id.v_xdzach_icon, 3);
        flip();
        // start is offered again, and a second round ends the same way
        start(0, 3);
        bet(0, 0);
        flip();
        assertTrue(app.action(3) != null);
    }

    /** The game's table (none: the one open), its round started; a raise with the gauge, which all call: the pot shows the four bets. */
    private void bet(int game, int cards) {
        if (game != 0) {
            start(game, cards);
        }
        nextMenu();
        long money = me.sitInfo.getStartTime();
        app.action(57).performClick();
        GaugeBar gauge = (GaugeBar) table.findViewById(R.id.gaugebar);
        assertTrue(gauge.isShown());
        long amount = gauge.getValue();
        app.action(57).performClick();
        assertEquals(String.valueOf(amount), arg(app.request(57), 90));
        TextView pot = (TextView) table.findViewById(R.id.dealer_body);
        String shown = ParseUtils.formatAmount(4 * amount, table.getString(R.string.money_point));
        app.waitFor(() -> pot.isShown() && shown.equals(pot.getText().toString()));
        assertEquals(money - amount, me.sitInfo.getStartTime());
    }

    /** The last card turned over reports it; the hands are shown, and the pot goes to the best. */
    private void flip() {
        nextMenu();
        app.action(21).performClick();
        assertEquals(token, arg(app.request(30), 56));
        nextMenu();
        results();
    }

    /** The betting table of the game's quick play, started: the player's cards dealt. */
    private void start(int game, int cards) {
        table = game == 0 ? table : app.sitAtTable(game);
        app.action(3).performClick();
        me = table.getTableManager().hasType();
        app.waitFor(() -> me.getListener() != null && me.getListener().cards.size() == cards);
    }

    /** The table of the game's quick play (none: the one open), started: the player's hand dealt. */
    private void deal(int game, int cards) {
        table = game == 0 ? table : app.sitAtTable(game);
        app.action(3).performClick();
        me = table.getTableManager().hasType();
        app.waitFor(() -> me.mainSits.size() == cards);
    }

    /** Waits for the next menu the server offers (a new token). */
    private void nextMenu() {
        app.waitFor(() -> {
            for (ItemMenu item : table.bottomMenu.getMenuItems()) {
                String offered = item.isShown() && item.getAction() != null ? table.getPlayerToken(item.getAction()) : null;
                if (offered != null && !offered.equals(token)) {
                    token = offered;
                    return true;
                }
            }
            return false;
        });
    }

    /** Each of the player's cards, face down, turned over. */
    private void turnCards() {
        for (CardLayout card : me.mainSits) {
            assertTrue(!card.isFlipped());
            app.action(21).performClick();
        }
    }

    /** How many cards show on the table. */
    private int shownCards() {
        int n = 0;
        for (int i = 0; i < table.getInGameLayout().getChildCount(); i++) {
            n += table.getInGameLayout().getChildAt(i) instanceof CardLayout && table.getInGameLayout().getChildAt(i).isShown() ? 1 : 0;
        }
        return n;
    }

    /** How many shown texts hold this. */
    private int results(String text) {
        int n = 0;
        for (String shown : app.texts()) {
            n += shown.contains(text) ? 1 : 0;
        }
        return n;
    }

    /** The round is over: every seat shows the money the server moved, the player's too. */
    private void results() {
        for (TableArea.Seat seat : TableArea.tableOf(app.server.sessions.get(0)).seats) {
            assertEquals(seat.money, table.getTableManager().getSeatByName(seat.name).sitInfo.getStartTime());
        }
        assertEquals(app.server.accounts.get("player1").money, me.sitInfo.getStartTime());
        assertNotEquals(100000, me.sitInfo.getStartTime());
    }
}

