package vn.talribex.apps.ionline.widget;

/**
 * Receives the three clicks that SeatController wires onto its UserSit.
 */
public interface SeatActionListener {

  /**
   * Called when the seat is clicked.
   *
   * @param seat
   */
  void onSeatClicked(SeatController seat);

  /**
   * Called when the seat's plus button is clicked.
   */
  void onStandUp();

  /**
   * Called with the seat's layout type when its frame is clicked.
   */
  void onOptionSelected(int layoutType);
}
