package vn.talribex.apps.ionline.base;

import vn.talribex.apps.ionline.dialog.BaseDialog;
import vn.talribex.apps.ionline.dialog.PopupCallback;

/**
 * Hides the tutorial tip when its confirm popup answers ok; the dialog argument is unused.
 */
final class RefreshCallback implements PopupCallback {

    final GameBaseActivity owner;

    RefreshCallback(GameBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onAction(BaseDialog dialog) {
        this.owner.hideAnchors();
    }

}
