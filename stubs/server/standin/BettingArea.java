// Stand-in rounds of the betting games at TableArea's tables: Poker (game 9), Xì tố (4), Liêng (8) and
// the three-card game (11). Bets go to the seat's stack (ext 57), each betting round's stacks to the pot
// (ext 14 from "all" to "dealer"), and the pot to the best hand by plain rank (ext 14 from "dealer").
// Bots check, or call a raise.
package standin;

import static standin.Session.arg;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import standin.TableArea.Rules;
import standin.TableArea.Seat;
import standin.TableArea.Table;
import vn.talribex.apps.ionline.handler.card.Command;

public final class BettingArea implements GameServer.Area {
	/** The betting menu: fold, check, call and raise (the gauge's amount in a90). */
	static final int FOLD = 94, CHECK = 95, CALL = 96, RAISE = 57;
	/** Xì tố's card to show (a41), and the three-card games' flip of the last card, reported as FLIPPED. */
	static final int CHOOSE = 101, FLIP = 21, FLIPPED = 30;

	@Override
	public void addTo(GameServer server) {
		for (int game : new int[] { 4, 8, 9, 11 }) {
			TableArea.RULES.put(game, new Betting(game));
		}
		TableArea.route(server, FOLD, CHECK, CALL, RAISE, CHOOSE, FLIPPED);
	}

	/** A card's poker value: 2 .. 13 the king, 14 the ace. */
	static int value(int card) {
		return card % 13 == 0 ? 14 : card % 13 + 1;
	}

	/**
	 * A hand's plain poker rank, of three or five cards: its kind (8 a straight flush, 7 four of a kind, 6 a
	 * full house, 5 a flush, 4 a straight, 3 three of a kind, 2 two pairs, 1 a pair, 0 none) and then the
	 * values that decide, most repeated first, as one number.
	 */
	static long score(List<Integer> cards) {
		int[] count = new int[15];
		boolean flush = cards.size() == 5;
		for (Integer c : cards) {
			count[value(c)]++;
			flush &= c / 13 == cards.get(0) / 13;
		}
		List<Integer> order = new ArrayList<Integer>();
		for (int n = 4; n > 0; n--) {
			for (int v = 14; v > 1; v--) {
				if (count[v] == n) {
					order.add(v);
				}
			}
		}
		boolean straight = order.size() == 5 && order.get(0) - order.get(4) == 4;
		int top = count[order.get(0)], second = order.size() > 1 ? count[order.get(1)] : 0;
		long score = straight && flush ? 8 : top == 4 ? 7 : top == 3 && second == 2 ? 6 : flush ? 5 : straight ? 4
				: top == 3 ? 3 : top == 2 && second == 2 ? 2 : top == 2 ? 1 : 0;
		for (int i = 0; i < 5; i++) {
			score = score * 15 + (i < order.size() ? order.get(i) : 0);
		}
		return score;
	}

	/** The best five of seven cards. */
	static long best(List<Integer> cards) {
		long best = -1;
		for (int a = 0; a < cards.size(); a++) {
			for (int b = a + 1; b < cards.size(); b++) {
				List<Integer> five = new ArrayList<Integer>(cards);
				five.remove(b);
				five.remove(a);
				best = Math.max(best, score(five));
			}
		}
		return best;
	}

	static final class Betting implements Rules {
		static final class State {
			List<Integer> deck;
			final long[] bets = new long[4];
			long pot;
			int stage;
			final List<Integer> board = new ArrayList<Integer>();
		}

		final int game;
		final Map<Table, State> states = new WeakHashMap<Table, State>();

		Betting(int game) {
			this.game = game;
		}

		/** Poker's and Xì tố's hands start with two cards, the three-card games' with three. */
		boolean three() {
			return game == 8 || game == 11;
		}

		/** The seats, in the hand (a39 2) with their money; then each seat's cards: the viewer's own face up (the three-card games' last one down). */
		@Override
		public void start(Table t) throws IOException {
			State st = new State();
			states.put(t, st);
			st.deck = PhomArea.deck();
			PhomArea.deal(t, st.deck, three() ? 3 : 2, 0);
			for (Seat s : t.seats) {
				s.announced = false;
				for (Seat viewer : t.seats) {
					if (viewer.session != null) {
						viewer.session.reply(12, 34, TableArea.CODES[(s.place - viewer.place + 4) % 4], 35, s.name, 39, 2,
								38, 1, 90, s.money);
					}
				}
			}
			for (Seat s : t.seats) {
				for (Seat viewer : t.seats) {
					if (viewer.session != null) {
						StringBuilder hand = new StringBuilder("0::0:");
						for (int i = 0; i < s.hand.size(); i++) {
							hand.append(i == 0 ? "" : ",").append(s.hand.get(i))
									.append(viewer == s && i < 2 ? ".1.1.0" : ".1.0.0");
						}
						viewer.session.reply(15, 35, s.name, 44, hand);
					}
				}
			}
			if (game != 4) {
				next(t, st, t.master);
				return;
			}
			for (Seat s : t.seats) {
				s.ready = s.session != null;
				if (s.session != null) {
					String name = Names.ext(CHOOSE), token = s.token = PhomArea.token();
					s.session.reply(13, 35, s.name, 64, "0:" + name + ":" + name, 56, token, 147, "x:" + token + ":Chọn bài",
							41, s.hand.get(0) + "," + s.hand.get(1));
				}
			}
		}

