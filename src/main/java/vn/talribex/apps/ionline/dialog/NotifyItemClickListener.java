/*
 * Handles a click on a list item in NotifyCenterPanel. It reports the command to the panel's
 * callback, removes it from CommandManager with an ItemCallback, refreshes the adapter without
 * retagging the tabs and dismisses the panel.
 */
package vn.talribex.apps.ionline.dialog;

import android.view.View;
import android.widget.AdapterView;

import vn.talribex.apps.ionline.commands.CommandManager;
import vn.talribex.apps.ionline.commands.ParsedCommand;

final class NotifyItemClickListener implements AdapterView.OnItemClickListener {
    final NotifyCenterPanel panel;

    NotifyItemClickListener(NotifyCenterPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any exception is swallowed, and the remaining steps are skipped.
        try {

            ParsedCommand parsedCommand = this.panel.adapter.getItem(position);
            if (this.panel.callback != null)
                this.panel.callback.onItemSelected(parsedCommand);

            CommandManager.getInstance().removeCommand(parsedCommand, true, new ItemCallback(this));

            this.panel.refresh(false);
            this.panel.dismiss();

        } catch (Exception e) {
        }
    }
}
