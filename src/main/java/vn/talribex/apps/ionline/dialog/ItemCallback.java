/*
 * CommandHost that NotifyItemClickListener hands to CommandManager.removeCommand. It forwards
 * command-list changes to the panel's NotifyCenterCallback, when one is set, and supplies the
 * panel's context.
 */
package vn.talribex.apps.ionline.dialog;

import android.content.Context;

import vn.talribex.apps.ionline.commands.CommandHost;

final class ItemCallback implements CommandHost {
    final NotifyItemClickListener itemListener;

    ItemCallback(NotifyItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public final void onCommandsChanged() {
        if (this.itemListener.panel.callback != null) {
            this.itemListener.panel.callback.onDataChanged();
        }

    }

    @Override
    public final Context getContext() {
        return this.itemListener.panel.context;
    }
}
