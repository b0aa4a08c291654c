package vn.talribex.apps.ionline.widget;

import android.view.View;

final class SeatOptionClickListener implements View.OnClickListener {

  final SeatController seat;

  SeatOptionClickListener(SeatController outer) {
    seat = outer;
  }

  /**
   * Forwards the seat's layout type to the action listener.
   *
   * @param view
   */
  @Override
  public final void onClick(View view) {
    if(seat.actionListener != null) {
      try {
        // The frame click reports the layout type. Listener exceptions are ignored.
        seat.actionListener.onOptionSelected(seat.sit.getLayoutType());
      } catch(Exception e) {
      }
    }
  }
}
