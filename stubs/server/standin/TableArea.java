// Stand-in game tables: one table per board, where a player who joins (the lobby's ext-11 reply calls
// join) sits with plain bots that take the other places and are ready. Every game's ready (ext 0),
// start (3), leave (16) and chat (25); and Tiến lên (game 0), Xâm (2) and Tiến lên đếm lá (7): the
// deal, the turns, plays checked by plain ranking, the results and the money moves. Another game
// puts its Rules in RULES and routes its own requests with route().
package standin;

import static standin.Session.arg;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import vn.talribex.apps.ionline.handler.card.Command;

public final class TableArea implements GameServer.Area {
	/** The seat codes of places 0..3 as the player at place 0 sees them: bottom, right, top, left. */
	static final int[] CODES = { 0, 2, 1, 3 };
	/** Deals and bots draw on it; a test may seed it. */
	public static Random random = new Random();
	/** The rules of each game type. */
	public static final Map<Integer, Rules> RULES = new ConcurrentHashMap<Integer, Rules>();
	static final Map<GameServer, Map<String, Table>> TABLES = new WeakHashMap<GameServer, Map<String, Table>>();
	private static int tokens;

	/** A card game played at a table. */
	public interface Rules {
		/** The master started: deal and hand out the first turn. */
		void start(Table table) throws IOException;

		/** A game request (command ext) of a seated player, routed by route(). */
		void act(Table table, Seat seat, int ext, Command request) throws IOException;
	}

	/** A place at a table: a player (session) or a bot (no session). */
	public static final class Seat {
		public final int place;
		public final String name;
		public final Session session;
		public long money;
		public boolean ready, passed, announced;
		public String token;
		public final List<Integer> hand = new ArrayList<Integer>();

		Seat(int place, String name, Session session, long money) {
			this.place = place;
			this.name = name;
			this.session = session;
			this.money = money;
			this.ready = session == null;
		}
	}

	public static final class Table {
		public final int game, id;
		public final long bet;
		public final Seat[] seats = new Seat[4];
		public Rules rules;
		public Seat master, turn, last;
		public boolean playing;
		/** The cards on the table, to be beaten. */
		public List<Integer> pile = new ArrayList<Integer>();

		Table(int game, int id, long bet) {
			this.game = game;
			this.id = id;
			this.bet = bet;
			this.rules = RULES.get(game);
		}

		/** Sends the same command to every player at the table. */
		public void send(int ext, Object... pairs) throws IOException {
			for (Seat s : seats) {
				if (s.session != null) {
					s.session.reply(ext, pairs);
				}
			}
		}

		/** Sends each player the seat (ext 12) under the code that player sees it at. */
		public void showSeat(Seat seat) throws IOException {
			for (Seat viewer : seats) {
				if (viewer.session != null) {
					viewer.session.reply(12, 34, CODES[(seat.place - viewer.place + 4) % 4], 35, seat.name, 39,
							seat == master ? 1 : 0, 38, seat.ready ? 1 : 0, 90, seat.money, 28, 1, 173, 0);
				}
			}
		}

		/** The next place after seat in turn order. */
		public Seat next(Seat seat) {
			return seats[(seat.place + 1) % 4];
		}

		/**
		 * Offers seat the commands exts (null: an empty slot) as its menu (ext 13: a64 slot:command:icon, a56 a
		 * fresh token, a55 the replies that end the offer), with the turn's timer (a52) and the table to beat
		 * (a46 its cards, a45 the shapes that may follow).
		 */
		public void offer(Seat seat, String timer, String ids, String combos, Integer... exts) throws IOException {
			seat.token = "t" + ++tokens;
			StringBuilder menu = new StringBuilder(), ends = new StringBuilder();
			for (int i = 0; i < exts.length; i++) {
				if (exts[i] != null) {
					String name = Names.ext(exts[i]);
					menu.append(menu.length() == 0 ? "" : "-").append(i).append(':').append(name).append(':').append(name);
					ends.append(name).append(',');
				}
			}
			seat.session.reply(13, 35, seat.name, 64, menu, 56, seat.token, 55, ends, 52, timer, 46, ids, 45, combos);
		}

