/*
 * Keeps the activity that Facebook session calls need, and reads the login state from the active
 * Session. login opens that session with a status callback, and onActivityResult passes activity
 * results to the session so the login flow can finish. setActivity swaps the activity when the
 * helper is rebound, so the next login or result goes through the new one.
 */
package com.prilelin.fb.core;

import android.app.Activity;
import android.content.Intent;

import com.facebook.Session;
import com.facebook.SessionState;
import com.prilelin.fb.core.listeners.ActionCallback;

/**
 * Holds the activity the actions run in, and the login state of its Facebook session.
 */
public final class ContextHolder {

    private Activity activity;

    ContextHolder(Activity activity) {
        this.activity = activity;
    }

    final void setActivity(Activity activity) {
        this.activity = activity;
    }

    public final Activity getActivity() {
        return activity;
    }

    public final boolean isLoggedIn() {
        Session session = Session.getActiveSession();
        return session != null && session.isOpened();
    }

    /**
     * Opens the session, then calls back once it is open; at once when it already is.
     */
    final void login(final ActionCallback callback) {
        if (isLoggedIn()) {
            if (callback != null) {
                callback.onDone();
            }
            return;
        }
        Session.openActiveSession(activity, true, new Session.StatusCallback() {
            @Override
            public void call(Session session, SessionState state, Exception exception) {
                if (state.isOpened()) {
                    // The callback removes itself once the state is open, so later state changes
                    // of the same session do not call onDone again.
                    session.removeCallback(this);
                    if (callback != null) {
                        callback.onDone();
                    }
                }
            }
        });
    }

    final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Session session = Session.getActiveSession();
        return session != null && session.onActivityResult(activity, requestCode, resultCode, data);
    }
}
