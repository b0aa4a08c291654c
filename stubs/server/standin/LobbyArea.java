// The stand-in server's lobby: districts (ext 8), rooms (ext 9), boards (ext 10) with bots in their
// seats, joining a board (ext 11) and quick play (ext 110), the home screen's info (ext 111) and
// counters (ext 86), and the category lists of the shop and the news (ext 36, ext 47).
package standin;

import static standin.Session.arg;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.support.Base64Codec;

public final class LobbyArea implements GameServer.Area {
	/** Districts per game; rooms per district (types: 4 normal, 2 solo, 2 VIP, 1 training); boards per room. */
	public static final int DISTRICTS = 2, ROOMS = 9, BOARDS = 8;
	static final int[] ROOM_TYPES = { 0, 0, 0, 0, 1, 1, 2, 2, 3 };
	static final long[] BASE_BET = { 100, 500, 10000, 0 };
	/** News categories (id, name) and each one's item count; shop and avatar shop categories (id, name). */
	static final String[][] NEWS = { { "1", "News" }, { "2", "Events" } }, SHOP = { { "1", "Outfits" }, { "2", "Accessories" } },
			AVATARS = { { "1", "Animals" }, { "2", "Faces" } };
	static final int NEWS_ITEMS = 12;
	/** Boards by game, district, room and board: made when first asked for. */
	final Map<String, Board> boards = new ConcurrentHashMap<String, Board>();
	/** Per account: the news items ("category:index") listed to it. */
	final Map<String, Set<String>> seen = new ConcurrentHashMap<String, Set<String>>();

	/** One board: its seats are taken by bots and by the sessions that joined it. */
	public static final class Board {
		public final int game, district, room, number, tableId, seats, bots;
		public final long bet;
		public final List<Session> players = new CopyOnWriteArrayList<Session>();

		Board(int game, int district, int room, int number) {
			this.game = game;
			this.district = district;
			this.room = room;
			this.number = number;
			this.tableId = game * 1000 + district * 100 + room * 10 + number;
			int type = ROOM_TYPES[room];
			this.seats = type == 1 ? 2 : game == 9 ? 9 : game == 4 ? 5 : 4;
			this.bots = (room * 3 + number * 2) % (seats + 1);
			this.bet = BASE_BET[type] * (number + 1);
		}

		public int taken() {
			return bots + players.size();
		}
	}

	@Override
	public void addTo(GameServer server) {
		server.on(8, this::districts);
		server.on(9, this::rooms);
		server.on(10, this::boardList);
		server.on(11, (s, request) -> join(s, board(request, 23, 12, 24, 27), arg(request, 18)));
		server.on(110, this::quickPlay);
		server.on(86, this::counters);
		server.on(111, LobbyArea::home);
		server.on(36, LobbyArea::categories);
		server.on(47, this::news);
	}

	static int num(String value, int min, int max) {
		try {
			int n = Integer.parseInt(value);
			return n < min || n > max ? min : n;
		} catch (RuntimeException e) {
			return min;
		}
	}

	Board board(int game, int district, int room, int number) {
		String key = game + "/" + district + "/" + room + "/" + number;
		boards.putIfAbsent(key, new Board(game, district, room, number));
		return boards.get(key);
	}

	/** The board that a request names by its game, district, room and board attributes. */
	Board board(Command request, int game, int district, int room, int number) {
		return board(num(arg(request, game), 0, 11), num(arg(request, district), 0, DISTRICTS - 1),
				num(arg(request, room), 0, ROOMS - 1), num(arg(request, number), 0, BOARDS - 1));
	}

	static String b64(String text) throws IOException {
		return Base64Codec.encode(text.getBytes("UTF-8"));
	}

	/** Ext 8, a23 game: the districts, each with a25 its load from 1 to 5. */
	void districts(Session s, Command request) throws IOException {
		int game = num(arg(request, 23), 0, 11);
		StringBuilder items = new StringBuilder();
		for (int d = 0; d < DISTRICTS; d++) {
			int taken = 0, seats = 0;
			for (int r = 0; r < ROOMS; r++) {
				for (int b = 0; b < BOARDS; b++) {
					taken += board(game, d, r, b).taken();
					seats += board(game, d, r, b).seats;
				}
			}
			items.append(Session.cmd(8, 12, d, 25, 1 + taken * 4 / seats, 23, game));
		}
		s.send(PayArea.list(8, new Object[] { 23, game }, items));
	}

	/** Ext 9, a23 game and a12 district: the rooms, a24 number, a25 players, a27 type. */
	void rooms(Session s, Command request) throws IOException {
		int game = num(arg(request, 23), 0, 11), district = num(arg(request, 12), 0, DISTRICTS - 1);
		s.state.put("district", district);
		StringBuilder items = new StringBuilder();
		for (int r = 0; r < ROOMS; r++) {
			int players = 0;
			for (int b = 0; b < BOARDS; b++) {
				players += board(game, district, r, b).taken();
			}
			items.append(Session.cmd(9, 24, r, 25, players, 27, ROOM_TYPES[r]));
		}
		s.send(PayArea.list(9, new Object[] { 23, game, 12, district }, items));
	}

