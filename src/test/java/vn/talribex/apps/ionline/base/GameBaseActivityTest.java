/*
 * Runs a minimal GameBaseActivity subclass against a loopback ServerSocket that plays the game
 * server, so every frame the screen writes can be read back byte for byte. The setup loads the
 * name tables, clears the cipher, binds the local service, stores the server's address in the
 * preferences and only then builds the screen and accepts its connection. Each test feeds a
 * Command through sendCommand, idles the main looper so the queued handling runs, and then checks
 * the dialog, repository, toast or outgoing frame it produced. Dialogs are found through the
 * screen's own dialogs list, and buttons by a depth-first search on their text.
 */
package vn.talribex.apps.ionline.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ivegas.taltenor2015.vegasok1.bai1202.R;
import vn.talribex.apps.ionline.ActivityHost.AttrTable;
import vn.talribex.apps.ionline.ActivityHost.ExtTable;
import vn.talribex.apps.ionline.chat.ChatMessage;
import vn.talribex.apps.ionline.chat.ChatRepository;
import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.crypto.CipherManager;
import vn.talribex.apps.ionline.dialog.BaseDialog;
import vn.talribex.apps.ionline.dialog.ChoiceDialog;
import vn.talribex.apps.ionline.dialog.ConfirmDialog2;
import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.handler.service.LocalService;
import vn.talribex.apps.ionline.registry.AppState;
import vn.talribex.apps.ionline.support.Base64Codec;

