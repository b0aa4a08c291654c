/*
 * Popup action that dismisses the owner's dialogs and then the popup itself; an
 * IllegalArgumentException from the popup's dismiss is ignored.
 */
package vn.talribex.apps.ionline.base;

import vn.talribex.apps.ionline.dialog.BaseDialog;
import vn.talribex.apps.ionline.dialog.PopupCallback;

final class DismissCallback implements PopupCallback {

    final GameBaseActivity owner;

    DismissCallback(GameBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onAction(BaseDialog dialog) {
        this.owner.dismissDialogs();
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
        }
    }

}
