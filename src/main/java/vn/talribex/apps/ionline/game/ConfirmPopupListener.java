package vn.talribex.apps.ionline.game;

import vn.talribex.apps.ionline.model.ConfirmParams;
import vn.talribex.apps.ionline.registry.AppState;
import vn.talribex.apps.ionline.dialog.BaseDialog;
import vn.talribex.apps.ionline.dialog.PopupCallback;

/**
 * Turns a confirmed popup into a ListBoardActivity.joinBoard call. The params object must be a
 * ConfirmParams, or the cast throws ClassCastException.
 */
final class ConfirmPopupListener implements PopupCallback {
    final ListBoardActivity host;
    private final Object params;

    ConfirmPopupListener(ListBoardActivity confirmHost, Object obj) {
        this.host = confirmHost;
        this.params = obj;
    }

    @Override
    public final void onAction(BaseDialog baseDialog) {
        AppState.musicOn = true;
        ConfirmParams confirmParams = (ConfirmParams) this.params;
        this.host.joinBoard(confirmParams.value1, confirmParams.value2, confirmParams.value3, confirmParams.value4, confirmParams.value5);
        try {
            baseDialog.dismiss();
        } catch (IllegalArgumentException e) {
            // dialog is no longer attached to a window
        }
    }
}
