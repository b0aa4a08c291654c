/*
 * Runs the app's CommandSender over a real socket against an in-process GameServer on a free local
 * port. start loads the attribute and extension name tables that the command maps use, then
 * registers Screen both as the sender's listener and as the top activity. The session key reaches
 * Screen through sendData, which installs an Xxtea cipher in the global CipherManager. Parsed
 * replies reach it through sendCommand. Replies are delivered on the main looper, so await pumps
 * that looper while it polls. stop closes the sender and the server and drops the global cipher so
 * that later tests start unencrypted.
 */
package vn.talribex.apps.ionline.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.GameServer;
import vn.talribex.apps.ionline.ActivityHost.AttrTable;
import vn.talribex.apps.ionline.ActivityHost.ExtTable;
import vn.talribex.apps.ionline.base.ActivityHost;
import vn.talribex.apps.ionline.base.Application;
import vn.talribex.apps.ionline.crypto.CipherManager;
import vn.talribex.apps.ionline.crypto.Xxtea;
import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.listener.CardListener;

/** The app's socket client, queue and dispatch against the stand-in game server. */
@RunWith(RobolectricTestRunner.class)
public class CommandSenderTest {
    private GameServer server;
    private final CommandSender sender = CommandSender.takePacket();
    private final Screen screen = new Screen();

    /** The top screen: takes the session key as a screen does and keeps what reaches it. */
    static final class Screen implements CardListener, ActivityHost {
        /**
         * These fields are volatile so that await, polling on the test thread, sees writes made by
         * whichever thread delivers the key and the command.
         */
        volatile byte[] key;
        volatile Command command;

        public void sendData(byte[] data) {
            key = data;
            // Installing the cipher here is what makes later type 0 frames encrypted, because
            // Packet and readPacket both consult CipherManager.
            CipherManager.getInstance().setCipher(new Xxtea(data));
        }

        public void sendCommand(Command cmd) {
            command = cmd;
        }

        public void setDelegate(Packet packet) {
        }

        public String getToken() {
            return "Screen";
        }

        public void setTitle(String title) {
        }

        public boolean isReady() {
            return false;
        }

        public void refresh() {
        }

        public Handler getHandler() {
            return null;
        }

        public Activity getActivity() {
            return null;
        }

        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }

        public void showMessage(String message) {
        }
    }

    @Before
    public void start() throws Exception {
        // Both tables must be loaded before the test turns attribute and extension indices into
        // names.
        ExtTable.getInstance().load(RuntimeEnvironment.getApplication());
        AttrTable.getInstance().load(RuntimeEnvironment.getApplication());
        // Port 0 lets the OS pick a free port, which is read back as server.port.
        server = GameServer.start(0);
        sender.setListener(screen);
        // Pushing the screen as the top activity gives the app a screen to route incoming data to.
        Application.pushActivity(screen, true);
    }

    @After
    public void stop() {
        sender.close();
        server.stop();
        // CipherManager is a singleton, so a key left set here would encrypt the frames of other
        // tests.
        CipherManager.getInstance().setCipher(null);
    }

    @Test
    public void keyExchangeThenEncryptedRequestAndParsedReply() throws Exception {
        // connect returns 1 on success, while the other test shows 2 when nothing listens.
        assertEquals(1, sender.connect("127.0.0.1:" + server.port));
        // After this send the test waits for the session key to reach the screen through sendData.
        sender.sendDisconnect();
        await(() -> screen.key != null);
        // The key is 16 bytes, the 128-bit key size that XXTEA uses.
        assertEquals(16, screen.key.length);

        Map<String, String> map = new HashMap<String, String>();
        map.put(AttrTable.getInstance().getName(22), ExtTable.getInstance().nameAt(32));
        map.put(AttrTable.getInstance().getName(35), "player1");
        // A value holding markup characters and quotes checks that the request's escaping survives
        // the server's parsing unchanged.
        map.put(AttrTable.getInstance().getName(19), "x < \"y\"");
        sender.sendMap(map, false);
        // The poll waits up to five seconds and gives null if nothing arrived, which makes the
        // next assertion fail.
        Command request = server.received.poll(5, TimeUnit.SECONDS);
        assertEquals(map, request.getParams());

        await(() -> screen.command != null);
        Map<String, String> reply = screen.command.getParams();
        assertEquals(ExtTable.getInstance().nameAt(32), reply.get("name"));
        assertEquals("1", AttrTable.getInstance().lookup(reply, 1));
    }

    @Test
    public void connectWhereNothingListensReturnsTheErrorCode() throws Exception {
        // Binding port 0 and closing the socket again yields a local port with, very likely, no
        // listener, so the connection is refused.
        ServerSocket free = new ServerSocket(0);
        int port = free.getLocalPort();
        free.close();
        assertEquals(2, sender.connect("127.0.0.1:" + port));
        assertTrue(!sender.connected);
    }

    /** Runs the main looper (where the app delivers messages) until the condition holds. */
    static void await(Callable<Boolean> condition) throws Exception {
        // 250 rounds of 20 ms give about five seconds. Each round first runs the tasks queued on
        // the main looper, so messages the app posted there get delivered, and the final assertion
        // fails if the condition still does not hold.
        for (int i = 0; i < 250 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }
}
