package vn.talribex.apps.ionline.widget;

import android.view.View;

final class SeatJoinClickListener implements View.OnClickListener {

  final SeatController seat;

  SeatJoinClickListener(SeatController outer) {
    seat = outer;
  }

  /**
   * Notifies the action listener that the seat was clicked.
   *
   * @param view
   */
  @Override
  public final void onClick(View view) {
    // Does nothing without a listener. Exceptions from the listener are swallowed.
    if (seat.actionListener != null) {
      try {
        seat.actionListener.onSeatClicked(seat);
      } catch (Exception ex) {
      }
    }
  }
}