		@Override
		public void act(Table t, Seat seat, int ext, Command request) throws IOException {
			State st = states.get(t);
			if (!t.holds(seat, request)) {
				return;
			}
			long toCall = max(st.bets) - st.bets[seat.place];
			if (ext == CHOOSE && game == 4 && seat.ready) {
				List<Integer> chosen = PhomArea.ints(arg(request, 41));
				int shown = chosen.isEmpty() ? -1 : seat.hand.indexOf(chosen.get(0));
				if (shown == 0 || shown == 1) {
					seat.token = null;
					seat.ready = false;
					// The hole card first, the shown one second.
					if (shown == 0) {
						seat.hand.add(seat.hand.remove(0));
					}
					reveal(t, st);
				}
			} else if (ext == FLIPPED && three() && st.stage == 1 && seat.ready) {
				seat.token = null;
				seat.ready = false;
				t.send(FLIPPED, 35, seat.name, 54, PhomArea.BaiCao.points(seat.hand) + " điểm");
				for (Seat s : t.seats) {
					if (s.ready) {
						return;
					}
				}
				showdown(t, st);
			} else if (seat != t.turn) {
				return;
			} else if (ext == FOLD) {
				seat.token = null;
				seat.passed = true;
				t.send(FOLD, 35, seat.name, 140, "Úp bỏ");
				next(t, st, t.next(seat));
			} else if (ext == CHECK || ext == CALL) {
				seat.token = null;
				put(t, st, seat, toCall);
				next(t, st, t.next(seat));
			} else if (ext == RAISE) {
				long amount = 0;
				try {
					amount = Long.parseLong(String.valueOf(arg(request, 90)));
				} catch (NumberFormatException e) {
				}
				if (amount > toCall && amount <= seat.money) {
					seat.token = null;
					put(t, st, seat, amount);
					next(t, st, t.next(seat));
				} else {
					seat.session.sendText("Không cược được " + arg(request, 90));
					offerBet(t, st, seat, toCall);
				}
			}
		}

		static boolean hasChoice(Table t) {
			for (Seat s : t.seats) {
				if (s.ready) {
					return true;
				}
			}
			return false;
		}

		static long max(long[] bets) {
			long max = 0;
			for (long b : bets) {
				max = Math.max(max, b);
			}
			return max;
		}

		/** Xì tố, once every player has chosen (bots show their second card): each hand again, the hole card down for the others. */
		void reveal(Table t, State st) throws IOException {
			if (hasChoice(t)) {
				return;
			}
			for (Seat s : t.seats) {
				for (Seat viewer : t.seats) {
					if (viewer.session != null) {
						viewer.session.reply(6, 35, s.name, 43, 1, 40, "0::0:" + s.hand.get(0) + (viewer == s ? ".1.1.0" : ".1.0.0")
								+ "," + s.hand.get(1) + ".1.1.0");
					}
				}
			}
			next(t, st, t.master);
		}

		/** The seat puts amount on its stack (0: a check). */
		void put(Table t, State st, Seat s, long amount) throws IOException {
			amount = Math.min(amount, s.money);
			s.money -= amount;
			st.bets[s.place] += amount;
			s.announced = true;
			if (s.session != null && s.session.account != null) {
				s.session.account.money = s.money;
			}
			t.send(RAISE, 35, s.name, 90, amount, 140, amount == 0 ? "Xem" : "Cược " + amount);
		}

		/** The betting goes on from seat: bots check or call at once, a player who has to act is offered the menu; when all are even the round closes. */
		void next(Table t, State st, Seat s) throws IOException {
			for (int i = 0; i < 4; i++, s = t.next(s)) {
				long toCall = max(st.bets) - st.bets[s.place];
				if (s.passed || s.announced && toCall == 0) {
					continue;
				}
				if (s.session != null) {
					t.turn = s;
					offerBet(t, st, s, toCall);
					return;
				}
				put(t, st, s, toCall);
			}
			close(t, st);
		}

