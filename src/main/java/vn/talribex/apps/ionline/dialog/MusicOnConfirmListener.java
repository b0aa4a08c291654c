package vn.talribex.apps.ionline.dialog;

import vn.talribex.apps.ionline.base.GameBaseActivity;
import vn.talribex.apps.ionline.model.ConfirmParams;
import vn.talribex.apps.ionline.registry.AppState;

final class MusicOnConfirmListener implements PopupCallback {
    final InviteDetailDialog dialog;
    private final Object params;

    MusicOnConfirmListener(InviteDetailDialog dialog, Object data) {
        this.dialog = dialog;
        this.params = data;
    }

    @Override
    public final void onConfirm(BaseDialog dlg) {
        AppState.musicOn = true;
        ConfirmParams params2 = (ConfirmParams) this.params;
        GameBaseActivity.joinRoom(params2.tableId, params2.gameId, params2.minBet, params2.roomLevel, params2.level);
        try {
            dlg.dismiss();
        } catch (IllegalArgumentException e) {
        }
    }
}
