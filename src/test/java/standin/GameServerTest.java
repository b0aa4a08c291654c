package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.net.Socket;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import vn.talribex.apps.ionline.ActivityHost.AttrTable;
import vn.talribex.apps.ionline.ActivityHost.CommandParser;
import vn.talribex.apps.ionline.ActivityHost.ExtTable;
import vn.talribex.apps.ionline.command.Packet;
import vn.talribex.apps.ionline.crypto.CipherManager;
import vn.talribex.apps.ionline.crypto.Xxtea;
import vn.talribex.apps.ionline.support.StringCodec;

/** A client made of the app's Packet, Xxtea, name tables and CommandParser logs in to the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GameServerTest {
	private GameServer server;
	private Socket socket;
	private DataInputStream in;

	@Before
	public void connect() throws Exception {
		AttrTable.getInstance().load(RuntimeEnvironment.getApplication());
		ExtTable.getInstance().load(RuntimeEnvironment.getApplication());
		server = GameServer.start(0);
		socket = new Socket("127.0.0.1", server.port);
		in = new DataInputStream(socket.getInputStream());
		// The empty type-3 frame asks for the session key, which the client then installs.
		send(new Packet((byte) 3, new byte[0], false));
		Packet key = read();
		assertEquals(3, key.getType());
		CipherManager.getInstance().setCipher(new Xxtea(key.getData()));
	}

	@After
	public void close() throws Exception {
		CipherManager.getInstance().setCipher(null);
		socket.close();
		server.stop();
	}

	@Test
	public void loginGetsTheLoginReply() throws Exception {
		Map<String, String> reply = login("player1", "pass1");
		assertEquals(ExtTable.getInstance().nameAt(32), reply.get(name(22)));
		assertEquals("0", reply.get(name(1)));
		assertEquals("1", reply.get(name(0)));
		assertEquals("player1", server.received.take().getParams().get(name(35)));
	}

	@Test
	public void wrongPasswordIsRefusedWithAMessage() throws Exception {
		Map<String, String> reply = login("player1", "pass2");
		assertEquals("1", reply.get(name(1)));
		assertTrue(reply.get(name(2)).contains("Wrong password"));
	}

	private Map<String, String> login(String user, String password) throws Exception {
		String xml = "<cmd " + name(22) + "=\"" + ExtTable.getInstance().nameAt(32) + "\" logintype=\"0\" " + name(35)
				+ "=\"" + user + "\" " + name(19) + "=\"" + StringCodec.encode(password) + "\" />";
		send(new Packet(xml.getBytes("UTF-8")));
		Packet reply = read();
		return new CommandParser().parse(new ByteArrayInputStream(reply.getData())).getParams();
	}

	private static String name(int attr) {
		return AttrTable.getInstance().getName(attr);
	}

	private void send(Packet packet) throws Exception {
		socket.getOutputStream().write(packet.toBytes());
	}

	/** As BaseSocketClient.readPacket: type byte, length, payload, type 0 decrypted with the current key. */
	private Packet read() throws Exception {
		byte type = in.readByte();
		byte[] data = new byte[in.readInt()];
		in.readFully(data);
		return new Packet(type, data, type != 0, false);
	}
}
