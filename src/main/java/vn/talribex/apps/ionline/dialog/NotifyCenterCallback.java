/*
 * Events that a NotifyCenterPanel reports to its owner.
 */
package vn.talribex.apps.ionline.dialog;

import vn.talribex.apps.ionline.commands.ParsedCommand;

public interface NotifyCenterCallback {
    void onDataChanged();

    void onItemSelected(ParsedCommand command);

    /**
     * Called from NotifyCenterPanel.onDismissed, and only when its flag is true.
     */
    void onShown();
}
