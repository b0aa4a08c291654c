/*
 * Receives the broadcasts LocalServiceHandler sends, unpacks the Command and the sender class
 * name, and routes on the "name" parameter. CLEAR-TASK, the name ExtTable holds at 113, DARK-VIEW
 * and tutorial each go to their own callback, even in the sending activity. Any other command
 * reaches onCommand unless this same activity sent it. Any exception, including one from a
 * callback, is swallowed.
 */
package vn.talribex.apps.ionline.handler.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Map;

import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.ActivityHost.ExtTable;

final class ServiceCommandReceiver extends BroadcastReceiver {
    final ServiceClient owner;

    ServiceCommandReceiver(ServiceClient owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Without callbacks every broadcast is ignored.
        if (owner.callbacks != null) {
            try {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    Command command = bundle.getParcelable("command_obj_key");
                    String sender = bundle.getString("class_name");
                    // A bundle without a command makes this throw; the catch then drops the
                    // broadcast.
                    final Map<String, String> params = command.getParams();
                    String key = params.get("name");
                    if ("CLEAR-TASK".equals(key))
                        owner.callbacks.onClearTask();
                    else if (ExtTable.getInstance().nameAt(113).equals(key)) {
                        owner.callbacks.onClearTaskParam(params.get("cleartask"));
                    } else if ("DARK-VIEW".equals(key)) {
                        // parseBoolean is true only for "true" in any case; a missing v gives
                        // false.
                        owner.callbacks.onDarkView(Boolean.parseBoolean(params.get("v")));
                    } else if ("tutorial".equals(key)) {
                        owner.callbacks.onTutorial(Boolean.parseBoolean(params.get("v")), params.get("class_name"));
                    } else {
                        // ignore commands sent by this client's own activity
                        String myActivityName = owner.activity.getLocalClassName();
                        // A missing or empty sender counts as foreign. For example, a command sent
                        // by HomeActivity is skipped by HomeActivity's own client but delivered to
                        // ListRoom's.
                        boolean isMine = !TextUtils.isEmpty(sender) && sender.equals(myActivityName);
                        if (!isMine)
                            owner.callbacks.onCommand(command);
                    }
                }
            } catch (Exception ex) {
            }
        }
    }
}
