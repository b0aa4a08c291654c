/*
 * Runs two message codes on the owning screen through a weak-reference handler: 666 carries a
 * title shown as a toast before a reconnect dialog, and 777 carries a card popup to remove.
 */
package vn.talribex.apps.ionline.base;

import android.os.Message;

import vn.talribex.apps.ionline.format.CardPopup;
import vn.talribex.apps.ionline.handler.WeakHandler;
import vn.talribex.apps.ionline.dialog.ConnectionManager;

final class ActivityMessageHandler extends WeakHandler {

    final BaseScreen owner;

    ActivityMessageHandler(BaseScreen context, BaseScreen owner) {
        super(owner);
        this.owner = context;
    }

    @Override
    protected final void dispatchMessage(Object owner, Message msg) {
        try {
            // Other codes fall through untouched; an obj of the wrong type throws and is swallowed
            // by the catch below.
            switch (msg.what) {
                case 666: {
                    // The busy flag is cleared first, whether or not the dialog ends up shown.
                    ConnectionManager.getInstance().clearBusy();
                    String title = (String) msg.obj;
                    this.owner.showToast(title);
                    // A finishing screen still gets the toast but no reconnect dialog.
                    if (!this.owner.isFinishing()) {
                        this.owner.showReconnectDialog();
                    }
                    break;
                }
                case 777: {
                    CardPopup popup = (CardPopup) msg.obj;
                    this.owner.removeTip(popup);
                    break;
                }
            }
        } catch (Throwable e) {
        }
    }

}
