/*
 * Logs player1 in from the login page and drives the lobby through AppDriver: the room list and
 * boards behind v_tlmn_icon, joining a board, quick play, the shop and news, Home's counters, and
 * logging out to switch accounts. Each test checks the commands the server received, through
 * app.request and arg, against what the grid or Home shows. board reads a grid cell as a
 * PlayableItem, which supplies the sort key, priority, rank and code that the checks use. start
 * gives every test a fresh app at the login page, and stop ends it.
 */
package vn.talribex.apps.ionline.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vn.talribex.apps.ionline.AppDriver.arg;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ivegas.taltenor2015.vegasok1.bai1202.R;
import taltenor.ivg.com.ListCategoryActivity;
import taltenor.ivg.com.VnThirteenScreen;
import vn.talribex.apps.ionline.AppDriver;
import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.model.PlayableItem;
import vn.talribex.apps.ionline.model.ScoredItem;

/** The lobby's jobs from Home after login, against the stand-in server's rooms and boards. */
@RunWith(RobolectricTestRunner.class)
public class LobbyTest {
    private AppDriver app;

    @Before
    public void start() throws Exception {
        app = AppDriver.toLoginPage();
    }

    @After
    public void stop() {
        app.stop();
    }

    private static PlayableItem board(GridView grid, int position) {
        return (PlayableItem) grid.getItemAtPosition(position);
    }

    @Test
    public void tienLensRoomListShowsTheServersRooms() {
        app.logIn("player1", "pass1");
        app.openRooms(R.id.v_tlmn_icon);
        // Opening the room list sends command 8 and then command 9, both with "0" in argument 23.
        // Command 9 also carries "1" in argument 12.
        assertEquals("0", arg(app.request(8), 23));
        Command rooms = app.request(9);
        assertEquals("0", arg(rooms, 23));
        assertEquals("1", arg(rooms, 12));
        assertTrue(app.texts().contains(app.top().getString(R.string.tlmn_name)));
        // the normal tab: the four normal rooms of the district
        assertEquals(4, app.grid().getCount());
        // Room names are zero-padded, so the fourth room, at index 3, is "04".
        assertEquals("04", ((ScoredItem) app.grid().getItemAtPosition(3)).getName());
    }

    @Test
    public void aRoomShowsItsBoardsWhichTheSortAndFilterReorder() {
        app.logIn("player1", "pass1");
        app.openRooms(R.id.v_tlmn_icon);
        // Opens the boards of the room at index 1, which is why command 10 carries "1" in argument
        // 24.
        app.openBoards(1);
        Command request = app.request(10);
        assertEquals("1", arg(request, 24));
        // the district picked in the room list
        assertEquals("1", arg(request, 12));
        assertEquals(8, app.grid().getCount());
        // highest bet first, then lowest first
        app.waitFor(() -> "800".equals(board(app.grid(), 0).getSortKey()));
        app.tap(R.id.sort_by_money_asc);
        app.waitFor(() -> "100".equals(board(app.grid(), 0).getSortKey()));
        // hiding the empty boards leaves those with someone seated
        app.tap(R.id.sort_by_board_empty);
        app.waitFor(() -> app.grid().getCount() < 8);
        for (int i = 0; i < app.grid().getCount(); i++) {
            // Every board kept must have a priority above zero.
            assertTrue(board(app.grid(), i).getPriority() > 0);
        }
    }

    @Test
    public void pickingABoardSitsThereAndStartsTheGamesScreen() {
        app.logIn("player1", "pass1");
        app.openRooms(R.id.v_tlmn_icon);
        app.openBoards(0);
        // Steps past the boards that matchesQuality accepts to find the first one it rejects. The
        // room must hold at least one such board.
        int free = 0;
        while (board(app.grid(), free).matchesQuality()) {
            free++;
        }
        PlayableItem picked = board(app.grid(), free);
        assertTrue(app.joinBoard(free) instanceof VnThirteenScreen);
        Command join = app.request(11);
        assertEquals("0", arg(join, 23));
        // The join names the picked board by its rank in argument 27 and its code in argument 18.
        assertEquals(String.valueOf(picked.getRank()), arg(join, 27));
        assertEquals(String.valueOf(picked.getCode()), arg(join, 18));
    }

    @Test
    public void quickPlayFromTheRoomMenuStartsTheGamesScreen() {
        app.logIn("player1", "pass1");
        app.openRooms(R.id.v_tlmn_icon);
        // Quick play sits in the room's side menu. Its command 110 carries "0" in argument 23,
        // like the room commands.
        app.tap(R.id.menu_frame);
        app.tapText(app.top().getString(R.string.menu_quick_play2));
        app.waitFor(() -> app.top() instanceof VnThirteenScreen);
        assertEquals("0", arg(app.request(110), 23));
    }

    @Test
    public void theShopAndTheNewsShowTheirCategories() {
        app.logIn("player1", "pass1");
        app.tap(R.id.buy_item_container);
        app.waitFor(() -> app.top() instanceof ListCategoryActivity);
        // The shop asks for its categories with command 36, with 3 in argument 84.
        assertEquals("3", arg(app.request(36), 84));
        app.waitForText("ACCESSORIES");
        // Goes back to Home before opening the news from the global button.
        app.back();
        app.tap(R.id.v_global_button);
        app.waitForText("News 1");
        assertEquals("1", arg(app.request(47), 115));
    }

    @Test
    public void homeShowsVipLevelAndBothCounters() {
        // Set before login so that Home reads two unread mails.
        app.server.accounts.get("player1").unreadMail = 2;
        app.logIn("player1", "pass1");
        final Button mail = (Button) app.top().findViewById(R.id.v_counter_email);
        final Button news = (Button) app.top().findViewById(R.id.v_counter_global);
        // the counters (ext 86) and the home info (ext 111) come in either order
        app.waitFor(() -> news.getVisibility() == View.VISIBLE && "true".equals(app.top().findViewById(R.id.star_level).getTag()));
        assertEquals("2", mail.getText().toString());
        assertEquals("24", news.getText().toString());
        assertEquals(View.VISIBLE, app.top().findViewById(R.id.v_vip).getVisibility());
        assertEquals("true", app.top().findViewById(R.id.star_level).getTag());
    }

    @Test
    public void backFromHomeLogsOutToTheLoginPageWhereAnotherAccountLogsIn() {
        // Gives player2 its own balance so the amount Home shows tells the two logins apart.
        app.server.accounts.get("player2").money = 250000;
        app.logIn("player1", "pass1");
        // Two passes: log out and log in as player2, expecting 250.000, then log back in as
        // player1, expecting 100.000.
        for (String[] account : new String[][] { { "player2", "pass2", "250.000" }, { "player1", "pass1", "100.000" } }) {
            app.back();
            app.tap(app.find(R.id.login_button));
            // Waits for command 33 from that tap before looking for the login page.
            app.request(33);
            app.waitForLoginPage();
            // the page's login button takes one tap a second
            final long next = System.currentTimeMillis() + 1000;
            app.waitFor(() -> System.currentTimeMillis() > next);
            app.logIn(account[0], account[1]);
            app.waitForText(account[2]);
        }
    }
}
