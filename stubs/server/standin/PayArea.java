// The stand-in server's top-up, missions, shop and avatar shop, and its notify centre. Like a billing
// stand-in it takes no payment: a card charge is refused with a message, unless a test's own call sets
// cardValue; the payment URL's receipts are answered unpaid. Missions, shop items and avatars move chips.
package standin;

import static standin.Session.arg;

import java.io.IOException;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import vn.talribex.apps.ionline.crypto.Xxtea;
import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.support.Base64Codec;

public final class PayArea implements GameServer.Area {
	/** Chips a card charge credits: 0 (unpaid) unless a test sets it. */
	public static volatile long cardValue;
	/** The notify centre's items (ext 119), as JSON objects of CommandManager.parseResponse: none unless a test adds them. */
	public static final Set<String> notifyItems = new CopyOnWriteArraySet<String>();
	/** Missions: task id, title, reward. Task 6 is the Facebook invite (MissionItemClickListener). */
	static final String[][] MISSIONS = { { "6", "Invite your Facebook friends", "5000" }, { "1", "Play 10 games", "2000" } };
	/** Shop items: link, title, price in chips. */
	static final String[][] SHOP = { { "hat", "Hat", "5000" }, { "glasses", "Glasses", "8000" } };
	/** Avatars: link, title, price in chips, category (LobbyArea.AVATARS). */
	static final String[][] AVATARS = { { "fox", "Fox", "3000", "1" }, { "owl", "Owl", "4000", "1" }, { "smile", "Smile", "2000", "2" } };
	/** In-app products of the payment URL: id, title, price, chips. */
	static final String[][] PRODUCTS = { { "gold_100", "100.000 chips", "0.99 USD", "100000" } };
	/** Per account: the missions done and the shop items and avatars owned. */
	static final Map<Account, Set<String>> done = new ConcurrentHashMap<Account, Set<String>>(), owned = new ConcurrentHashMap<Account, Set<String>>();

	@Override
	public void addTo(GameServer server) {
		server.on(27, PayArea::chargingList);
		server.on(71, PayArea::chargeCard);
		server.on(123, PayArea::missions);
		server.on(125, PayArea::missionDone);
		server.on(37, PayArea::shopItems);
		server.on(59, PayArea::avatars);
		server.on(60, PayArea::trade);
		server.on(61, PayArea::trade);
		server.on(119, PayArea::notifyCentre);
	}

	/** A <cmds> list of command ext: its own (attribute, value) pairs, then the children. */
	static String list(int ext, Object[] pairs, StringBuilder children) {
		String head = Session.cmd(ext, pairs);
		return "<cmds" + head.substring(4, head.length() - 2) + ">" + children + "</cmds>";
	}

	static Set<String> of(Map<Account, Set<String>> map, Session s) {
		map.putIfAbsent(s.account, new CopyOnWriteArraySet<String>());
		return map.get(s.account);
	}

	/** Ext 27: three telcos' cards ("card:<n>") and an SMS whose body names the account. */
	public static void chargingList(Session s, Command request) throws IOException {
		StringBuilder items = new StringBuilder();
		String[] telcos = { "Mobifone", "Viettel", "Vinaphone" };
		for (int i = 0; i < telcos.length; i++) {
			items.append(Session.cmd(27, 29, "card:" + (i + 1), 30, telcos[i], 32, "10.000", 90, "10000", 175, "0"));
		}
		items.append(Session.cmd(27, 29, "sms", 30, "SMS 10.000", 31, "NAP " + s.account.name, 32, "8788", 33, "10.000", 90, "8000",
				163, "8000", 175, "1"));
		s.send(list(27, new Object[] { 199, "Top-up for " + s.account.name }, items));
	}

	/** Ext 71: a106 telco, a107 serial, a108 code; refused unless a test set cardValue. */
	static void chargeCard(Session s, Command request) throws IOException {
		long value = cardValue;
		if (value <= 0) {
			s.reply(71, 1, "1", 2, "Card " + arg(request, 107) + " was refused: the stand-in takes no payment");
		} else {
			s.account.money += value;
			s.reply(71, 1, "0", 2, "Card " + arg(request, 107) + " credited " + value + " chips");
		}
	}

	/** Ext 123: each mission with its reward in its title and a14 = 1 once done. */
	static void missions(Session s, Command request) throws IOException {
		StringBuilder items = new StringBuilder();
		for (String[] m : MISSIONS) {
			items.append(Session.cmd(123, 81, m[0], 30, m[1] + ": +" + m[2], 200, "", 14, of(done, s).contains(m[0]) ? "1" : "0"));
		}
		s.send(list(123, new Object[0], items));
	}

