// Stand-in rounds of Phỏm (game 1), Mậu binh (3) and Bài cào (6) at TableArea's tables. A card is
// 0..51: suit v / 13, rank v % 13 (0 the ace .. 12 the king). Bots play plainly: in Phỏm each draws
// and discards its highest card, in Mậu binh each submits its cards as dealt, in Bài cào each shows
// its cards when the player has turned theirs.
package standin;

import static standin.Session.arg;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import standin.TableArea.Rules;
import standin.TableArea.Seat;
import standin.TableArea.Table;
import vn.talribex.apps.ionline.handler.card.Command;

public final class PhomArea implements GameServer.Area {
	/** Draws (and eats) each seat has in a Phỏm round; sets are laid down at the last. */
	static final int TURNS = 3;
	private static int tokens;

	@Override
	public void addTo(GameServer server) {
		TableArea.RULES.put(1, new Phom());
		TableArea.RULES.put(3, new Maubinh());
		TableArea.RULES.put(6, new BaiCao());
		TableArea.route(server, 6, 20, 21, 22, 23, 24, 26, 30, 53);
	}

	static List<Integer> deck() {
		List<Integer> deck = new ArrayList<Integer>();
		for (int card = 0; card < 52; card++) {
			deck.add(card);
		}
		Collections.shuffle(deck, TableArea.random);
		return deck;
	}

	/** The seats' new hands of n cards each (the master n + extra), drawn from the deck. */
	static void deal(Table t, List<Integer> deck, int n, int extra) {
		for (Seat s : t.seats) {
			s.hand.clear();
			s.passed = s.announced = false;
			for (int i = s == t.master ? -extra : 0; i < n; i++) {
				s.hand.add(deck.remove(0));
			}
		}
	}

	/** The card-group text of group gid: the cards as one plan, each card v + flags (.shown.up.mark). */
	static String group(int gid, List<Integer> cards, String flags) {
		StringBuilder text = new StringBuilder().append(gid).append("::0:");
		for (int i = 0; i < cards.size(); i++) {
			text.append(i == 0 ? "" : ",").append(cards.get(i)).append(flags);
		}
		return text.toString();
	}

	static List<Integer> ints(String list) {
		List<Integer> cards = new ArrayList<Integer>();
		for (String c : String.valueOf(list).split(",")) {
			try {
				cards.add(Integer.valueOf(c.trim()));
			} catch (NumberFormatException e) {
			}
		}
		return cards;
	}

	/** Offers the seat the commands exts (null: an empty slot) as its menu under a fresh token, with extra (attribute, value) pairs. */
	static String offer(Seat seat, Integer[] exts, Object... extra) throws IOException {
		seat.token = token();
		StringBuilder menu = new StringBuilder();
		for (int i = 0; i < exts.length; i++) {
			if (exts[i] != null) {
				String name = Names.ext(exts[i]);
				menu.append(menu.length() == 0 ? "" : "-").append(i).append(':').append(name).append(':').append(name);
			}
		}
		Object[] pairs = new Object[6 + extra.length];
		System.arraycopy(new Object[] { 35, seat.name, 64, menu, 56, seat.token }, 0, pairs, 0, 6);
		System.arraycopy(extra, 0, pairs, 6, extra.length);
		seat.session.reply(13, pairs);
		return seat.token;
	}

	static synchronized String token() {
		return "g" + ++tokens;
	}

	/** Losses of bet for every seat but the winner. */
	static long[] bets(Table t, Seat winner) {
		long[] losses = new long[4];
		for (Seat s : t.seats) {
			losses[s.place] = s == winner ? 0 : t.bet;
		}
		return losses;
	}

	/** Phỏm sets in the cards, found greedily: three or four of a rank first, then runs of three or more in a suit. */
	public static List<List<Integer>> sets(List<Integer> cards) {
		List<Integer> left = new ArrayList<Integer>(cards);
		List<List<Integer>> sets = new ArrayList<List<Integer>>();
		for (int rank = 0; rank < 13; rank++) {
			List<Integer> same = new ArrayList<Integer>();
			for (Integer c : left) {
				if (c % 13 == rank) {
					same.add(c);
				}
			}
			if (same.size() >= 3) {
				left.removeAll(same);
				sets.add(same);
			}
		}
		Collections.sort(left);
		for (int i = 0; i < left.size();) {
			int j = i + 1;
			while (j < left.size() && left.get(j) == left.get(j - 1) + 1 && left.get(j) / 13 == left.get(i) / 13) {
				j++;
			}
			if (j - i >= 3) {
				sets.add(new ArrayList<Integer>(left.subList(i, j)));
				left.subList(i, j).clear();
			} else {
				i = j;
			}
		}
		return sets;
	}

