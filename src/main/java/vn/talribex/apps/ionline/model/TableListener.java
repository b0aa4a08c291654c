/*
 * Callbacks that TableManager fires when one seat is dismissed or when all seats are reset.
 */
package vn.talribex.apps.ionline.model;

import vn.talribex.apps.ionline.widget.SeatController;

public interface TableListener {
	
	void onSeatRemoved(SeatController seat);
	
	void onAllSeatsRemoved(boolean group);

}
