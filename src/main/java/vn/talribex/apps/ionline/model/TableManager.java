/*
 * Tracks a game table: numeric ids read from server maps, a settings object, and seats indexed
 * both by position code and by name. Commands update a seat by position, mark one seat ready by
 * name, or dismiss seats. After each change the manager resets or refreshes the other seats' views
 * and informs its TableListener. Seats must be added with addSeat before commands can reach them,
 * and parseFields must run before setMode, since settings starts null.
 */
package vn.talribex.apps.ionline.model;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.ActivityHost.AttrTable;
import vn.talribex.apps.ionline.support.ParseUtils;
import vn.talribex.apps.ionline.widget.SeatController;

public final class TableManager {

	/**
	 * Each id stays -1 until loadFields reads it.
	 */
	public int gameId = -1;
	
	public int roomIndex = -1;
	
	public int tableIndex = -1;
	
	public int boardIndex = -1;
	
	public int levelIndex = -1;
	
	public int tableId = -1;
	
	private PlayableItem settings;
	
	/**
	 * Both maps point at the same controllers; reindexSeat re-registers a seat after its info
	 * changes so that both lookups find it.
	 */
	private SparseArray<SeatController> seatsByPosition;
	
	private Map<String, SeatController> seatsByName;
	
	private TableListener listener;
	
	public TableManager() {
		super();
		seatsByPosition = new SparseArray<SeatController>(4);
		seatsByName = new HashMap<String, SeatController>(4);
	}
	
	/**
	 * The key code indexes the shared attribute table, which reads the matching entry from the
	 * map.
	 */
	private static String readValue(Map<String, String> map, int key) {
		return AttrTable.getInstance().lookup(map, key);
	}
	
	/**
	 * Clears a seat after its occupant leaves. The listener is told first, while the seat still
	 * holds its data. Then the name entry is dropped, the controller and its info are reset, and
	 * the seat is re-registered under its reset code and name. A null argument does nothing and
	 * returns null.
	 */
	private SeatController dismissSeat(SeatController dismissed) {
		if (dismissed != null) {
			if (listener != null) {
				listener.onSeatRemoved(dismissed);
			}
			// Removal happens before sitInfo.reset, so the key dropped is the occupant's name.
			seatsByName.remove(dismissed.sitInfo.getName());
			dismissed.reset();
			dismissed.sitInfo.reset();
			// Only the own seat (layout type 0) moves to its vacant place.
			if (dismissed.sit.getLayoutType() == 0) {
				dismissed.sit.setTopMarginForState(true);
			}
			dismissed.sit.clearGrayscale();
			dismissed.resetSeat(dismissed.sitInfo.isPreviousActive());
			reindexSeat(dismissed);
		}
		return dismissed;
	}
	
	/**
	 * Removes any name entry equal to the code's string form; addSeat then overwrites the position
	 * entry and adds the seat under its current name.
	 */
	private void reindexSeat(SeatController seat) {
		int firstIndex = seat.sitInfo.getCode();
		// Re-index mapping
		seatsByName.remove(String.valueOf(firstIndex));
		addSeat(seat);
	}
	
	public final void setListener(TableListener listener) {
		this.listener = listener;
	}
	
	/**
	 * A later seat with the same code or the same name replaces the earlier one in that map.
	 */
	public final void addSeat(SeatController controller) {
		int position = controller.sitInfo.getCode();
		seatsByPosition.put(position, controller);
		seatsByName.put(controller.sitInfo.getName(), controller);
	}
	
	/**
	 * Resets every registered controller, then informs the listener once, passing destroy as its
	 * group flag.
	 */
	public final void broadcastState(boolean destroy) {
		final SparseArray<SeatController> sparseArray = seatsByPosition;
		final int size = sparseArray.size();
		for (int i = 0; i < size; i++) {
			SeatController controller = sparseArray.get(sparseArray.keyAt(i));
			if (controller != null) {
				controller.reset();
			}
		}
		if (listener != null) {
			listener.onAllSeatsRemoved(destroy);
		}
	}
	
