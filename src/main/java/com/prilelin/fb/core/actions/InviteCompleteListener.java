/*
 * Receives the result of the invite dialog and reports the request id and the recipient ids to the
 * InviteCallback, if one was given.
 */
package com.prilelin.fb.core.actions;

import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.widget.WebDialog;
import com.prilelin.fb.core.listeners.InviteCallback;
import com.prilelin.fb.core.utils.Logger;

import java.util.ArrayList;
import java.util.List;

final class InviteCompleteListener implements WebDialog.OnCompleteListener {
    private final InviteCallback callback;

    InviteCompleteListener(InviteAction inviteAction, InviteCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onComplete(Bundle bundle, FacebookException error) {
        // Errors are only logged; the callback is not told.
        if (error != null) {
            Logger.logError(InviteAction.class, "Failed to invite", error);
        } else {
            Object requestId = bundle.get("request");
            // no request id means the dialog was closed without sending
            if (requestId != null) {
                List<String> recipulist = new ArrayList<String>();
                // The bundle holds request plus one to[i] entry per recipient, so size minus one
                // is the recipient count: request, to[0] and to[1] give size 3 and count 2.
                int count = bundle.size() - 1;

                if (count > 0) {
                    for (int i = 0; i < count; i++) {
                        String toId = bundle.getString(String.format("to[%d]", i));
                        // Missing indexes are skipped rather than added as null.
                        if (toId != null) {
                            recipulist.add(toId);
                        }
                    }
                }

                if (this.callback != null) {
                    this.callback.onInvitesSent(recipulist, requestId.toString());
                }
            }
        }
    }
}
