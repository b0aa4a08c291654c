/*
 * Invite callback that joins the ids of sent invites into a comma-separated string. It passes that
 * string, together with the helper's other string argument, to the manager's listener.
 */
package vn.talribex.apps.ionline.base;

import java.util.List;

import com.prilelin.fb.core.listeners.InviteCallback;

final class InviteResultCallback implements InviteCallback {
    final InviteManager manager;

    InviteResultCallback(InviteManager inviteManager) {
        this.manager = inviteManager;
    }

    @Override
    public final void onInvitesSent(List<String> list, String str) {
        try {
            // An empty list or a null listener reports nothing. Any exception, such as one from a
            // null list, is swallowed, and the listener is then not called.
            if (list.size() > 0) {
                String str2 = "";
                for (String str3 : list) {
                    // Every id is followed by a comma, so ["a","b"] gives "a,b,". The substring
                    // below drops the trailing comma.
                    str2 = new StringBuilder(String.valueOf(str2)).append(str3).append(",").toString();
                }
                if (this.manager.listener != null && str2.length() > 0) {
                    this.manager.listener.onInvited(str, str2.substring(0, str2.length() - 1));
                }
            }
        } catch (Exception e) {
        }
    }
}
