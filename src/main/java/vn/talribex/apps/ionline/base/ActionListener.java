package vn.talribex.apps.ionline.base;

import vn.talribex.apps.ionline.commands.ParsedCommand;
import vn.talribex.apps.ionline.dialog.NotifyCenterCallback;

/**
 * Forwards notify-center events to the owner: refresh the badge, or handle a selected item.
 */
final class ActionListener implements NotifyCenterCallback {

    final GameBaseActivity owner;

    ActionListener(GameBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onDataChanged() {
        this.owner.updateNotifyBadge();
    }

    @Override
    public final void onItemSelected(ParsedCommand item) {
        GameBaseActivity.openCommand(this.owner, item);
    }

    @Override
    public final void onShown() {
        this.owner.updateNotifyBadge();
    }
}
