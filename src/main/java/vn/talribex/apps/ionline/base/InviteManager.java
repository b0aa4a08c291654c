/*
 * Runs an invite flow through FacebookHelper. requestInvite stores the listener, marks
 * ACTION_INVITE as pending and asks for login. LoginCallback then calls runPendingAction, which
 * clears the pending action and calls the helper's invite with an InviteResultCallback that
 * reports back to the listener. forwardActivityResult passes activity results on to the helper.
 */
package vn.talribex.apps.ionline.base;

import android.app.Activity;
import android.content.Intent;

import com.prilelin.fb.core.FacebookHelper;

public final class InviteManager {
    Activity activity;
    private FacebookHelper sdk;
    /**
     * Set by each constructor call, so it refers to the most recently built manager.
     */
    public static InviteManager instance;
    InviteListener listener;
    PendingAction pendingAction;

    public InviteManager(Activity activity) {
        instance = this;
        this.activity = activity;
        this.sdk = FacebookHelper.getInstance(activity);
        this.pendingAction = PendingAction.ACTION_NONE;
    }

    public final void runPendingAction() {
        // The pending action is read and reset to ACTION_NONE before acting, so a second login
        // completion runs nothing.
        PendingAction pendingAction = this.pendingAction;
        this.pendingAction = PendingAction.ACTION_NONE;
        System.out.println("after login :" + pendingAction);
        switch (pendingAction) {
            case ACTION_INVITE:
                this.sdk.invite("Invite to play", new InviteResultCallback(this), "");
                break;
            default:
                break;
        }
    }

    protected final void forwardActivityResult(int i, int i2, Intent intent) {
        this.sdk.onActivityResult(i, i2, intent);
    }

    public final void requestInvite(InviteListener inviteListener) {
        this.pendingAction = PendingAction.ACTION_INVITE;
        this.listener = inviteListener;
        this.sdk.login(new LoginCallback(this));
    }
}
