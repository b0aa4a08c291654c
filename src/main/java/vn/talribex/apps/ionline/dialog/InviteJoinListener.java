/*
 * Handles the invite dialog's join button: it either sends the join request at once or first asks
 * for confirmation, then closes the invite dialog.
 */
package vn.talribex.apps.ionline.dialog;

import android.text.TextUtils;
import android.view.View;

import vn.talribex.apps.ionline.base.GameBaseActivity;
import vn.talribex.apps.ionline.model.ConfirmParams;
import vn.talribex.apps.ionline.registry.AppState;

final class InviteJoinListener implements View.OnClickListener {
    final InviteDetailDialog dialog;
    private final String name;
    private final int tableId;
    private final int gameId;
    private final int minBet;
    private final int roomLevel;
    private final int level;

    InviteJoinListener(InviteDetailDialog dialog, String name, int tableId, int gameId, int minBet, int roomLevel, int level) {
        this.dialog = dialog;
        this.name = name;
        this.tableId = tableId;
        this.gameId = gameId;
        this.minBet = minBet;
        this.roomLevel = roomLevel;
        this.level = level;
    }


    @Override
    public final void onClick(View v) {
        // While AppState.musicOn is false, or there is no decoded name, the request goes out
        // immediately; answering yes to the confirmation sets musicOn to false, so later joins
        // skip the question.
        if (!AppState.musicOn || TextUtils.isEmpty(name)) {
            GameBaseActivity.sendDetailedAction(this.tableId, this.gameId, this.minBet, this.roomLevel, this.level);
        } else {
            ConfirmParams params = new ConfirmParams(this.name, this.tableId, this.gameId, this.minBet, this.roomLevel, this.level);
            InviteDialog dg = new InviteDialog(params, this.dialog.host);
            // The InviteDialog is shown on the same host and gets the invite dialog as its
            // listener.
            dg.setListener(this.dialog);
            dg.show();
        }
        // The invite dialog is dismissed on both paths, including right after the confirmation is
        // opened.
        this.dialog.dismiss();
    }
}
