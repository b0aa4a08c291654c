/*
 * Opens a request dialog for the logged-in user to send invites, built from the optional message,
 * data and recipient fields set on this action. perform builds the dialog parameters, attaches an
 * InviteCompleteListener that forwards the dialog's result to the InviteCallback, and shows the
 * dialog full screen. When no user is logged in, it only logs the login error.
 */
package com.prilelin.fb.core.actions;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.facebook.Session;
import com.facebook.widget.WebDialog;
import com.prilelin.fb.core.ContextHolder;
import com.prilelin.fb.core.listeners.InviteCallback;
import com.prilelin.fb.core.utils.LogEvent;
import com.prilelin.fb.core.utils.Logger;

public class InviteAction extends BaseAction {

    private InviteCallback callback;
    private String message;
    private String data;
    private String to;
    private String[] suggestions;

    public InviteAction(ContextHolder holder) {
        super(holder);
    }

    /**
     * The setters must run before execute, because perform reads these fields only when it builds
     * the dialog.
     */
    public final void setCallback(InviteCallback callback) {
        this.callback = callback;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    @Override
    protected final void perform() {
        if (this.holder.isLoggedIn()) {
            Bundle params = new Bundle();
            if (message != null) {
            	params.putString("message", message);
            }
            if (data != null) {
            	params.putString("data", data);
            }
            
            // When to is set, it is sent and suggestions are left out entirely.
            if(to != null) {
                params.putString("to", to);
            } else {
                if (suggestions != null) {
                    // Suggestions go as one comma-separated string, so {"a","b"} becomes "a,b".
                    params.putString("suggestions", TextUtils.join(",", this.suggestions));
                }
            }

            Activity activity = holder.getActivity();
            InviteCompleteListener inviteCompleteListener = new InviteCompleteListener(this
                    , this.callback);
            Dialog requestsDialog = (new WebDialog.RequestsDialogBuilder(activity
                    , Session.getActiveSession(), params)).setOnCompleteListener(inviteCompleteListener).build();
            requestsDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            requestsDialog.show();
        } else {
            // No dialog is shown here, so the callback is never called.
            Logger.logError(InviteAction.class, LogEvent.LOGIN.getMessage(), null);
        }
    }

    public final void setData(String data) {
        this.data = data;
    }
}