	public final SeatController getSeat(int position) {
		return seatsByPosition.get(position);
	}
	
	/**
	 * Returns the live position map, not a copy, so callers see and can change the manager's
	 * seats.
	 */
	public final SparseArray<SeatController> isActive() {
		return seatsByPosition;
	}
	
	/**
	 * Scans positions in ascending key order and returns the first seat whose info is active, or
	 * null if none is.
	 */
	public final SeatController hasType() {
		SeatController seat = null;
		SparseArray<SeatController> sparseArray = seatsByPosition;
		final int size = sparseArray.size();
		for (int i = 0; i < size; i++) {
			 seat = sparseArray.get(sparseArray.keyAt(i));
			 if (seat != null) {
				 if (seat.sitInfo.isActive()) {
					 return seat;
				 }
			 }
		}
		return null;
	}
	
	public final SeatController getSeatByName(String uid) {
		return seatsByName.get(uid);
	}
	
	public final SeatController removeSeatByName(String uid) {
		return dismissSeat(getSeatByName(uid));
	}
	
	/**
	 * Marks the seat named by the command's key 35 as ready and every other named seat as not
	 * ready, then refreshes each seat's states. If no seat matches, all become not ready. Only
	 * seats present in the name map are visited.
	 */
	public final SeatController parseCommand(Command command) {
		SeatController controller = findSeatByCommand(command);
		final Object[] keys = seatsByName.keySet().toArray();
		for (int i = 0; i < keys.length; i++) {
			SeatController card = seatsByName.get(keys[i]);
			if (card == controller) {
				card.sitInfo.setReady(true);
			} else {
				card.sitInfo.setReady(false);
			}
			card.updateSeatStates();
		}
		return controller;
	}
	
	public final SeatController findSeatByCommand(Command command) {
		return getSeatByName(readValue(command.getParams(), 35));
	}	
	
	/**
	 * Looks up the seat by the position code at key 34, loads the map into its info, re-registers
	 * it and redraws it. An open seat shows the cycle arrow and dimming from its active flag; a
	 * taken seat refreshes its name, states, level, balance and stars. When no seat holds that
	 * code, nothing changes and null is returned.
	 */
	public final SeatController updateSeat(Command command, boolean updateNow) {
		Map<String, String> params = command.getParams();
		int code = ParseUtils.parseInt(readValue(params, 34));
		SeatController controller = getSeat(code);
		if (controller != null) {
			StatusInfo info = controller.sitInfo;
			info.fromMap(params);
			info.setOpen(false);
			info.clearPreviousOpen();
			reindexSeat(controller);
			final boolean seatOpen = controller.sitInfo.isOpen();
			if (controller.sit.getLayoutType() == 0) {
				controller.sit.setTopMarginForState(seatOpen);
			}
			if (!seatOpen) {
				controller.refreshSitName();
				controller.updateSeatStates();
				controller.sit.setVipLevel(controller.sitInfo.getLevel());
				controller.refreshBalance();
				controller.sit.setStars(controller.sitInfo.getScore());
			} else {
				boolean b2 = controller.sitInfo.isActive();
				 controller.sit.showCycleArrow(b2);
				 controller.sit.setDimmed(!b2);
			}
			// Actions stay enabled only for a seat that is neither ready nor waiting for its turn.
			controller.setActionEnabled(!controller.sitInfo.isReady() && !controller.isWaitingTurn());
			controller.sit.setSeatVisible(!seatOpen, updateNow);
			// Runs last so the other seats are reset against this seat's new open state.
			applySeatState(controller);
		}
		return controller;
	}
	
	/**
	 * Replaces settings with a new object on each call; setMode needs this to have run at least
	 * once.
	 */
	public final void parseFields(Map<String, String> map) {
		this.settings = new PlayableItem();
		this.settings.fromMap(map);
	}
	
	/**
	 * Reads six ids by attribute code, each one through ParseUtils.parseInt.
	 */
	public final void loadFields(Map<String, String> map) {
		gameId = ParseUtils.parseInt(readValue(map, 23));
		roomIndex = ParseUtils.parseInt(readValue(map, 24));
		tableIndex = ParseUtils.parseInt(readValue(map, 27));
		boardIndex = ParseUtils.parseInt(readValue(map, 12));
		tableId = ParseUtils.parseInt(readValue(map, 139));
		levelIndex = ParseUtils.parseInt(readValue(map, 18));
	}
	
