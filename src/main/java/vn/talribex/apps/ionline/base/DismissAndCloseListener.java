/*
 * Popup callback that dismisses the dialog that fired it and then clears the task back to home on
 * the owning screen.
 */
package vn.talribex.apps.ionline.base;

import vn.talribex.apps.ionline.dialog.BaseDialog;
import vn.talribex.apps.ionline.dialog.PopupCallback;

final class DismissAndCloseListener implements PopupCallback {
    final BaseScreen screen;

    DismissAndCloseListener(BaseScreen baseScreen) {
        this.screen = baseScreen;
    }

    @Override
    public final void onAction(BaseDialog baseDialog) {
        // An IllegalArgumentException from dismiss is swallowed so that clearTaskToHome still
        // runs.
        try {
            baseDialog.dismiss();
        } catch (IllegalArgumentException e) {
        }
        this.screen.clearTaskToHome();
    }
}
