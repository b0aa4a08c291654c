package vn.talribex.apps.ionline.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static vn.talribex.apps.ionline.AppDriver.arg;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.widget.AbsListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import ivegas.taltenor2015.vegasok1.bai1202.R;
import standin.Names;
import standin.TableArea;
import taltenor.ivg.com.AchieveActivity;
import taltenor.ivg.com.HomeActivity;
import taltenor.ivg.com.ListBoard;
import taltenor.ivg.com.ListRoom;
import taltenor.ivg.com.TLDemLa;
import taltenor.ivg.com.XamScreen;
import vn.talribex.apps.ionline.AppDriver;
import vn.talribex.apps.ionline.chat.BaseFragment;
import vn.talribex.apps.ionline.format.CardPopup;
import vn.talribex.apps.ionline.model.CardDetails;
import vn.talribex.apps.ionline.model.OrderInfo2;
import vn.talribex.apps.ionline.widget.CardLayout;
import vn.talribex.apps.ionline.widget.SeatController;

/** A whole round of Tiến lên, Tiến lên đếm lá and Xâm at a table joined from the lobby, against the stand-in's bots. */
@RunWith(RobolectricTestRunner.class)
public class TienLenTableTest {
    private AppDriver app;
    private TienLenTable table;
    private SeatController me;

