package vn.talribex.apps.ionline.game;

import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.dialog.BaseDialog;
import vn.talribex.apps.ionline.dialog.PopupCallback;

/**
 * Sends the chosen cards to the server when the popup responds.
 */
final class DealCardsCallback implements PopupCallback {

    final GameScreen screen;

    private final Integer[] cardIds;

    private final String message;

    DealCardsCallback(GameScreen screen, Integer[] cardIds, String message) {
        this.screen = screen;
        this.cardIds = cardIds;
        this.message = message;
    }

    @Override
    public final void onAction(BaseDialog dialog) {
        // The suggested set is dropped before the chosen card ids are sent as one joined string.
        // After that, the used token is dropped and the menu refreshed.
        screen.phomActive = false;
        screen.selectedIds = null;

        CommandSender.takePacket().sendNamedText(GameScreen.joinIntegers(cardIds), message);
        if (message != null) {
            screen.removeTokenByValue(message);
        }
        if (screen.bottomMenu != null) {
            screen.bottomMenu.hideUnusedItems();
        }
    }
}
