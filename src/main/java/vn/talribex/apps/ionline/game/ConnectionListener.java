/*
 * Forwards forgot-password dialog callbacks to LoginActivity: a hotline request calls callHotline,
 * and a submitted account starts a type-3 ServerConnectThread.
 */
package vn.talribex.apps.ionline.game;

import vn.talribex.apps.ionline.dialog.ForgotPasswordListener;

final class ConnectionListener implements ForgotPasswordListener {

    final LoginActivity activity;

    ConnectionListener(LoginActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void onHotlineRequested() {
        activity.callHotline();
    }

    @Override
    public final void onAccountSubmitted(String protocol) {
        // Ignored while pendingAction is non-zero; the thread constructor sets it to 3.
        if (activity.pendingAction == 0) {
            activity.sessionKey = protocol;
            new ServerConnectThread(activity, 3).start();
        }
    }
}
