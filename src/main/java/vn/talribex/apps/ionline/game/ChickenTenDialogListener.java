/*
 * Plays the card-flip sound when dealt cards open and does nothing on close; updateTable passes it
 * to dealCards.
 */
package vn.talribex.apps.ionline.game;

import vn.talribex.apps.ionline.sound.SoundEffects;
import vn.talribex.apps.ionline.ui.OpenCloseListener;

final class ChickenTenDialogListener implements OpenCloseListener {
  final ChickenTenGame screen;

  ChickenTenDialogListener(ChickenTenGame screen) {
    this.screen = screen;
  }

  @Override
  public final void onOpen() {
    SoundEffects.playFlipCard();
  }

  @Override
  public final void onClose() {}
}
