// Stand-in for the Facebook Android SDK 3 Session. Facebook is a sign-in service that cannot be
// reached here: opening a session signs in a plain stand-in user at once, with no login screen.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class Session {

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    /** The stand-in user every session signs in. */
    public static final String USER_ID = "100000000000001";
    public static final String USER_NAME = "Facebook User";

    private static Session activeSession;

    private SessionState state = SessionState.CREATED;
    private String accessToken;
    private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();

    public static Session getActiveSession() {
        return activeSession;
    }

    public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
        Session session = activeSession;
        if (session == null || session.state.isClosed()) {
            session = new Session();
            activeSession = session;
        }
        if (callback != null) {
            session.addCallback(callback);
        }
        if (session.state.isOpened()) {
            session.postState(SessionState.OPENED, null);
        } else if (allowLoginUI) {
            session.accessToken = "token-" + USER_ID + "-" + System.currentTimeMillis();
            session.postState(SessionState.OPENED, null);
        }
        return session;
    }

    public final void addCallback(StatusCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public final void removeCallback(StatusCallback callback) {
        callbacks.remove(callback);
    }

    public final boolean isOpened() {
        return state.isOpened();
    }

    public final boolean isClosed() {
        return state.isClosed();
    }

    public final SessionState getState() {
        return state;
    }

    public final String getAccessToken() {
        return accessToken;
    }

    /** There is no login activity behind the stand-in, so no result is ever its own. */
    public final boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    public final void closeAndClearTokenInformation() {
        accessToken = null;
        postState(SessionState.CLOSED, null);
    }

    private void postState(SessionState newState, Exception exception) {
        state = newState;
        for (StatusCallback callback : new ArrayList<StatusCallback>(callbacks)) {
            callback.call(this, newState, exception);
        }
    }
}
