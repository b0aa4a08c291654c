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
    public final void onConfirm(BaseDialog dlg) {
        AppState.musicOn = false;
        ConfirmParams params2 = (ConfirmParams) this.params;
        GameBaseActivity.joinRoom(params2.tableId, params2.gameId, params2.minBet, params2.roomLevel, params2.level);
        try {
            dlg.dismiss();
        } catch (IllegalArgumentException e) {
        }
    }

}