	/**
	 * Drops both index entries without resetting the seat or calling the listener, unlike
	 * dismissSeat.
	 */
	public final void removeSeat(SeatController controller) {
		seatsByPosition.remove(controller.sitInfo.getCode());
		seatsByName.remove(controller.sitInfo.getName());
	}
	
	/**
	 * Mode 2 turns auto play on and disables actions on every seat; any other mode enables actions
	 * per seat with the same ready and waiting test that updateSeat uses.
	 */
	public final void setMode(int mode) {
		settings.setAutoPlay(mode == 2);
		final SparseArray<SeatController> sparseArray = seatsByPosition;
		final int size = sparseArray.size();
		for (int i = 0; i < size; i++) {
			SeatController seat = sparseArray.get(sparseArray.keyAt(i));
			if (seat != null) {
				seat.setActionEnabled(mode != 2 && !seat.sitInfo.isReady() && !seat.isWaitingTurn());
			}
		}
	}
	
	/**
	 * Dismisses every seat whose info is not open, then informs the listener once with true. Each
	 * position must hold a non-null controller, since the loop reads it without a null test.
	 */
	public final void removeInactiveSeats() {
		final SparseArray<SeatController> seats = seatsByPosition;
		final int size = seats.size();
		for (int i = 0; i < size; i++) {
			SeatController controller = seats.get(seats.keyAt(i));
			if (!controller.sitInfo.isOpen()) {
				controller.reset();
				dismissSeat(controller);
			}
		}
		if (listener != null) {
			listener.onAllSeatsRemoved(true);
		}
	}	
	
	/**
	 * Returns whether the table still has a taken seat. For an open seat, it looks for any seat
	 * that is not open. It resets every open seat with a flag that is true if this seat was
	 * previously active, if no seat is active, or if the first active seat is open. When no seat
	 * is taken, broadcastState resets all seats. For a taken, active seat, every open seat is
	 * reset with false. Null returns false, and any taken seat returns true.
	 */
	public final boolean applySeatState(SeatController controller) {
		boolean b = false;
		if (controller != null) {
			if (controller.sitInfo.isOpen()) {
				final SparseArray<SeatController> sparseArray = seatsByPosition;
				final int size = sparseArray.size();
				boolean isvalid = false;
				for (int i = 0; i < size; i++) {
					SeatController card = sparseArray.get(sparseArray.keyAt(i));
					if ((card != null) && (!card.sitInfo.isOpen())) {
						isvalid = true;
						break;
					}
				}
				boolean b2 = controller.sitInfo.isPreviousActive();
				if (!b2) {
					SeatController seatController = hasType();
					b2 = (seatController == null) || (seatController.sitInfo.isOpen());
				}
				final SparseArray<SeatController> sparseArray2 = seatsByPosition;
				final int size2 = sparseArray2.size();
				for (int i = 0; i < size2; i++) {
					SeatController controller2 = sparseArray2.get(sparseArray2.keyAt(i));
					if ((controller2 != null) && (controller2.sitInfo.isOpen())) {
						controller2.resetSeat(b2);
					}
				}
				// Example: if all four seats are open, isvalid stays false, so
				// broadcastState(true) resets them and the method returns false.
				if (!isvalid) {
					broadcastState(true);
				}
				b = isvalid;
			} else {
				if (controller.sitInfo.isActive()) {
					final SparseArray<SeatController> seats = seatsByPosition;
					final int size = seats.size();
					for (int i = 0; i < size; i++) {
						SeatController seatController = seats.get(seats.keyAt(i));
						if ((seatController != null) && (seatController.sitInfo.isOpen())) {
							seatController.resetSeat(false);
						}
					}
				}
				b = true;
			}
 		}
		return b;
	}
	
	public final PlayableItem getSettings() {
		return settings;
	}

}
