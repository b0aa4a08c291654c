/*
 * Watches the flip of the last card in ChickenTenGame. When the card is removed, it refreshes seat
 * states, and once ChickenTenLayout reports the seat's last turn, it sends the stored text,
 * removes the token with that value and hides unused bottom-menu items. Adding a card does
 * nothing.
 */
package vn.talribex.apps.ionline.game;

import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.layout.ChickenTenLayout;
import vn.talribex.apps.ionline.ui.ItemListener;
import vn.talribex.apps.ionline.widget.CardLayout;
import vn.talribex.apps.ionline.widget.SeatController;

final class ChickenTenCardListener implements ItemListener {
  final ChickenTenGame screen;
  private final SeatController table;
  private final String text;

  ChickenTenCardListener(ChickenTenGame screen, SeatController table, String text) {
    this.screen = screen;
    this.table = table;
    this.text = text;
  }

  @Override
  public final void onItemAdded(CardLayout mainSit) {}

  @Override
  public final void onItemRemoved(CardLayout mainSit) {
    screen.refreshSeatStates();
    if (ChickenTenLayout.isLastTurn(table)) {
      CommandSender.takePacket().sendOptionalName(text);
      screen.removeTokenByValue(text);
      if (screen.bottomMenu != null) {
        screen.bottomMenu.hideUnusedItems();
      }
    }
  }
}
