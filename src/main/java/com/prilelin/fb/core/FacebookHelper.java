package com.prilelin.fb.core;

import android.app.Activity;
import android.content.Intent;

import com.prilelin.fb.core.actions.InviteAction;
import com.prilelin.fb.core.listeners.ActionCallback;
import com.prilelin.fb.core.listeners.InviteCallback;

/**
 * The entry point of the Facebook helper: login, invites and the activity results of the session.
 * One instance, bound to the latest activity that asked for it.
 */
public final class FacebookHelper {

    private static FacebookHelper instance;

    private final ContextHolder holder;

    private FacebookHelper(Activity activity) {
        holder = new ContextHolder(activity);
    }

    public static FacebookHelper getInstance(Activity activity) {
        if (instance == null) {
            instance = new FacebookHelper(activity);
        } else {
            instance.holder.setActivity(activity);
        }
        return instance;
    }

    public static void setOptions(Options options) {
        OptionsFactory.options = options;
    }

    public final void login(ActionCallback callback) {
        holder.login(callback);
    }

    /**
     * Opens the requests dialog; the callback gets the invited ids and the request id.
     */
    public final void invite(String message, InviteCallback callback, String data) {
        InviteAction action = new InviteAction(holder);
        action.setMessage(message);
        action.setData(data);
        action.setCallback(callback);
        action.execute();
    }

    public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return holder.onActivityResult(requestCode, resultCode, data);
    }
}