		/** A request carries the token of the seat's offer. */
		public boolean holds(Seat seat, Command request) {
			return seat.token != null && seat.token.equals(arg(request, 56));
		}

		/** The round is over: results (ext 15), money moves (ext 14) from each loser, a win for a player's account, the end (ext 5), then the seats and the start action again. */
		public void finish(Seat winner, long[] losses) throws IOException {
			long won = 0;
			for (Seat s : seats) {
				if (s != winner) {
					won += losses[s.place];
					send(15, 35, s.name, 75, "-" + losses[s.place], 76, 3);
					send(14, 124, s.name, 71, winner.name, 73, "-" + losses[s.place], 72, "+" + losses[s.place]);
					pay(s, -losses[s.place]);
				}
			}
			send(15, 35, winner.name, 75, "+" + won, 76, 1);
			pay(winner, won);
			if (winner.session != null && winner.session.account != null) {
				winner.session.account.wins.merge(game, 1, Integer::sum);
			}
			playing = false;
			turn = null;
			send(5);
			for (Seat s : seats) {
				showSeat(s);
				if (s.session == null) {
					send(0, 35, s.name);
				}
			}
			offer(master, null, null, null, 3);
		}

		private void pay(Seat s, long amount) {
			s.money += amount;
			if (s.session != null && s.session.account != null) {
				s.session.account.money = s.money;
			}
		}
	}

	@Override
	public void addTo(GameServer server) {
		RULES.put(0, new Thirteen(false, false));
		RULES.put(2, new Thirteen(true, false));
		RULES.put(7, new Thirteen(false, true));
		server.on(0, TableArea::ready);
		server.on(3, TableArea::start);
		server.on(16, TableArea::leave);
		server.on(25, TableArea::chat);
		route(server, 6, 7, 18);
	}

	/** Requests ext... of a seated player go to the rules of the player's game while a round runs. */
	public static void route(GameServer server, int... exts) {
		for (final int ext : exts) {
			server.on(ext, (s, request) -> {
				Table t = tableOf(s);
				if (t != null) {
					synchronized (t) {
						if (t.playing && t.rules != null) {
							t.rules.act(t, seatOf(t, s), ext, request);
						}
					}
				}
			});
		}
	}

	/** Seats the session's player at table id (made on first use) of the game, bots in the other places, and shows the table. */
	public static Table join(Session s, int game, int id, long bet) throws IOException {
		leave(s, null);
		Map<String, Table> tables;
		synchronized (TABLES) {
			tables = TABLES.get(s.server);
			if (tables == null) {
				TABLES.put(s.server, tables = new ConcurrentHashMap<String, Table>());
			}
		}
		String key = game + ":" + id;
		Table t = tables.get(key);
		if (t == null || t.master == null || t.master.session == null) {
			tables.put(key, t = new Table(game, id, bet));
			for (int i = 1; i < 4; i++) {
				t.seats[i] = new Seat(i, "bot" + i, null, 50000);
			}
		}
		synchronized (t) {
			int place = 0;
			while (t.seats[place] != null && t.seats[place].session != null) {
				place++;
			}
			Seat seat = new Seat(place, s.account.name, s, s.account.money);
			t.seats[place] = seat;
			if (t.master == null) {
				t.master = seat;
			}
			s.state.put("table", t);
			for (Seat other : t.seats) {
				t.showSeat(other);
			}
			if (!t.playing) {
				t.offer(seat, null, null, null, seat == t.master ? 3 : 0);
			}
		}
		return t;
	}

	public static Table tableOf(Session s) {
		return (Table) s.state.get("table");
	}

	static Seat seatOf(Table t, Session s) {
		for (Seat seat : t.seats) {
			if (seat.session == s) {
				return seat;
			}
		}
		return null;
	}

