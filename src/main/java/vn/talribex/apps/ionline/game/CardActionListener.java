/*
 * Forwards table actions from the layout's selection listener into GameScreen. Offers go to
 * submitOffer. A seat pick eats the card locally and then sends its value. The readiness, active
 * and entry queries read the screen's offerOpen, phomActive and offers fields.
 */
package vn.talribex.apps.ionline.game;

import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.layout.TableActions;
import vn.talribex.apps.ionline.model.ProductEntry;
import vn.talribex.apps.ionline.model.ScheduleList;
import vn.talribex.apps.ionline.widget.SeatController;

final class CardActionListener implements TableActions {
    final GameScreen screen;

    CardActionListener(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void handleMessage(ProductEntry info) {
        screen.submitOffer(info);
    }

    @Override
    public final void updateSeat(SeatController info, int value) {
        final int out = value;
        info.setSelected(false);
        // The card is moved locally before the send. The value then goes out as text with the
        // string from getStringById(6), and that string is passed to removeTokenByValue only when
        // it is non-null.
        screen.eatCard(info, out);

        String token = screen.getStringById(6);
        final CommandSender sender = CommandSender.takePacket();
        sender.sendText(Integer.toString(out), token);
        if (token != null)
            screen.removeTokenByValue(token);
        if (screen.bottomMenu != null) {
            screen.bottomMenu.hideUnusedItems();
        }
    }

    @Override
    public final boolean isReady() {
        return screen.offerOpen;
    }

    @Override
    public final boolean isActive() {
        return screen.phomActive;
    }

    @Override
    public final ScheduleList getSeatInfo() {
        return screen.offers;
    }
}
