/*
 * Lets command code reach the owning activity: a change to the command list refreshes the notify
 * badge and animates the notify button, and the activity itself serves as the Context.
 */
package vn.talribex.apps.ionline.base;

import android.content.Context;

import vn.talribex.apps.ionline.commands.CommandHost;

final class ActivityContextListener implements CommandHost {

    final GameBaseActivity owner;

    ActivityContextListener(GameBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onCommandsChanged() {
        this.owner.updateNotifyBadge();
        GameBaseActivity.animateNotifyButton(this.owner);
    }

    @Override
    public final Context getContext() {
        return this.owner;
    }
}