	static int size(List<List<Integer>> sets) {
		int n = 0;
		for (List<Integer> set : sets) {
			n += set.size();
		}
		return n;
	}

	/**
	 * Phỏm. The master holds ten cards and discards first; then each seat in turn draws (ext 22) or eats the
	 * discard before it when that makes a set with two of its cards (ext 23), and discards (ext 6). At its
	 * last draw a seat lays its sets down (ext 24, group 4), and may then send a card that extends another
	 * seat's laid set (ext 26). After every seat's last discard the lowest sum of the cards left wins.
	 */
	static final class Phom implements Rules {
		static final class State {
			List<Integer> deck;
			final int[] draws = new int[4];
			boolean drew;
			Integer discard;
			Seat discarder;
			final List<List<Integer>>[] laid = newLaid();
		}

		@SuppressWarnings("unchecked")
		static List<List<Integer>>[] newLaid() {
			List<List<Integer>>[] laid = new List[4];
			for (int i = 0; i < 4; i++) {
				laid[i] = new ArrayList<List<Integer>>();
			}
			return laid;
		}

		final Map<Table, State> states = new WeakHashMap<Table, State>();

		@Override
		public void start(Table t) throws IOException {
			State st = new State();
			states.put(t, st);
			st.deck = deck();
			deal(t, st.deck, 9, 1);
			for (Seat s : t.seats) {
				if (s.session != null) {
					s.session.reply(12, 34, 0, 35, s.name, 39, s == t.master ? 1 : 0, 38, 1, 90, s.money, 40,
							group(0, s.hand, ".1.1.0"));
				}
			}
			st.drew = true;
			turn(t, st, t.master);
		}

		@Override
		public void act(Table t, Seat seat, int ext, Command request) throws IOException {
			State st = states.get(t);
			if (seat != t.turn || !t.holds(seat, request)) {
				return;
			}
			if (ext == 22 && !st.drew && !st.deck.isEmpty()) {
				draw(t, st, seat);
				offerDiscard(t, st, seat);
			} else if (ext == 23 && !st.drew && canEat(seat, st.discard)) {
				eat(t, st, seat);
				offerDiscard(t, st, seat);
			} else if (ext == 24 && st.drew && last(st, seat) && st.laid[seat.place].isEmpty()) {
				List<Integer> cards = ints(arg(request, 41));
				List<List<Integer>> sets = sets(cards);
				if (seat.hand.containsAll(cards) && !sets.isEmpty() && size(sets) == cards.size()) {
					layDown(t, st, seat, sets);
				}
				if (seat.hand.isEmpty()) {
					t.finish(seat, bets(t, seat));
				} else {
					offerDiscard(t, st, seat);
				}
			} else if (ext == 26 && st.drew) {
				send(t, st, seat, String.valueOf(arg(request, 61)));
				offerDiscard(t, st, seat);
			} else if (ext == 6 && st.drew) {
				List<Integer> cards = ints(arg(request, 41));
				if (cards.size() == 1 && seat.hand.contains(cards.get(0))) {
					discard(t, st, seat, cards.get(0));
				} else {
					offerDiscard(t, st, seat);
				}
			}
		}

		static boolean last(State st, Seat seat) {
			return st.draws[seat.place] == TURNS;
		}

		static boolean canEat(Seat seat, Integer card) {
			if (card == null) {
				return false;
			}
			List<Integer> with = new ArrayList<Integer>(seat.hand);
			with.add(card);
			for (List<Integer> set : sets(with)) {
				if (set.contains(card)) {
					return true;
				}
			}
			return false;
		}

		/** The seat's turn: a bot plays it through; the player is offered to draw or eat (the master's first turn: to discard). */
		void turn(Table t, State st, Seat seat) throws IOException {
			t.turn = seat;
			t.send(17, 35, seat.name);
			if (seat.session != null) {
				if (st.drew) {
					offerDiscard(t, st, seat);
				} else {
					offer(seat, new Integer[] { 22, canEat(seat, st.discard) ? 23 : null });
				}
				return;
			}
			if (!st.drew) {
				if (canEat(seat, st.discard)) {
					eat(t, st, seat);
				} else {
					draw(t, st, seat);
				}
			}
			if (last(st, seat)) {
				List<List<Integer>> sets = sets(seat.hand);
				if (!sets.isEmpty()) {
					layDown(t, st, seat, sets);
				}
			}
			if (seat.hand.isEmpty()) {
				t.finish(seat, bets(t, seat));
				return;
			}
			List<Integer> loose = new ArrayList<Integer>(seat.hand);
			for (List<Integer> set : sets(seat.hand)) {
				loose.removeAll(set);
			}
			if (loose.isEmpty()) {
				loose = seat.hand;
			}
			Integer highest = loose.get(0);
			for (Integer c : loose) {
				highest = c % 13 > highest % 13 ? c : highest;
			}
			discard(t, st, seat, highest);
		}