		/** Fold, check or call, and raise with the gauge's amounts (a158 amount:label, between a142 and a114). */
		void offerBet(Table t, State st, Seat s, long toCall) throws IOException {
			StringBuilder amounts = new StringBuilder();
			for (long amount : new long[] { t.bet, 2 * t.bet, 5 * t.bet, 10 * t.bet }) {
				if (amount > toCall && amount <= s.money) {
					amounts.append(amounts.length() == 0 ? "" : "-").append(amount).append(':').append(amount);
				}
			}
			PhomArea.offer(s, new Integer[] { FOLD, toCall > 0 ? CALL : CHECK, amounts.length() > 0 ? RAISE : null }, 158,
					amounts.length() > 0 ? amounts : null, 142, toCall + 1, 114, s.money);
		}

		/** The stacks go to the pot; then the next cards, or the showdown. */
		void close(Table t, State st) throws IOException {
			long sum = 0;
			for (long b : st.bets) {
				sum += b;
			}
			if (sum > 0) {
				st.pot += sum;
				Arrays.fill(st.bets, 0);
				t.send(14, 124, "all", 71, "dealer", 73, st.pot);
			}
			int live = 0;
			for (Seat s : t.seats) {
				s.announced = false;
				live += s.passed ? 0 : 1;
			}
			st.stage++;
			t.turn = null;
			if (live > 1 && game == 9 && st.stage < 3) {
				List<Integer> cards = new ArrayList<Integer>(st.deck.subList(0, st.stage == 1 ? 3 : 2));
				st.deck.removeAll(cards);
				st.board.addAll(cards);
				t.send(22, 40, PhomArea.group(0, cards, ".1.1.0"), 63, 300);
				if (st.stage == 1) {
					next(t, st, t.master);
					return;
				}
			} else if (live > 1 && game == 4 && st.stage == 1) {
				for (Seat s : t.seats) {
					List<Integer> cards = new ArrayList<Integer>(st.deck.subList(0, 3));
					st.deck.removeAll(cards);
					s.hand.addAll(cards);
					if (!s.passed) {
						t.send(6, 35, s.name, 40, PhomArea.group(0, cards, ".1.1.0"));
					}
				}
				next(t, st, t.master);
				return;
			} else if (live > 1 && three()) {
				boolean waiting = false;
				for (Seat s : t.seats) {
					s.ready = s.session != null && !s.passed;
					if (s.ready) {
						waiting = true;
						PhomArea.offer(s, new Integer[] { FLIP });
					}
				}
				if (waiting) {
					return;
				}
			}
			showdown(t, st);
		}

		long rank(Seat s, State st) {
			if (game == 9) {
				List<Integer> seven = new ArrayList<Integer>(s.hand);
				seven.addAll(st.board);
				return best(seven);
			}
			if (game == 4) {
				return score(s.hand);
			}
			int points = PhomArea.BaiCao.points(s.hand);
			if (game == 11) {
				return points;
			}
			// Liêng: three of a kind, then a run of three, then the points.
			long kind = score(s.hand);
			List<Integer> values = new ArrayList<Integer>();
			for (Integer c : s.hand) {
				values.add(value(c));
			}
			java.util.Collections.sort(values);
			boolean run = values.get(2) - values.get(0) == 2 && values.get(1) - values.get(0) == 1;
			return kind / (15L * 15 * 15 * 15 * 15) == 3 ? 300 + values.get(2) : run ? 200 + values.get(2) : points;
		}

		/** The hands are shown with the results (ext 15), the pot and a win go to the winner, the table resets (ext 100), and the master may start again. */
		void showdown(Table t, State st) throws IOException {
			Seat winner = null;
			long best = -1;
			for (Seat s : t.seats) {
				long rank = s.passed ? -1 : rank(s, st);
				if (rank > best) {
					best = rank;
					winner = s;
				}
			}
			for (Seat s : t.seats) {
				t.send(15, 35, s.name, 44, s.passed ? null : PhomArea.group(0, s.hand, ".1.1.0"), 75,
						s == winner ? "+" + st.pot : s.passed ? "Úp bỏ" : "Thua", 76, s == winner ? 1 : 3);
			}
			t.send(14, 124, "dealer", 71, winner.name, 72, 0, 73, st.pot);
			winner.money += st.pot;
			if (winner.session != null && winner.session.account != null) {
				winner.session.account.money = winner.money;
				winner.session.account.wins.merge(t.game, 1, Integer::sum);
			}
			t.send(100, 144, 1, 63, 1500);
			t.playing = false;
			t.turn = null;
			t.send(5, 35, t.master.name);
			for (Seat s : t.seats) {
				s.ready = s.session == null;
				t.showSeat(s);
				if (s.session == null) {
					t.send(0, 35, s.name);
				}
			}
			t.offer(t.master, null, null, null, 3);
		}
	}
}