    @Before
    public void start() throws Exception {
        TableArea.random = new Random(5);
        app = AppDriver.atHome();
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void aTienLenRound() {
        deal(R.id.v_tlmn_icon, 13);
        round();
    }

    @Test
    public void aTienLenDemLaRound() {
        deal(R.id.v_chuong_icon, 13);
        assertTrue(table instanceof TLDemLa);
        round();
    }

    @Test
    public void aXamRoundWithXamAnnounced() {
        deal(R.id.v_xam_icon, 10);
        assertTrue(table instanceof XamScreen);
        app.action(18).performClick();
        app.tap(app.find(R.id.ok_button));
        assertEquals(Names.ext(18), arg(app.request(18), 22));
        app.waitFor(() -> table.findViewById(R.id.notify_xam_0).isShown() && myTurn());
        round();
    }

    @Test
    public void aWonRoundCountsInTheRecordAndTheRanking() {
        // these cards win player1 the round, playing as the bots do: the lowest single that beats the table, else a pass
        TableArea.random = new Random(7);
        deal(R.id.v_tlmn_icon, 13);
        for (int turns = 0; app.action(3) == null; turns++) {
            assertTrue("a round of " + turns + " turns", turns < 60);
            app.waitFor(() -> myTurn() || app.action(3) != null);
            if (app.action(3) == null) {
                Integer[] onTable = app.action(7) == null ? new Integer[] { 0 } : me.getCardStack().getRuleSet().getIds();
                CardLayout low = null;
                for (CardLayout card : me.mainSits) {
                    low = card.getCardValue() > onTable[0] && (low == null || card.getCardValue() < low.getCardValue()) ? card : low;
                }
                if (low == null) {
                    app.action(7).performClick();
                } else {
                    play(Collections.singletonList(low));
                }
            }
            app.pump(0);
        }
        assertTrue(me.mainSits.isEmpty());
        // back through the board and room lists to Home
        for (final Class<?> screen : new Class<?>[] { ListBoard.class, ListRoom.class, HomeActivity.class }) {
            app.back();
            app.waitFor(() -> screen.isInstance(app.top()));
        }
        // the Tiến lên ranking shows player1 first, with one win
        final RankingActivity ranking = app.open(R.id.victory_button, RankingActivity.class);
        ViewPager tabs = (ViewPager) ranking.findViewById(R.id.pager);
        int tab = 0;
        while (((BaseFragment) ranking.adapter.getItem(tab)).getRequestId() != 0) {
            tab++;
        }
        tabs.setCurrentItem(tab);
        assertEquals("0", arg(app.request(66), 23));
        AbsListView top = list(ranking.adapter.getItem(tab));
        CardDetails first = (CardDetails) top.getItemAtPosition(0);
        assertEquals("player1", first.title);
        assertEquals("1", first.detail);
        // and its record, one win at Tiến lên
        app.tapRow(top, 0);
        app.waitFor(() -> app.top() instanceof AchieveActivity);
        ProfileTabsActivity profile = (ProfileTabsActivity) app.top();
        ((ViewPager) profile.findViewById(R.id.pager)).setCurrentItem(1);
        assertEquals("player1", arg(app.request(68), 35));
        AbsListView record = list(profile.adapter.getItem(1));
        OrderInfo2 tienLen = null;
        for (int i = 0; i < record.getCount(); i++) {
            OrderInfo2 row = (OrderInfo2) record.getItemAtPosition(i);
            tienLen = row.sortIndex == 0 ? row : tienLen;
        }
        assertEquals("1", tienLen.subject);
    }

    /** The list of a tab's page, once it has rows. */
    private AbsListView list(final Fragment page) {
        app.waitFor(() -> page.getView() != null && ((AbsListView) page.getView().findViewById(R.id.list_view_id)).getCount() > 0);
        return (AbsListView) page.getView().findViewById(R.id.list_view_id);
    }

    /** The table of the game's quick play, started: the hand dealt face up, and the player's turn. */
    private void deal(int game, int cards) {
        table = (TienLenTable) app.sitAtTable(game);
        app.action(3).performClick();
        me = table.getTableManager().hasType();
        app.waitFor(() -> me.mainSits.size() == cards && myTurn());
        for (CardLayout card : me.mainSits) {
            assertTrue(card.isShown() && card.isFlipped());
        }
    }

    private void round() {
        // a pair if the hand holds one, else its lowest card, goes to the table
        List<CardLayout> lead = new ArrayList<CardLayout>();
        for (int i = 1; i < me.mainSits.size() && lead.isEmpty(); i++) {
            if (me.mainSits.get(i).getCardValue() / 10 == me.mainSits.get(i - 1).getCardValue() / 10) {
                lead.add(me.mainSits.get(i - 1));
                lead.add(me.mainSits.get(i));
            }
        }
        if (lead.isEmpty()) {
            lead.add(me.mainSits.get(0));
        }
        int dealt = me.mainSits.size();
        String ids = play(lead);
        for (CardLayout card : lead) {
            assertTrue(card.isShown() && !me.mainSits.contains(card));
        }
        assertEquals(ids, arg(app.request(6), 41));
        app.waitFor(() -> me.mainSits.size() == dealt - lead.size() && myTurn());
        // the highest card but the twos, until a bot beats it
        while (app.action(7) == null) {
            CardLayout high = me.mainSits.get(0);
            for (CardLayout card : me.mainSits) {
                high = card.getCardValue() < 150 && card.getCardValue() > high.getCardValue() ? card : high;
            }
            assertEquals(play(Collections.singletonList(high)), arg(app.request(6), 41));
            app.waitFor(this::myTurn);
        }
        // then the lowest card doesn't beat the table's: it is refused, and goes back to the hand
        Integer[] onTable = me.getCardStack().getRuleSet().getIds();
        CardLayout low = me.mainSits.get(0);
        for (CardLayout card : me.mainSits) {
            low = card.getCardValue() < low.getCardValue() ? card : low;
        }
        assertTrue(onTable.length == 1 && low.getCardValue() < onTable[0]);
        int left = me.mainSits.size();
        assertEquals(play(Collections.singletonList(low)), arg(app.request(6), 41));
        final CardLayout refused = low;
        app.waitFor(() -> me.mainSits.contains(refused) && me.mainSits.size() == left && myTurn());
        // a pass hands the turn on
        String token = table.getStringById(7);
        app.action(7).performClick();
        assertEquals(token, arg(app.request(7), 56));
        app.waitFor(() -> tipAt(0).endsWith("Bỏ lượt"));
        // to the round's end: the lowest card on a free table, else a pass
        for (int turns = 0; app.action(3) == null; turns++) {
            assertTrue("a round of " + turns + " turns", turns < 60);
            app.waitFor(() -> myTurn() || app.action(3) != null);
            if (app.action(3) == null && app.action(7) == null) {
                play(Collections.singletonList(me.mainSits.get(0)));
            } else if (app.action(3) == null) {
                app.action(7).performClick();
            }
            app.pump(0);
        }
        SparseArray<?> results = ReflectionHelpers.getField(ReflectionHelpers.getField(table, "topLayout"), "results");
        assertEquals(4, results.size());
        assertNotNull(ReflectionHelpers.getField(results.get(0), "text"));
        assertEquals(app.server.accounts.get("player1").money, me.sitInfo.getStartTime());
    }

    /** The text of the tip showing over the seat of this code. */
    private String tipAt(int code) {
        SparseArray<List<CardPopup>> tips = ReflectionHelpers.getField(table, "normalPopups");
        for (CardPopup tip : tips.get(code, Collections.<CardPopup>emptyList())) {
            if (tip.isShowing()) {
                return tip.getText().toString();
            }
        }
        return "";
    }

    /** The player's turn: the play action offered with a token. */
    private boolean myTurn() {
        return app.action(6) != null && table.getStringById(6) != null;
    }

    /** Raises the cards and presses play; the cards' values, as sent. */
    private String play(List<CardLayout> cards) {
        String ids = "";
        for (CardLayout card : cards) {
            app.tap(card);
            ids += (ids.isEmpty() ? "" : ",") + card.getCardValue();
        }
        app.action(6).performClick();
        return ids;
    }
}
