package standin;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.net.Socket;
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

// TEMPORARY scratch (GAMES-A): drives TableArea over a socket; to be deleted.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ZzScratchGamesATest {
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
		TableArea.random = new Random(Integer.getInteger("seed", 1));
		for (int game : new int[] { 0, 2 }) {
		TableArea.join(server.sessions.get(0), game, 1, 1000);
		String token = null, combos = null, ids = null; int turns = 0;
		while (turns < 400) {
			socket.setSoTimeout(3000);
			Map<String, String> c;
			try { c = readCmd(); } catch (java.net.SocketTimeoutException e) { System.out.println("TIMEOUT"); break; }
			System.out.println(c);
			if ("c13".equals(c.get("name")) && c.get("a56") != null) {
				token = c.get("a56");
				String menu = c.get("a64");
				if (menu.contains("c3")) { if (turns > 0) break; sendXml("<cmd name=\"c3\" a56=\"" + token + "\"/>"); turns++; continue; }
				if (menu.contains("c18")) { sendXml("<cmd name=\"c18\" a56=\"" + token + "\"/>"); continue; }
				String p = pick(c.get("a46"));
				if (menu.contains("c7") && (turns % 3 == 0 || p == null)) { sendXml("<cmd name=\"c7\" a56=\"" + token + "\"/>"); turns++; continue; }
				sendXml("<cmd name=\"c6\" a41=\"" + (p == null ? mine.get(0) : p) + "\" a56=\"" + token + "\"/>"); turns++;
			}
			if ("c15".equals(c.get("name")) && c.get("a44") != null) { mine.clear(); for (String v : c.get("a44").substring(5).split(",")) mine.add(Integer.valueOf(v.split("\\.")[0])); }
			if ("c6".equals(c.get("name")) && "player1".equals(c.get("a35"))) { for (String v : c.get("a40").substring(5).split(",")) mine.remove(Integer.valueOf(v.split("\\.")[0])); }
		}
		}
		server.stop();
	}
	String hand = "", lastPlayed;
	java.util.List<Integer> mine = new java.util.ArrayList<>();
	String pick(String ids) {
		int top = ids == null ? 0 : Integer.parseInt(ids.split(",")[0]);
		for (Integer v : mine) if (v > top) return String.valueOf(v);
		return null;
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
