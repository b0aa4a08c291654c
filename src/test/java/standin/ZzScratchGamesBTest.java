package standin;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.net.Socket;
import java.util.List;
import java.util.Map;
import java.util.Random;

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

// TEMPORARY scratch (GAMES-B): drives PhomArea/BettingArea over a socket; to be deleted.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ZzScratchGamesBTest {
	Socket socket; DataInputStream in; GameServer server;
	@Test
	public void scratch() throws Exception {
		AttrTable.getInstance().load(RuntimeEnvironment.getApplication());
		ExtTable.getInstance().load(RuntimeEnvironment.getApplication());
		server = GameServer.start(0);
		socket = new Socket("127.0.0.1", server.port);
		in = new DataInputStream(socket.getInputStream());
		send(new Packet((byte) 3, new byte[0], false));
		Packet key = read();
		CipherManager.getInstance().setCipher(new Xxtea(key.getData()));
		sendXml("<cmd name=\"c32\" logintype=\"0\" a35=\"player1\" a19=\"" + StringCodec.encode("pass1") + "\" />");
		System.out.println(readCmd());
		String games = System.getProperty("games", "1,3,6,9,4,8,11");
		for (int seed = 0; seed < Integer.getInteger("seeds", 1); seed++)
		for (String g : games.split(",")) {
		TableArea.random = new Random(seed);
		int game = Integer.parseInt(g);
		boolean ate = false, laid = false;
		System.out.println("======== GAME " + game);
		TableArea.Table t = TableArea.join(server.sessions.get(0), game, seed * 100 + game, 100);
		int steps = 0; boolean started = false;
		while (steps++ < 400) {
			socket.setSoTimeout(3000);
			Map<String, String> c;
			try { c = readCmd(); } catch (java.net.SocketTimeoutException e) { System.out.println("TIMEOUT"); break; }
			System.out.println(c);
			if (!"c13".equals(c.get("name")) || c.get("a56") == null) continue;
			String token = c.get("a56"), menu = c.get("a64");
			List<Integer> hand = t.seats[0].hand;
			if (menu.contains("c3:")) { if (started) { System.out.println("SEED " + seed + " ate " + ate + " laid " + laid); break; } started = true; sendXml("<cmd name=\"c3\" a56=\"" + token + "\"/>"); continue; }
			if (menu.contains("c23:")) { ate = true; sendXml("<cmd name=\"c23\" a56=\"" + token + "\"/>"); continue; }
			if (menu.contains("c22:")) { sendXml("<cmd name=\"c22\" a56=\"" + token + "\"/>"); continue; }
			if (menu.contains("c24:")) { laid = true; sendXml("<cmd name=\"c24\" a41=\"" + c.get("a57") + "\" a56=\"" + token + "\"/>"); continue; }
			if (menu.contains("c26:")) { sendXml("<cmd name=\"c26\" a61=\"" + c.get("a61").split("-")[0] + "\" a56=\"" + token + "\"/>"); continue; }
			if (menu.contains("c6:")) { java.util.List<Integer> loose = new java.util.ArrayList<>(hand); for (java.util.List<Integer> set : PhomArea.sets(hand)) loose.removeAll(set); if (loose.isEmpty()) loose = hand; Integer hi = loose.get(0); for (Integer v : loose) hi = v % 13 * 100 + v > hi % 13 * 100 + hi ? v : hi; sendXml("<cmd name=\"c6\" a41=\"" + hi + "\" a56=\"" + token + "\"/>"); continue; }
			if (menu.contains("c20:")) { java.util.List<Integer> h = new java.util.ArrayList<>(hand); java.util.Collections.sort(h); StringBuilder sb = new StringBuilder(); for (Integer v : h) sb.append(sb.length()==0?"":",").append(v); sendXml("<cmd name=\"c20\" a41=\"" + sb + "\" a56=\"" + token + "\"/>"); continue; }
			if (menu.contains("c21:") && game == 6) { sendXml("<cmd name=\"c30\" a56=\"" + token + "\"/>"); continue; }
			if (menu.contains("c21:")) { sendXml("<cmd name=\"c30\" a56=\"" + token + "\"/>"); continue; }
			if (menu.contains("c101:")) { sendXml("<cmd name=\"c101\" a41=\"" + hand.get(0) + "\" a56=\"" + token + "\"/>"); continue; }
			if (menu.contains("c57:")) { sendXml("<cmd name=\"c57\" a90=\"" + c.get("a158").split(":")[0] + "\" a56=\"" + token + "\"/>"); continue; }
			if (menu.contains("c95:")) { sendXml("<cmd name=\"c95\" a56=\"" + token + "\"/>"); continue; }
		}
		}
		server.stop();
	}
	void sendXml(String xml) throws Exception { System.out.println(">> " + xml); send(new Packet(xml.getBytes("UTF-8"))); }
	Map<String, String> readCmd() throws Exception {
		while (true) { Packet p = read(); if (p.getType() == 0) return new CommandParser().parse(new ByteArrayInputStream(p.getData())).getParams();
			System.out.println("type " + p.getType() + ": " + new String(p.getData(), "UTF-8")); }
	}
	private void send(Packet packet) throws Exception { socket.getOutputStream().write(packet.toBytes()); }
	private Packet read() throws Exception {
		byte type = in.readByte(); byte[] data = new byte[in.readInt()]; in.readFully(data);
		return new Packet(type, data, type != 0, false);
	}
}
