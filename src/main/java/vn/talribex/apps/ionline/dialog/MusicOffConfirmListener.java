/*
 * Callback passed as the yes answer to the invite rules question: it clears AppState.musicOn, then
 * sends the join request from the ConfirmParams it was built with.
 */
package vn.talribex.apps.ionline.dialog;

import vn.talribex.apps.ionline.base.GameBaseActivity;
import vn.talribex.apps.ionline.model.ConfirmParams;
import vn.talribex.apps.ionline.registry.AppState;

final class MusicOffConfirmListener implements PopupCallback {
    final InviteDetailDialog dialog;
    private final Object params;

    MusicOffConfirmListener(InviteDetailDialog dialog, Object data) {
        this.dialog = dialog;
        this.params = data;
    }

    @Override
    public final void onAction(BaseDialog dlg) {
        AppState.musicOn = false;
        // The cast requires that onValueChanged received ConfirmParams; any other data throws
        // ClassCastException here.
        ConfirmParams params2 = (ConfirmParams) this.params;
        GameBaseActivity.sendDetailedAction(params2.value1, params2.value2, params2.value3, params2.value4, params2.value5);
        // An IllegalArgumentException from dismiss is swallowed, and by then the request has
        // already gone out.
        try {
            dlg.dismiss();
        } catch (IllegalArgumentException e) {
        }
    }

}
