/*
 * Logs players in through AppDriver, opens the chat screen from Home, and checks friend requests
 * and chat through what the server receives and what the screen's tabs show. openChat waits until
 * the bot friend is listed, so every later lookup runs against a loaded friend list. friend,
 * friends and row all read tab 0 of the ChatTabsActivity passed in, which is the friend list.
 * Switching players relaunches the app and logs in again, so whatever carries over between players
 * comes from the server.
 */
package vn.talribex.apps.ionline.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vn.talribex.apps.ionline.AppDriver.arg;

import android.widget.AbsListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ivegas.taltenor2015.vegasok1.bai1202.R;
import standin.SocialArea;
import vn.talribex.apps.ionline.AppDriver;
import vn.talribex.apps.ionline.chat.ChatLogFragment;
import vn.talribex.apps.ionline.chat.FriendListFragment;
import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.model.CardDetails;
import vn.talribex.apps.ionline.support.Base64Codec;

/** Issue 11 from Home's chat button: friends, and a chat with the stand-in's bot friend. */
@RunWith(RobolectricTestRunner.class)
public class ChatTabsActivityTest {
    private AppDriver app;

    @After
    public void stop() {
        app.stop();
    }

    /**
     * Returns null while the name is not listed, and the waits below poll for that.
     */
    private static CardDetails friend(ChatTabsActivity chat, String name) {
        return ((FriendListFragment) chat.tabsById.get(0)).findFriendByName(name);
    }

    private static AbsListView friends(ChatTabsActivity chat) {
        return (AbsListView) chat.tabsById.get(0).getRootView().findViewById(R.id.list_view_id);
    }

    /**
     * Searches by title, starting from position 0. The name must be in the list.
     */
    private static int row(ChatTabsActivity chat, String name) {
        AbsListView list = friends(chat);
        int i = 0;
        while (!name.equals(((CardDetails) list.getItemAtPosition(i)).title)) {
            i++;
        }
        return i;
    }

    /** Logs in and opens the chat screen, its friend list shown. */
    private ChatTabsActivity openChat(String user, String password) {
        app.logIn(user, password);
        final ChatTabsActivity chat = app.open(R.id.v_chat_button, ChatTabsActivity.class);
        // Both players have the bot as a friend, so seeing it listed shows the friend list has
        // loaded.
        app.waitFor(() -> friend(chat, SocialArea.BOT) != null);
        return chat;
    }

    @Test
    public void aFriendRequestIsAcceptedByThePlayerLoggingInAfterwards() throws Exception {
        app = AppDriver.toLoginPage();
        final ChatTabsActivity asking = openChat("player1", "pass1");
        // The last page holds the add-friend form. pump(0) runs the pending work so its views
        // exist before anything is typed.
        asking.tabIndicator.setCurrentItem(asking.pagerAdapter.getCount() - 1);
        app.pump(0);
        app.type(R.id.txt_login_username, "player2");
        app.tap(R.id.addfriend_button);
        // Command 29 carries the asked player's name in argument 71.
        assertEquals("player2", arg(app.request(29), 71));
        app.waitFor(() -> friend(asking, "player2") != null);
        // A pending friend has amount 2 on the asker's side and 0 on the asked side. Once
        // accepted, it has 1 on both sides.
        assertEquals(2, friend(asking, "player2").amount);

        app.relaunch();
        final ChatTabsActivity answering = openChat("player2", "pass2");
        app.waitFor(() -> friend(answering, "player1") != null);
        assertEquals(0, friend(answering, "player1").amount);
        app.tapRow(friends(answering), row(answering, "player1"));
        // Accepting sends command 51 with player1 in argument 71.
        app.tap(app.find(R.id.ok_button));
        assertEquals("player1", arg(app.request(51), 71));
        app.waitFor(() -> friend(answering, "player1").amount == 1);

        app.relaunch();
        final ChatTabsActivity again = openChat("player1", "pass1");
        app.waitFor(() -> friend(again, "player2") != null);
        assertEquals(1, friend(again, "player2").amount);

        // the row's control opens the friend menu, whose removal takes the friend off both lists
        final AbsListView list = friends(again);
        // getChildAt counts only the rows on screen, so the adapter position is shifted by the
        // first visible one.
        final int row = row(again, "player2") - list.getFirstVisiblePosition();
        app.waitFor(() -> list.getChildAt(row) != null);
        app.tap(list.getChildAt(row).findViewById(R.id.area_control));
        app.tapText(again.getString(R.string.denied_friend));
        app.tap(app.find(R.id.ok_button));
        assertEquals("player2", arg(app.request(52), 71));
        app.waitFor(() -> friend(again, "player2") == null);
        // Logging in again as player2 checks that the removal also holds on the other side.
        app.relaunch();
        final ChatTabsActivity removed = openChat("player2", "pass2");
        assertEquals(null, friend(removed, "player1"));
    }

    @Test
    public void aLineToTheBotAndItsAnswerShowAndOutliveARestartAndABlankLineIsNotSent() throws Exception {
        app = AppDriver.toLoginPage();
        ChatTabsActivity chat = openChat("player1", "pass1");
        app.tapRow(friends(chat), row(chat, SocialArea.BOT));
        app.waitFor(() -> app.find(R.id.chat_input) != null);
        // Clearing what the server received leaves only the commands sent from this chat below.
        app.server.received.clear();
        // A line of two spaces is tried first. The only command 31 checked afterwards must carry
        // "hello bot".
        app.type(R.id.chat_input, "  ");
        app.tap(R.id.send_button);
        app.type(R.id.chat_input, "hello bot");
        app.tap(R.id.send_button);
        Command line = app.request(31);
        assertEquals(SocialArea.BOT, arg(line, 68));
        // The text travels Base64-encoded in argument 67, and the recipient goes in argument 68.
        assertEquals("hello bot", new String(Base64Codec.decode(arg(line, 67))));
        // The bot's reply counts words: "hello bot" has 2.
        app.waitForText("bot: You said \"hello bot\" (2 words)");
        assertTrue(app.texts().contains("player1: hello bot"));

        app.relaunch();
        chat = openChat("player1", "pass1");
        // After the restart, the chat log tab at index 1 still lists the bot's conversation first.
        assertEquals(SocialArea.BOT, ((ChatLogFragment) chat.tabsById.get(1)).getEntries().get(0).conversationId);
        // The page before last shows that conversation's lines.
        chat.tabIndicator.setCurrentItem(chat.pagerAdapter.getCount() - 2);
        app.waitForText("bot: You said \"hello bot\" (2 words)");
        assertTrue(app.texts().contains("player1: hello bot"));
    }
}