/**
 * A screen's own dialogs, driven by server commands as the message queue hands them over, with the
 * game server played by a socket on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class GameBaseActivityTest {
    /**
     * Concrete screen whose only content is a platform list-item layout, enough for
     * GameBaseActivity's lifecycle, connection and dialogs to run.
     */
    public static class Screen extends GameBaseActivity {
        @Override
        protected int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }
    }

    private ServerSocket server;
    /**
     * Reads the frames the screen sends to the server.
     */
    private DataInputStream fromClient;
    private Screen screen;

    /**
     * The order matters: command() looks names up in ExtTable, so the tables load first, and the
     * port has to be in the preferences before the activity is built and connects.
     */
    @Before
    public void openScreenOnALocalServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ExtTable.getInstance().load(context);
        AttrTable.getInstance().load(context);
        // With no cipher, the tests compare the frames read back as plain UTF-8 text.
        CipherManager.getInstance().setCipher(null);
        // Android's part: binding the screens' local service hands over its binder
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(context, LocalService.class), Robolectric.setupService(LocalService.class).onBind(null));
        server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        // The screen reads its server address from these preferences, so the port picked above is
        // written here as host:port.
        context.getSharedPreferences("vn.talribex.apps.iVegas", 0).edit()
                .putString("IP_CONNECTED", "127.0.0.1:" + server.getLocalPort()).commit();
        screen = Robolectric.buildActivity(Screen.class).setup().get();
        // The connection is held in the listen backlog until accept() below, so connecting before
        // accepting does not block.
        assertTrue(screen.ensureConnected());
        Socket peer = server.accept();
        // A missing frame makes nextFrame fail with a timeout after five seconds instead of
        // hanging the run.
        peer.setSoTimeout(5000);
        fromClient = new DataInputStream(peer.getInputStream());
    }

    @After
    public void close() throws Exception {
        // The client's side is closed before the listener is.
        CommandSender.takePacket().close();
        server.close();
    }

    /**
     * Builds a server command: key 22 holds ExtTable's name at index ext, and attrs alternate a
     * key number and a string value. For example, command(69, 2, "Sure?") sets keyName(22) to
     * nameAt(69) and keyName(2) to "Sure?". An odd count of attrs throws
     * ArrayIndexOutOfBoundsException.
     */
    private static Command command(int ext, Object... attrs) {
        Command c = new Command();
        c.putParam(GameBaseActivity.keyName(22), ExtTable.getInstance().nameAt(ext));
        for (int i = 0; i < attrs.length; i += 2) {
            c.putParam(GameBaseActivity.keyName((Integer) attrs[i]), (String) attrs[i + 1]);
        }
        return c;
    }

    /**
     * A frame is one zero byte, a four-byte big-endian length and that many UTF-8 bytes. The
     * 18-character join command therefore arrives as 0, then 00 00 00 12 in hex, then its 18
     * bytes.
     */
    private String nextFrame() throws Exception {
        assertEquals(0, fromClient.readByte());
        byte[] data = new byte[fromClient.readInt()];
        fromClient.readFully(data);
        return new String(data, "UTF-8");
    }

    /**
     * Commands reach the dialogs through the main looper's queue, so nothing shows until the
     * queued messages are run here.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger down and up on the view, with the press animation already over. */
    private static void tap(View view) {
        // Both events use the same timestamp and the point (0, 0), and idle() afterwards runs the
        // click that the view posts.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.clearAnimation();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
    }

    /**
     * Depth-first search that returns the first Button whose text matches exactly, or null, in
     * which case tap() fails with a NullPointerException.
     */
    private static Button button(View root, String text) {
        if (root instanceof Button && text.equals(((Button) root).getText().toString())) {
            return (Button) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button b = button(((ViewGroup) root).getChildAt(i), text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /**
     * The newest dialog is the last one in the list, and an empty list throws.
     */
    private BaseDialog lastDialog() {
        return screen.dialogs.get(screen.dialogs.size() - 1);
    }

    @Test
    public void aServerChoiceSendsTheCommandOfThePressedButton() throws Exception {
        String join = "<cmd name=\"join\"/>";
        // Key 65 lists two choices split by '-', each laid out as number:Base64 command:label.
        // "Later" carries an empty command, and "Join" carries the encoded join command that
        // pressing it must send.
        screen.sendCommand(command(70, 84, "0", 36, "0", 35, "Room", 2, "Join the room?",
                65, "0::Later-7:" + Base64Codec.encode(join.getBytes("UTF-8")) + ":Join"));
        idle();
        ChoiceDialog choice = (ChoiceDialog) lastDialog();
        assertTrue(choice.isShowing());
        tap(button(choice.getContentView(), "Join"));
        assertEquals(join, nextFrame());
        assertFalse(choice.isShowing());
    }

    @Test
    public void aConfirmCallsItsCallbackOnOk() {
        screen.sendCommand(command(69, 2, "Sure?"));
        idle();
        ConfirmDialog2 confirm = (ConfirmDialog2) lastDialog();
        assertTrue(confirm.isShowing());
        tap(confirm.findViewById(R.id.ok_button));
        assertFalse(confirm.isShowing());
        // OK both hides the confirm and takes it out of the screen's dialog list.
        assertTrue(screen.dialogs.isEmpty());
    }

    @Test
    public void aChatLineIsKeptAndCounted() {
        // The repository outlives each test, so it is cleared first to make the unread count start
        // at zero.
        ChatRepository.getInstance().clearAll();
        screen.sendCommand(command(31, 87, "bob", 68, "me", 67, "aGk=", 92, "10:15 01/02/2015", 84, "0", 1, "0"));
        // No idle() is needed here because the chat line is stored while sendCommand runs. The
        // content is kept still in Base64, as it was sent.
        ChatMessage line = ChatRepository.getInstance().findMessage("bob");
        assertEquals("aGk=", line.content);
        assertEquals("me", line.to);
        assertEquals(1, ChatRepository.getInstance().getUnreadCount());
    }

    @Test
    public void theSpinnerShowsFromRequestToReply() throws Exception {
        // Top-up is only opened with this static flag on, and nothing here resets it afterwards.
        AppState.cardChargingEnabled = true;
        screen.openTopUp();
        idle();
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner.isShowing());
        // The spinner has to show before any reply comes, and the request frame carries ExtTable's
        // name at 27.
        assertTrue(nextFrame().contains(ExtTable.getInstance().nameAt(27)));
        screen.sendCommand(command(73, 2, "Card list"));
        idle();
        assertFalse(spinner.isShowing());
        assertEquals("Card list", ShadowToast.getTextOfLatestToast());
    }
}