	/** Ext 10, a23 game, a12 district, a24 room: the boards, as the board grid reads them. */
	void boardList(Session s, Command request) throws IOException {
		Board first = board(request, 23, 12, 24, 27);
		StringBuilder items = new StringBuilder();
		for (int b = 0; b < BOARDS; b++) {
			Board board = board(first.game, first.district, first.room, b);
			// a27 number, a18 table, a25 seats taken, a20 bet; a16 (up to 4) or a139 the seats; a19 the board's notice.
			items.append(Session.cmd(10, 27, b, 18, board.tableId, 25, board.taken(), 20, board.bet,
					board.seats <= 4 ? 16 : 139, board.seats, 19, notice(board)));
		}
		s.send(PayArea.list(10, new Object[] { 23, first.game, 12, first.district, 24, first.room }, items));
	}

	static String notice(Board board) {
		return "Board " + (board.number + 1) + ": bet " + board.bet + ", " + board.taken() + "/" + board.seats + " seats taken";
	}

	/** Ext 11: sits the session at the board if it has a free seat (and is table tableId), and answers the join. */
	static void join(Session s, Board board, String tableId) throws IOException {
		if (tableId != null && !tableId.equals(String.valueOf(board.tableId))) {
			s.sendText("No table " + tableId + " in room " + (board.room + 1));
		} else if (board.taken() >= board.seats) {
			s.sendText(notice(board) + ": no free seat");
		} else {
			leave(s);
			board.players.add(s);
			s.state.put("board", board);
			s.reply(11, 23, board.game, 12, board.district, 24, board.room, 27, board.number, 18, board.tableId,
					139, board.tableId, 20, board.bet, 19, notice(board));
			TableArea.join(s, board.game, board.tableId, board.bet);
		}
	}

	/** Frees the seat the session holds, if any (for the table's leave). */
	public static void leave(Session s) {
		Board board = (Board) s.state.remove("board");
		if (board != null) {
			board.players.remove(s);
		}
	}

	/** Ext 110, a23 game: the fullest board with a free seat in the session's district. */
	void quickPlay(Session s, Command request) throws IOException {
		int game = num(arg(request, 23), 0, 11);
		Integer district = (Integer) s.state.get("district");
		Board best = null;
		for (int r = 0; r < ROOMS; r++) {
			for (int b = 0; b < BOARDS; b++) {
				Board board = board(game, district == null ? 0 : district, r, b);
				if (board.taken() < board.seats && (best == null || board.taken() > best.taken())) {
					best = board;
				}
			}
		}
		if (best == null) {
			s.sendText("No free seat");
		} else {
			join(s, best, null);
		}
	}

	Set<String> seen(Session s) {
		seen.putIfAbsent(s.account.name, new CopyOnWriteArraySet<String>());
		return seen.get(s.account.name);
	}

	/** Ext 86: a125 mails not read, a127 news not yet listed. */
	void counters(Session s, Command request) throws IOException {
		if (s.account != null) {
			s.reply(86, 125, s.account.unreadMail, 127, NEWS.length * NEWS_ITEMS - seen(s).size());
		}
	}

	/** Ext 111: a90 money, a173 VIP (1 from 100.000 chips, 2 from 1.000.000), a28 level, a96 percent to the next. */
	static void home(Session s, Command request) throws IOException {
		Account a = s.account;
		if (a != null) {
			s.reply(111, 90, a.money, 173, a.money >= 1000000 ? 2 : a.money >= 100000 ? 1 : 0, 28, a.level,
					96, Math.min(100, a.money * 100 / ((a.level + 1) * 100000L)));
		}
	}

	/** Ext 36, a84 mode: the news categories (mode 1), the avatar shop's (mode 2) or the shop's (other modes), as ChargeInfo reads them. */
	static void categories(Session s, Command request) throws IOException {
		int mode = num(arg(request, 84), 0, 3);
		StringBuilder items = new StringBuilder();
		for (String[] c : mode == 1 ? NEWS : mode == 2 ? AVATARS : SHOP) {
			items.append(Session.cmd(36, 80, b64(c[1]), 30, b64(c[1]), 81, c[0], 116, arg(request, 116), 79, "0"));
		}
		s.send(PayArea.list(36, new Object[] { 84, mode, 30, mode == 1 ? "News" : "Shop" }, items));
	}

	/** Ext 47, a115 category, a94 offset, a95 count: a page of its news; a85 = 1 marks the ones new to the account. */
	void news(Session s, Command request) throws IOException {
		int category = num(arg(request, 115), 1, NEWS.length), offset = num(arg(request, 94), 0, NEWS_ITEMS);
		int end = Math.min(NEWS_ITEMS, offset + num(arg(request, 95), 0, NEWS_ITEMS));
		StringBuilder items = new StringBuilder();
		for (int i = offset; i < end; i++) {
			boolean fresh = seen(s).add(category + ":" + i);
			items.append(Session.cmd(47, 30, b64(NEWS[category - 1][1] + " " + (i + 1)), 92, "0" + (i % 9 + 1) + "/12", 85, fresh ? 1 : 0));
		}
		s.send(PayArea.list(47, new Object[] { 115, category, 94, offset, 95, end - offset, 82, NEWS_ITEMS }, items));
	}
}
