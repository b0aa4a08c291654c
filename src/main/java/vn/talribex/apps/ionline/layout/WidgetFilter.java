package vn.talribex.apps.ionline.layout;

import vn.talribex.apps.ionline.widget.SeatController;

/**
 * Filters seats.
 */
public interface WidgetFilter {

	/**
	 * Decides whether the given seat is accepted.
	 *
	 * @param seat The seat to check.
	 * @return True to accept the seat, false otherwise.
	 */
	boolean accept(SeatController seat);
}
