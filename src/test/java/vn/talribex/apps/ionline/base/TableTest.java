/*
 * Shows a Tiến lên table that @Before reaches through AppDriver.atHome() and sitAtTable, which
 * give a BaseScreen. Each test acts on that screen's views and then checks either the table's
 * state or, through app.request(n) and arg(request, key), what the server received. @After stops
 * the app, so the server and the screens do not carry over from one test to the next.
 */
package vn.talribex.apps.ionline.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vn.talribex.apps.ionline.AppDriver.arg;

import android.view.View;
import android.widget.TextView;

import java.net.Socket;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import ivegas.taltenor2015.vegasok1.bai1202.R;
import standin.Names;
import taltenor.ivg.com.ListBoard;
import vn.talribex.apps.ionline.AppDriver;
import vn.talribex.apps.ionline.format.CardPopup;
import vn.talribex.apps.ionline.heartbeat.HeartbeatClient;
import vn.talribex.apps.ionline.support.Base64Codec;

/** A Tiến lên table joined from the lobby: its seats and start action, the chat, leaving, and the network sign. */
@RunWith(RobolectricTestRunner.class)
public class TableTest {
    private AppDriver app;
    private BaseScreen table;

    @Before
    public void start() throws Exception {
        app = AppDriver.atHome();
        table = app.sitAtTable(R.id.v_tlmn_icon);
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void theTableShowsTheBotsSeatedAndStartSendsItsToken() {
        List<String> shown = app.texts();
        for (String name : new String[] { "player1", "bot1", "bot2", "bot3" }) {
            assertTrue(name, shown.contains(name));
        }
        assertTrue(shown.contains("50.000 Gold"));
        // The table manager puts bot2 in seat 1.
        assertEquals("bot2", table.getTableManager().getSeat(1).sitInfo.getName());
        // The token is read before the click, and the start request (3) has to carry it under key
        // 56.
        String token = table.getPlayerToken(Names.ext(3));
        app.action(3).performClick();
        assertEquals(token, arg(app.request(3), 56));
        // The test then waits until the table manager's mainSits holds 13 entries.
        app.waitFor(() -> table.getTableManager().hasType().mainSits.size() == 13);
    }

    @Test
    public void aChatLineShowsInItsBubbleOverTheSendersSeat() throws Exception {
        app.tap(app.find(R.id.quick_chat_frame));
        ((TextView) table.chatLog.findViewById(R.id.chat_log_input)).setText("xin chào");
        table.chatLog.findViewById(R.id.chat_log_send).performClick();
        // The chat request (25) carries the line under key 67 as UTF-8 text encoded in Base64.
        assertEquals("xin chào", new String(Base64Codec.decode(arg(app.request(25), 67)), "UTF-8"));
        // The first bubble of the first list in chatPopups is expected to show the sent line.
        CardPopup bubble = table.chatPopups.get(0).get(0);
        assertTrue(bubble.isShowing());
        assertEquals("xin chào", bubble.getText().toString());
    }

    @Test
    public void backLeavesTheTableForTheBoardList() {
        app.back();
        // Back has to send request 16 before the board list (ListBoard) comes to the top.
        app.request(16);
        app.waitFor(() -> app.top() instanceof ListBoard);
    }

    @Test
    public void aLostHeartbeatShowsTheSlowNetworkSign() throws Exception {
        ((Socket) ReflectionHelpers.getField(HeartbeatClient.getInstance(), "socket")).close();
        app.waitFor(() -> table.networkHintView.getVisibility() == View.VISIBLE);
        assertEquals(table.getString(R.string.hint_network_state_slowly), table.networkHintView.getText().toString());
    }
}
