/*
 * Forwards a click on the seat's plus button to onStandUp when an action listener is set, and
 * swallows any exception the listener throws.
 */
package vn.talribex.apps.ionline.widget;

import android.view.View;

final class SeatStandClickListener implements View.OnClickListener {

  final SeatController seat;

  SeatStandClickListener(SeatController outer) {
    seat = outer;
  }

  /**
   * Forwards the click to the action listener.
   *
   * @param view
   */
  @Override
  public final void onClick(View view) {
    if (seat.actionListener != null) {
      try {
        SeatActionListener listener = seat.actionListener;
        seat.sit.getLayoutType();
        listener.onStandUp();
      } catch (Exception ex) {
      }
    }
  }
}