	static void ready(Session s, Command request) throws IOException {
		Table t = tableOf(s);
		if (t != null) {
			synchronized (t) {
				seatOf(t, s).ready = true;
				t.send(0, 35, s.account.name);
			}
		}
	}

	static void start(Session s, Command request) throws IOException {
		Table t = tableOf(s);
		if (t != null) {
			synchronized (t) {
				if (!t.playing && t.master == seatOf(t, s) && t.holds(t.master, request) && t.rules != null) {
					t.playing = true;
					t.master.token = null;
					t.send(3, 35, s.account.name);
					t.rules.start(t);
				}
			}
		}
	}

	/** Leaves the table: every player there, the leaver too, gets ext 16; a bot takes the place and a running round stops. */
	static void leave(Session s, Command request) throws IOException {
		Table t = tableOf(s);
		if (t != null) {
			synchronized (t) {
				Seat seat = seatOf(t, s);
				t.send(16, 35, seat.name);
				s.state.remove("table");
				if (request != null) {
					LobbyArea.leave(s);
				}
				t.seats[seat.place] = new Seat(seat.place, "bot" + (seat.place + 4), null, 50000);
				if (t.master == seat) {
					t.master = null;
				}
				if (t.playing) {
					t.playing = false;
					t.send(5, 35, seat.name);
				}
			}
		}
	}

	/** A chat line (a67) goes to the other players at the table, from the sender (a35). */
	static void chat(Session s, Command request) throws IOException {
		Table t = tableOf(s);
		if (t != null) {
			for (Seat seat : t.seats) {
				if (seat.session != null && seat.session != s) {
					seat.session.reply(25, 35, s.account.name, 67, arg(request, 67));
				}
			}
		}
	}

	/**
	 * Tiến lên, Xâm and Tiến lên đếm lá. A card is rank * 10 + suit (ranks 3..15, where 15 is the two;
	 * suits 0..3). A play is one to four cards of a rank or a run of three or more ranks; it beats the
	 * table with the same shape and a higher top card (in Xâm a higher top rank; suits don't count).
	 * Bots pass or play their lowest single that beats the table.
	 */
	static final class Thirteen implements Rules {
		final boolean xam, count;

		Thirteen(boolean xam, boolean count) {
			this.xam = xam;
			this.count = count;
		}

		@Override
		public void start(Table t) throws IOException {
			List<Integer> deck = new ArrayList<Integer>();
			for (int card = 30; card < 160; card++) {
				if (card % 10 < 4) {
					deck.add(card);
				}
			}
			Collections.shuffle(deck, random);
			int n = xam ? 10 : 13;
			for (Seat s : t.seats) {
				s.hand.clear();
				s.hand.addAll(deck.subList(s.place * n, s.place * n + n));
				Collections.sort(s.hand);
				s.passed = s.announced = false;
				for (Seat viewer : t.seats) {
					if (viewer.session != null) {
						viewer.session.reply(15, 35, s.name, 44, viewer == s ? "0::0:" + cards(s.hand) : null);
					}
				}
			}
			t.pile.clear();
			t.last = null;
			turn(t, t.master);
		}

		@Override
		public void act(Table t, Seat seat, int ext, Command request) throws IOException {
			if (seat != t.turn || !t.holds(seat, request)) {
				return;
			}
			if (ext == 18 && xam && !seat.announced) {
				seat.announced = true;
				t.send(20, 35, seat.name, 100, 0, 50, "Báo Xâm");
				turn(t, seat);
			} else if (ext == 7 && !t.pile.isEmpty()) {
				seat.passed = true;
				t.send(7, 35, seat.name, 50, "Bỏ lượt");
				turn(t, next(t, seat));
			} else if (ext == 6) {
				List<Integer> cards = new ArrayList<Integer>();
				for (String c : String.valueOf(arg(request, 41)).split(",")) {
					cards.add(Integer.valueOf(c.trim()));
				}
				Collections.sort(cards);
				if (seat.hand.containsAll(cards) && beats(cards, t.pile)) {
					turn(t, play(t, seat, cards));
				} else {
					seat.session.reply(7, 35, seat.name, 50, "Không chặn được");
					turn(t, seat);
				}
			}
		}