	/** Ext 125: a81 task id (task 6 also a146 invited ids, a170 request id); the first time, its reward. */
	static void missionDone(Session s, Command request) throws IOException {
		for (String[] m : MISSIONS) {
			if (m[0].equals(arg(request, 81)) && of(done, s).add(m[0])) {
				s.account.money += Long.parseLong(m[2]);
				s.sendText(m[1] + ": +" + m[2]);
			}
		}
	}

	/** Ext 37: the items of category a115, as the inventory grid reads them (ContentInfo). */
	static void shopItems(Session s, Command request) throws IOException {
		StringBuilder items = new StringBuilder();
		for (String[] item : SHOP) {
			items.append(Session.cmd(37, 81, item[0], 30, item[1], 80, item[1] + " of category " + arg(request, 115), 6,
					item[0], 161, item[2], 138, "30", 84, "1"));
		}
		s.send(list(37, new Object[] { 115, arg(request, 115) }, items));
	}

	/** Ext 59: the avatars of category a115, as the inventory grid reads them; a84 = 2 buys them with ext 60. */
	static void avatars(Session s, Command request) throws IOException {
		StringBuilder items = new StringBuilder();
		for (String[] item : AVATARS) {
			if (item[3].equals(arg(request, 115))) {
				items.append(Session.cmd(59, 81, item[0], 30, item[1], 80, item[1] + " avatar", 6, item[0], 44, item[2], 161, item[2], 138, "30", 84, "2"));
			}
		}
		s.send(list(59, new Object[] { 115, arg(request, 115) }, items));
	}

	/** Ext 60 (avatars) / 61 (shop items), a81 link: an owned one is sold back at its price, another is bought if the chips suffice. */
	static void trade(Session s, Command request) throws IOException {
		int ext = Names.extIndex(arg(request, 22));
		for (String[] item : ext == 60 ? AVATARS : SHOP) {
			if (item[0].equals(arg(request, 81))) {
				long price = Long.parseLong(item[2]);
				if (of(owned, s).remove(item[0])) {
					s.account.money += price;
					s.reply(ext, 1, "0", 2, "Sold " + item[1] + ": +" + price, 81, item[0]);
				} else if (s.account.money < price) {
					s.reply(ext, 1, "1", 2, "Not enough chips for " + item[1], 81, item[0]);
				} else {
					s.account.money -= price;
					of(owned, s).add(item[0]);
					s.reply(ext, 1, "0", 2, "Bought " + item[1] + ": -" + price, 81, item[0]);
				}
			}
		}
	}

	/** Ext 119: the configured items, Base64 JSON {a1, a2, a146: {a190: [...]}}. */
	static void notifyCentre(Session s, Command request) throws IOException {
		String json = "{\"" + Names.attr(1) + "\":0,\"" + Names.attr(2) + "\":\"\",\"" + Names.attr(146) + "\":{\""
				+ Names.attr(190) + "\":" + notifyItems + "}}";
		s.reply(119, 146, Base64Codec.encode(json.getBytes("UTF-8")));
	}

	/** The payment URL: a146 holds the query, Xxtea-encrypted with the MD5 of attribute 172's name. */
	static String pay(String form) throws Exception {
		String query = "";
		String field = Names.attr(146) + "=";
		for (String pair : form.split("&")) {
			if (pair.startsWith(field)) {
				byte[] key = MessageDigest.getInstance("MD5").digest(Names.attr(172).getBytes("UTF-8"));
				byte[] plain = new Xxtea(key).decrypt(Base64Codec.decode(URLDecoder.decode(pair.substring(field.length()), "UTF-8")));
				query = new String(plain, "UTF-8").trim();
			}
		}
		if (!("&" + query + "&").contains("&" + Names.attr(169) + "=" + Names.ext(118) + "&")) {
			return "{\"code\":1,\"message\":\"Not paid\",\"data\":[]}";
		}
		StringBuilder data = new StringBuilder();
		for (String[] p : PRODUCTS) {
			data.append(data.length() == 0 ? "" : ",").append("{\"id\":\"" + p[0] + "\",\"title\":\"" + p[1]
					+ "\",\"description\":\"" + p[1] + " for " + p[2] + "\",\"price\":\"" + p[2] + "\",\"money\":\"" + p[3]
					+ "\",\"moneypr\":\"" + p[3] + "\",\"goldtype\":\"0\"}");
		}
		return "{\"code\":0,\"message\":\"\",\"data\":[" + data + "]}";
	}
}
