package vn.talribex.apps.ionline.layout;

import vn.talribex.apps.ionline.widget.SeatController;

/**
 * Places a seat's bet once the chip layer has been laid out.
 */
final class PanelPlacer implements Runnable {
	final ChipLayer layer;
	private final SeatController seat;

	PanelPlacer(ChipLayer layer, SeatController seat) {
		this.layer = layer;
		this.seat = seat;
	}

	@Override
	public final void run() {
		layer.updateSeat(seat);
	}
}
