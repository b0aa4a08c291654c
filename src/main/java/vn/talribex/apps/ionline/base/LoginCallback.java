package vn.talribex.apps.ionline.base;

import com.prilelin.fb.core.listeners.b_2;

/**
 * When login finishes, this runs and clears the action stored in InviteManager.
 */
final class LoginCallback implements b_2 {
    final InviteManager manager;

    LoginCallback(InviteManager inviteManager) {
        this.manager = inviteManager;
    }

    @Override
    public final void a() {
        this.manager.runPendingAction();
    }
}
