package vn.talribex.apps.ionline.base;

import vn.talribex.apps.ionline.dialog.BaseDialog;
import vn.talribex.apps.ionline.dialog.PopupCallback;

/**
 * Turns the tutorial off when its confirm popup answers no; the dialog argument is unused.
 */
final class CloseCallback implements PopupCallback {

    final GameBaseActivity owner;

    CloseCallback(GameBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onAction(BaseDialog dialog) {
        this.owner.setTutorialEnabled(false);
    }

}
