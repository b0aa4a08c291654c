package vn.talribex.apps.ionline.base;

import vn.talribex.apps.ionline.commands.ParsedCommand;
import vn.talribex.apps.ionline.dialog.NotifyCenterCallback;

/**
 * Forwards notify-center events to the owner: refresh the UI, handle a selected item, or reload
 * the table.
 */
final class ActionListener implements NotifyCenterCallback {

    final GameBaseActivity owner;

    ActionListener(GameBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onRefresh() {
        this.owner.refreshUi();
    }

    @Override
    public final void onItemSelected(ParsedCommand item) {
        this.owner.handleSelectedAction(item);
    }

    @Override
    public final void onReload() {
        this.owner.reloadTable();
    }
}
