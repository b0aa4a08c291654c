/*
 * Forwards a popup action to HomeActivity2.openNotifyLink, passing the owning activity, the
 * dialog, and the name and flag captured at construction, so each dialog button can carry its own
 * values.
 */
package vn.talribex.apps.ionline.game;

import vn.talribex.apps.ionline.dialog.BaseDialog;
import vn.talribex.apps.ionline.dialog.PopupCallback;

final class ChatOptionHandler implements PopupCallback {
    final HomeActivity2 owner;
    private final String name;
    private final boolean flag;

    ChatOptionHandler(HomeActivity2 owner, String name, boolean flag) {
        this.owner = owner;
        this.name = name;
        this.flag = flag;
    }

    @Override
    public final void onAction(BaseDialog dialog) {
        HomeActivity2.openNotifyLink(owner, dialog, name, flag);
    }
}