		/** Hands the turn to seat: bots move at once, a player gets the menu with the table to beat. */
		void turn(Table t, Seat seat) throws IOException {
			while (seat != null && seat.session == null) {
				t.turn = seat;
				t.send(17, 35, seat.name);
				Integer card = null;
				for (Integer c : seat.hand) {
					if (card == null && beats(Collections.singletonList(c), t.pile)) {
						card = c;
					}
				}
				if (card == null) {
					seat.passed = true;
					t.send(7, 35, seat.name, 50, "Bỏ lượt");
					seat = next(t, seat);
				} else {
					seat = play(t, seat, Collections.singletonList(card));
				}
			}
			if (seat != null) {
				t.turn = seat;
				t.send(17, 35, seat.name);
				boolean free = t.pile.isEmpty();
				String ids = null;
				for (Integer c : t.pile) {
					ids = ids == null ? String.valueOf(c) : ids + "," + c;
				}
				String combos = free ? "BO:0,SANH:0" : t.pile.size() > 1 && t.pile.get(0) / 10 != t.pile.get(1) / 10 ? "SANH:0" : "BO:0";
				boolean announce = xam && !seat.announced && seat.hand.size() == 10;
				t.offer(seat, null, ids, combos, 6, free ? null : 7, announce ? 18 : null);
			}
		}

		/** The seat plays the cards: ext 6 shows them on the table; returns the next turn, or null when the hand is empty. */
		Seat play(Table t, Seat seat, List<Integer> cards) throws IOException {
			seat.hand.removeAll(cards);
			t.pile = new ArrayList<Integer>(cards);
			t.last = seat;
			t.send(6, 35, seat.name, 40, "2::0:" + cards(cards));
			if (xam && seat.hand.size() == 1) {
				t.send(20, 35, seat.name, 100, 1);
			}
			if (seat.hand.isEmpty()) {
				long[] losses = new long[4];
				for (Seat s : t.seats) {
					if (s != seat && !s.hand.isEmpty()) {
						t.send(6, 35, s.name, 40, "2::0:" + cards(s.hand));
						losses[s.place] = count ? t.bet * s.hand.size() : t.bet;
					}
				}
				t.finish(seat, losses);
				return null;
			}
			return next(t, seat);
		}

		/** The next seat that hasn't passed; when the turn comes back to the last player, the table is cleared for a free lead. */
		Seat next(Table t, Seat seat) {
			Seat s = t.next(seat);
			while (s.passed && s != t.last) {
				s = t.next(s);
			}
			if (s == t.last) {
				t.pile.clear();
				for (Seat each : t.seats) {
					each.passed = false;
				}
			}
			return s;
		}

		boolean beats(List<Integer> cards, List<Integer> pile) {
			int shape = shape(cards);
			return shape != 0 && (pile.isEmpty() || shape == shape(pile) && cards.size() == pile.size()
					&& top(cards) > top(pile));
		}

		/** 1: cards of one rank, 2: a run, 0: neither. */
		static int shape(List<Integer> cards) {
			boolean set = cards.size() <= 4, run = cards.size() >= 3;
			for (int i = 1; i < cards.size(); i++) {
				set &= cards.get(i) / 10 == cards.get(0) / 10;
				run &= cards.get(i) / 10 == cards.get(i - 1) / 10 + 1;
			}
			return set ? 1 : run ? 2 : 0;
		}

		int top(List<Integer> cards) {
			int top = cards.get(cards.size() - 1);
			return xam ? top / 10 : top;
		}

		/** The card-group text of face-up cards: v.1.1.0 each. */
		static String cards(List<Integer> cards) {
			StringBuilder text = new StringBuilder();
			for (Integer c : cards) {
				text.append(text.length() == 0 ? "" : ",").append(c).append(".1.1.0");
			}
			return text.toString();
		}
	}
}