		/** The player, having drawn or eaten: discard; at the last draw also lay down (a57: the sets found) or send a card. */
		void offerDiscard(Table t, State st, Seat seat) throws IOException {
			List<List<Integer>> sets = last(st, seat) && st.laid[seat.place].isEmpty() ? sets(seat.hand) : null;
			StringBuilder suggested = new StringBuilder(), sends = new StringBuilder();
			for (List<Integer> set : sets == null ? new ArrayList<List<Integer>>() : sets) {
				for (Integer c : set) {
					suggested.append(suggested.length() == 0 ? "" : ",").append(c);
				}
			}
			if (last(st, seat) && !st.laid[seat.place].isEmpty()) {
				for (Seat other : t.seats) {
					for (List<Integer> set : other == seat ? new ArrayList<List<Integer>>() : st.laid[other.place]) {
						for (Integer c : seat.hand) {
							List<Integer> with = new ArrayList<Integer>(set);
							with.add(c);
							if (size(sets(with)) == with.size()) {
								sends.append(sends.length() == 0 ? "" : "-").append(other.name).append(':')
										.append(String.valueOf(set).replaceAll("[\\[\\] ]", "")).append(':').append(c);
							}
						}
					}
				}
			}
			offer(seat, new Integer[] { 6, suggested.length() > 0 ? 24 : null, sends.length() > 0 ? 26 : null }, 57,
					suggested.length() > 0 ? suggested : null, 61, sends.length() > 0 ? sends : null);
		}

		void draw(Table t, State st, Seat seat) throws IOException {
			Integer card = st.deck.remove(0);
			seat.hand.add(card);
			st.drew = true;
			st.draws[seat.place]++;
			for (Seat viewer : t.seats) {
				if (viewer.session != null) {
					viewer.session.reply(22, 35, seat.name, 40,
							group(0, Collections.singletonList(card), viewer == seat ? ".1.1.0" : ".0.0.0"));
				}
			}
		}

		/** The seat takes the discard before it: ext 23 with a71 the eater, a124 the discarder, a41 the card. */
		void eat(Table t, State st, Seat seat) throws IOException {
			seat.hand.add(st.discard);
			st.drew = true;
			st.draws[seat.place]++;
			t.send(23, 71, seat.name, 124, st.discarder.name, 41, st.discard);
			st.discard = null;
		}

		void layDown(Table t, State st, Seat seat, List<List<Integer>> sets) throws IOException {
			st.laid[seat.place].addAll(sets);
			t.send(24, 35, seat.name, 40, laid(st, seat));
			for (List<Integer> set : sets) {
				seat.hand.removeAll(set);
			}
		}

		/** The seat's laid sets as group 4, one plan each. */
		static String laid(State st, Seat seat) {
			StringBuilder text = new StringBuilder("4::");
			int plan = 0;
			for (List<Integer> set : st.laid[seat.place]) {
				text.append(plan == 0 ? "" : "#").append(plan++).append(':');
				for (int i = 0; i < set.size(); i++) {
					text.append(i == 0 ? "" : ",").append(set.get(i)).append(".1.1.0");
				}
			}
			return text.toString();
		}

		/** An offer "owner:set:card" taken: the card joins the owner's set (ext 26, a71 the owner, a124 the sender). */
		void send(Table t, State st, Seat seat, String entry) throws IOException {
			String[] fields = entry.split(":");
			Seat owner = null;
			for (Seat s : t.seats) {
				owner = fields.length == 3 && s.name.equals(fields[0]) ? s : owner;
			}
			Integer card = owner == null ? null : ints(fields[2]).get(0);
			List<Integer> target = owner == null ? null : ints(fields[1]);
			for (List<Integer> set : owner == null ? new ArrayList<List<Integer>>() : st.laid[owner.place]) {
				List<Integer> with = new ArrayList<Integer>(set);
				with.add(card);
				if (set.equals(target) && seat.hand.contains(card) && size(sets(with)) == with.size()) {
					set.add(card);
					seat.hand.remove(card);
					t.send(26, 71, owner.name, 124, seat.name, 41, card, 40, laid(st, owner));
					return;
				}
			}
		}

		void discard(Table t, State st, Seat seat, Integer card) throws IOException {
			seat.hand.remove(card);
			st.discard = card;
			st.discarder = seat;
			t.send(6, 35, seat.name, 71, seat.name, 40, group(2, Collections.singletonList(card), ".1.1.0"));
			Seat next = t.next(seat);
			if (last(st, next)) {
				end(t);
			} else {
				st.drew = false;
				turn(t, st, next);
			}
		}

