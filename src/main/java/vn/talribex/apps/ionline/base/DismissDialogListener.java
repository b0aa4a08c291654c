/*
 * Popup callback whose action makes the owning screen leave the game and closes the dialog that
 * fired it. If leaveGame throws, dismiss is never reached and the dialog stays open.
 */
package vn.talribex.apps.ionline.base;

import vn.talribex.apps.ionline.dialog.BaseDialog;
import vn.talribex.apps.ionline.dialog.PopupCallback;

final class DismissDialogListener implements PopupCallback {
    final BaseScreen screen;

    DismissDialogListener(BaseScreen baseScreen) {
        this.screen = baseScreen;
    }

    @Override
    public final void onAction(BaseDialog baseDialog) {
        // leaveGame runs before dismiss. An IllegalArgumentException from dismiss is ignored.
        this.screen.leaveGame();
        try {
            baseDialog.dismiss();
        } catch (IllegalArgumentException e) {
        }
    }
}
