package vn.talribex.apps.ionline.base;

import vn.talribex.apps.ionline.util.dialog.BaseDialog;
import vn.talribex.apps.ionline.dialog.PopupCallback;

/**
 * Hides the info dialog when a popup is dismissed; the dialog argument is unused.
 */
final class RefreshCallback implements PopupCallback {

    final GameBaseActivity owner;

    RefreshCallback(GameBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onPopupDismissed(BaseDialog dialog) {
        this.owner.infoDialog.hide();
    }

}
