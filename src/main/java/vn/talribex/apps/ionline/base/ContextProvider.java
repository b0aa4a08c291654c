/*
 * Gives command code the owning activity as its Context; a change to the commands only refreshes
 * the notify badge, with no button animation.
 */
package vn.talribex.apps.ionline.base;

import android.content.Context;

import vn.talribex.apps.ionline.commands.CommandHost;

final class ContextProvider implements CommandHost {

    final GameBaseActivity owner;

    ContextProvider(GameBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onCommandsChanged() {
        this.owner.updateNotifyBadge();
    }

    @Override
    public final Context getContext() {
        return this.owner;
    }

}
