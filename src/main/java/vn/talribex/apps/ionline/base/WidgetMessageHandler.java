/*
 * Weak-reference handler that takes a SeatController from each message and refreshes the owner's
 * menus for it with true; a message whose obj is null is ignored.
 */
package vn.talribex.apps.ionline.base;

import android.os.Message;

import vn.talribex.apps.ionline.handler.WeakHandler;
import vn.talribex.apps.ionline.widget.SeatController;

final class WidgetMessageHandler extends WeakHandler {

    final BaseScreen owner;

    WidgetMessageHandler(BaseScreen context, BaseScreen owner) {
        super(owner);
        this.owner = context;
    }

    @Override
    protected final void dispatchMessage(Object owner, Message msg) {
        SeatController seat = (SeatController) msg.obj;
        if (seat != null) {
            this.owner.refreshMenus(seat, true);
        }
    }

}
