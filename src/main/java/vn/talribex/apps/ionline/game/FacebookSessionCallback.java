/*
 * Forwards every Facebook Session status change to LoginActivity.onSessionStateChange, passing the
 * new state and any error but not the session itself.
 */
package vn.talribex.apps.ionline.game;

import com.facebook.Session;
import com.facebook.SessionState;

final class FacebookSessionCallback implements Session.StatusCallback {

    final LoginActivity login;

    FacebookSessionCallback(LoginActivity thatLogin) {
        login = thatLogin;
    }

    @Override
    public void call(Session session, SessionState session_state, Exception e) {
        login.onSessionStateChange(session_state, e);
    }
}