		/** Every seat's last card is down: the lowest sum of the cards left (ace 1 .. king 13) wins. */
		void end(Table t) throws IOException {
			Seat winner = null;
			int best = Integer.MAX_VALUE;
			for (Seat s : t.seats) {
				int sum = 0;
				for (Integer c : s.hand) {
					sum += c % 13 + 1;
				}
				if (sum < best) {
					best = sum;
					winner = s;
				}
			}
			t.finish(winner, bets(t, winner));
		}
	}

	/**
	 * Mậu binh: thirteen cards each, arranged in three hands (the first three cards the front, the next five
	 * the middle, the last five the back). Each hand is compared with the same hand of every other seat by
	 * plain poker rank; a seat whose front beats its middle, or middle its back, loses all three. ext 53
	 * tells each seat's three results (a102 "wins:text" per hand); the most wins takes the round.
	 */
	static final class Maubinh implements Rules {
		@Override
		public void start(Table t) throws IOException {
			deal(t, deck(), 13, 0);
			for (Seat s : t.seats) {
				if (s.session != null) {
					s.session.reply(15, 35, s.name, 44, group(0, s.hand, ".1.1.0"));
					offer(s, new Integer[] { 20, 53 });
				} else {
					s.passed = true;
					t.send(20, 35, s.name, 50, "Xếp xong");
				}
			}
		}

		@Override
		public void act(Table t, Seat seat, int ext, Command request) throws IOException {
			List<Integer> cards = ints(arg(request, 41));
			if ((ext == 20 || ext == 53) && t.holds(seat, request) && !seat.passed && cards.size() == 13
					&& cards.containsAll(seat.hand)) {
				seat.hand.clear();
				seat.hand.addAll(cards);
				seat.passed = true;
				seat.token = null;
				t.send(20, 35, seat.name, 50, "Xếp xong");
				for (Seat s : t.seats) {
					if (!s.passed) {
						return;
					}
				}
				compare(t);
			}
		}

		static long[] scores(Seat s) {
			long[] hands = { BettingArea.score(s.hand.subList(0, 3)), BettingArea.score(s.hand.subList(3, 8)),
					BettingArea.score(s.hand.subList(8, 13)) };
			if (hands[0] > hands[1] || hands[1] > hands[2]) {
				return new long[] { -1, -1, -1 };
			}
			return hands;
		}

		void compare(Table t) throws IOException {
			Seat winner = null;
			int best = Integer.MIN_VALUE;
			for (Seat s : t.seats) {
				long[] mine = scores(s);
				StringBuilder results = new StringBuilder();
				int total = 0;
				for (int hand = 0; hand < 3; hand++) {
					int wins = 0;
					for (Seat other : t.seats) {
						long theirs = scores(other)[hand];
						wins += other == s ? 0 : Long.signum(mine[hand] - theirs);
					}
					total += wins;
					results.append(hand == 0 ? "" : "-").append(Math.abs(wins)).append(':')
							.append(wins > 0 ? "Thắng" : wins < 0 ? "Thua" : "Hòa");
				}
				t.send(53, 35, s.name, 102, results);
				if (total > best) {
					best = total;
					winner = s;
				}
			}
			t.finish(winner, bets(t, winner));
		}
	}

	/**
	 * Bài cào: three cards each, face down. The player turns its own (action 21, on the client) and reports
	 * it (ext 30); then every seat shows its points, the three cards' values mod 10 (ace 1, ten and faces 0),
	 * and the highest wins.
	 */
	static final class BaiCao implements Rules {
		@Override
		public void start(Table t) throws IOException {
			deal(t, deck(), 3, 0);
			for (Seat s : t.seats) {
				t.send(15, 35, s.name, 44, group(0, s.hand, ".1.0.0"));
			}
			for (Seat s : t.seats) {
				if (s.session != null) {
					offer(s, new Integer[] { 21, 30 });
				}
			}
		}

		static int points(List<Integer> cards) {
			int sum = 0;
			for (Integer c : cards) {
				sum += c % 13 < 9 ? c % 13 + 1 : 0;
			}
			return sum % 10;
		}

		@Override
		public void act(Table t, Seat seat, int ext, Command request) throws IOException {
			if (ext == 30 && t.holds(seat, request)) {
				seat.token = null;
				Seat winner = null;
				for (Seat s : t.seats) {
					t.send(30, 35, s.name, 50, points(s.hand) + " điểm");
					winner = winner == null || points(s.hand) > points(winner.hand) ? s : winner;
				}
				t.finish(winner, bets(t, winner));
			}
		}
	}
}
