// The stand-in server's friends, chat and mail: the friend list (ext 38), friend requests (ext 29),
// accept (ext 51) and remove (ext 52), the quick friend picker (ext 106), chat lines (ext 31, with a
// bot friend that answers each line) and typing (ext 55), and the mail boxes: list (ext 41), read
// (ext 82, answered with ext 42), delete (ext 43), write (ext 73) and report (ext 108).
package standin;

import static standin.ProfileArea.avatarUrl;
import static standin.ProfileArea.b64;
import static standin.ProfileArea.list;
import static standin.ProfileArea.online;
import static standin.ProfileArea.text;
import static standin.Session.arg;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import vn.talribex.apps.ionline.handler.card.Command;

public final class SocialArea implements GameServer.Area {
	/** Every player's friend that is no account: it answers each chat line. */
	public static final String BOT = "bot";

	/** A mail; each side deletes it from its own box. */
	static final class Mail {
		int id;
		String from, to, title, body, time;
		boolean read, goneFromInbox, goneFromOutbox;
	}

	/** Friendships and pending requests as "a>b" (a asked b); a friendship is kept both ways. */
	final Set<String> friends = new CopyOnWriteArraySet<String>(), requests = new CopyOnWriteArraySet<String>();
	final List<Mail> mails = new CopyOnWriteArrayList<Mail>();

	static String now() {
		return new SimpleDateFormat("HH:mm dd/MM/yyyy").format(new Date());
	}

	@Override
	public void addTo(GameServer server) {
		server.on(38, this::friendList);
		server.on(29, this::request);
		server.on(51, this::accept);
		server.on(52, this::remove);
		server.on(106, this::picker);
		server.on(31, this::chat);
		server.on(55, this::typing);
		server.on(41, this::mailList);
		server.on(82, this::read);
		server.on(43, this::delete);
		server.on(73, this::write);
		server.on(108, (s, request) -> s.reply(108, 1, "0", 2, "Mail " + arg(request, 81) + " reported"));
	}

	/**
	 * A friend list row: a84 is 1 for a friend, 0 for a request to answer, 2 for a request sent; a
	 * friend at a table also has the table's game, district, room, board and id (a23, a12, a24, a27, a18).
	 */
	static String row(int ext, GameServer server, String name, int state) {
		Account a = server.accounts.get(name);
		LobbyArea.Board b = null;
		for (Session s : server.sessions) {
			if (s.account != null && s.account.name.equals(name) && s.state.get("board") != null) {
				b = (LobbyArea.Board) s.state.get("board");
			}
		}
		return Session.cmd(ext, 35, name, 84, state, 88, BOT.equals(name) || online(server, name) ? "1" : "0",
				90, a == null ? 0 : a.money, 28, a == null ? 1 : a.level, 6, avatarUrl(name), 23, b == null ? null : b.game,
				12, b == null ? null : b.district, 24, b == null ? null : b.room, 27, b == null ? null : b.number,
				18, b == null ? null : b.tableId);
	}

	List<String> friendsOf(String me) {
		List<String> names = new ArrayList<String>();
		names.add(BOT);
		for (String pair : friends) {
			if (pair.startsWith(me + ">")) {
				names.add(pair.substring(me.length() + 1));
			}
		}
		return names;
	}

	/** ext 38: a page (a94 offset, a95 size) of friends, then requests to answer, then requests sent. */
	void friendList(Session s, Command request) throws IOException {
		String me = s.account.name;
		List<String> rows = new ArrayList<String>();
		for (String name : friendsOf(me)) {
			rows.add(row(38, s.server, name, 1));
		}
		for (String pair : requests) {
			String[] p = pair.split(">");
			if (p[1].equals(me)) {
				rows.add(row(38, s.server, p[0], 0));
			} else if (p[0].equals(me)) {
				rows.add(row(38, s.server, p[1], 2));
			}
		}
		int offset = Integer.parseInt(arg(request, 94)), size = Integer.parseInt(arg(request, 95));
		List<String> page = rows.subList(Math.min(offset, rows.size()), Math.min(offset + size, rows.size()));
		s.send(list(Session.cmd(38, 94, offset, 95, page.size(), 82, rows.size()), String.join("", page)));
	}

	/** ext 29: a friend request to a71. */
	void request(Session s, Command request) throws IOException {
		String me = s.account.name, other = arg(request, 71);
		String refusal = other == null || !s.server.accounts.containsKey(other) ? "No player named " + other
				: other.equals(me) ? "You cannot be your own friend"
				: friends.contains(me + ">" + other) ? other + " is your friend already"
				: requests.contains(me + ">" + other) || requests.contains(other + ">" + me) ? "A request is waiting already" : null;
		if (refusal != null) {
			s.reply(29, 1, "1", 2, refusal);
		} else {
			requests.add(me + ">" + other);
			s.reply(29, 1, "0", 71, other, 2, "Friend request sent to " + other);
		}
	}

	/** ext 51: accepts a71's request, or asks a71 when no request of theirs waits. */
	void accept(Session s, Command request) throws IOException {
		String me = s.account.name, other = arg(request, 71);
		if (requests.remove(other + ">" + me)) {
			friends.add(me + ">" + other);
			friends.add(other + ">" + me);
			s.reply(51, 1, "0", 71, other, 2, "You and " + other + " are friends");
		} else {
			request(s, request);
		}
	}

