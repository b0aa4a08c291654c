/*
 * Login completion callback that tells its InviteManager to run whatever action was pending, such
 * as an invite requested before login.
 */
package vn.talribex.apps.ionline.base;

import com.prilelin.fb.core.listeners.ActionCallback;

final class LoginCallback implements ActionCallback {
    final InviteManager manager;

    LoginCallback(InviteManager inviteManager) {
        this.manager = inviteManager;
    }

    @Override
    public final void onDone() {
        this.manager.runPendingAction();
    }
}