	/** ext 52: ends a friendship or a request with a71, either way round. */
	void remove(Session s, Command request) throws IOException {
		String me = s.account.name, other = arg(request, 71);
		boolean removed = friends.remove(me + ">" + other) | friends.remove(other + ">" + me)
				| requests.remove(me + ">" + other) | requests.remove(other + ">" + me);
		s.reply(52, 1, removed ? "0" : "1", 71, other, 2, removed ? other + " removed" : other + " is not in your list");
	}

	/** ext 106: the friends to pick a mail's receiver from. */
	void picker(Session s, Command request) throws IOException {
		StringBuilder rows = new StringBuilder();
		for (String name : friendsOf(s.account.name)) {
			rows.append(Session.cmd(106, 35, name, 6, avatarUrl(name)));
		}
		s.send(list(Session.cmd(106, 1, "0"), rows));
	}

	/** A chat line as the receiving side reads it: a84 0 when it comes from the other party. */
	static String line(String from, String to, String content, String time, int type) {
		return Session.cmd(31, 1, "0", 87, from, 68, to, 67, content, 92, time, 84, type);
	}

	/** ext 31: a line to a68; the sender gets it back, the receiver's screens get it, the bot answers. */
	void chat(Session s, Command request) throws IOException {
		String me = s.account.name, to = arg(request, 68), content = arg(request, 67), time = now();
		if (!BOT.equals(to) && !s.server.accounts.containsKey(to)) {
			s.reply(31, 1, "1", 2, "No player named " + to);
			return;
		}
		s.send(line(me, to, content, time, 1));
		if (BOT.equals(to)) {
			String said = text(content);
			s.send(line(BOT, me, b64("You said \"" + said + "\" (" + said.trim().split("\\s+").length + " words)"), now(), 0));
		}
		for (Session other : s.server.sessions) {
			if (other.account != null && other.account.name.equals(to)) {
				other.send(line(me, to, content, time, 0));
			}
		}
	}

	/** ext 55: the typing state goes to the other party's screens. */
	void typing(Session s, Command request) throws IOException {
		for (Session other : s.server.sessions) {
			if (other.account != null && other.account.name.equals(arg(request, 68))) {
				other.reply(55, 1, "0", 87, s.account.name, 84, arg(request, 84));
			}
		}
	}

	/** A mail's fields as OrderInfo reads them; a124 names the other side. */
	static String mail(int ext, Mail m, String other) {
		return Session.cmd(ext, 81, m.id, 124, other, 30, m.title, 93, m.body, 92, m.time, 85, m.read ? 1 : 0, 6, avatarUrl(other));
	}

	/** ext 41: a page (a94 offset, a95 size) of the inbox (a84 -1) or the outbox (a84 0), newest first. */
	void mailList(Session s, Command request) throws IOException {
		String me = s.account.name;
		boolean inbox = "-1".equals(arg(request, 84));
		List<String> rows = new ArrayList<String>();
		for (Mail m : mails) {
			if (inbox ? m.to.equals(me) && !m.goneFromInbox : m.from.equals(me) && !m.goneFromOutbox) {
				rows.add(0, mail(41, m, inbox ? m.from : m.to));
			}
		}
		int offset = Integer.parseInt(arg(request, 94)), size = Integer.parseInt(arg(request, 95));
		List<String> page = rows.subList(Math.min(offset, rows.size()), Math.min(offset + size, rows.size()));
		s.send(list(Session.cmd(41, 84, arg(request, 84), 94, offset, 95, page.size(), 82, rows.size()), String.join("", page)));
	}

	Mail find(Session s, Command request) {
		for (Mail m : mails) {
			if (String.valueOf(m.id).equals(arg(request, 81)) && (m.to.equals(s.account.name) || m.from.equals(s.account.name))) {
				return m;
			}
		}
		return null;
	}

	/** ext 82: one mail, answered with ext 42; the receiver's reading marks it read. */
	void read(Session s, Command request) throws IOException {
		Mail m = find(s, request);
		if (m == null) {
			s.reply(43, 1, "1", 2, "No mail " + arg(request, 81));
			return;
		}
		boolean mine = m.to.equals(s.account.name);
		if (mine && !m.read) {
			m.read = true;
			s.account.unreadMail--;
		}
		s.send(mail(42, m, mine ? m.from : m.to));
	}

	/** ext 43: the mail a81 leaves the caller's box. */
	void delete(Session s, Command request) throws IOException {
		Mail m = find(s, request);
		if (m == null) {
			s.reply(43, 1, "1", 2, "No mail " + arg(request, 81));
			return;
		}
		if (m.to.equals(s.account.name) && !m.goneFromInbox) {
			m.goneFromInbox = true;
			s.account.unreadMail -= m.read ? 0 : 1;
		}
		if (m.from.equals(s.account.name)) {
			m.goneFromOutbox = true;
		}
		s.reply(43, 1, "0", 81, m.id, 2, "Mail deleted");
	}

	/** ext 73: a mail to a71 with a30 title and a93 body (both Base64). */
	void write(Session s, Command request) throws IOException {
		String to = arg(request, 71);
		if (to == null || !s.server.accounts.containsKey(to)) {
			s.reply(73, 1, "1", 2, "No player named " + to);
			return;
		}
		Mail m = new Mail();
		m.id = mails.size() + 1;
		m.from = s.account.name;
		m.to = to;
		m.title = arg(request, 30);
		m.body = arg(request, 93);
		m.time = now();
		mails.add(m);
		s.server.accounts.get(to).unreadMail++;
		s.reply(73, 1, "0", 2, "Mail sent to " + to);
	}
}
