package vn.talribex.apps.ionline.base;

import android.os.Bundle;
import android.util.Log;

import java.util.Map;

import vn.talribex.apps.ionline.handler.card.Command;

/**
 * Applies launch arguments to a screen, then registers the screen as the active listener.
 */
final class CommandRunnable implements Runnable {

    final BaseScreen owner;

    private final Bundle arguments;

    CommandRunnable(BaseScreen owner, Bundle arguments) {
        this.owner = owner;
        this.arguments = arguments;
    }

    @Override
    public final void run() {
        Command command = null;
        try {
            // With null arguments no command is read, so onRoomJoined is skipped but the screen is
            // still pushed.
            if (arguments != null) {
                command = (Command) this.arguments.getParcelable("command_obj_key");
                Map<String, String> params = command.getParams();
                // apply params to table
                this.owner.tableManager.loadFields(params);
            }
            this.owner.onSeatsLaidOut(arguments);
            if (command != null) {
                this.owner.onRoomJoined(command);
            }
        } catch (Exception e) {
            Log.e("CommandRunnable", "Failed to apply launch arguments", e);
        } finally {
            // Pushed last with notify, so the queue resumes only after the parameters are applied.
            // The push also runs after an exception, so the queue is still resumed.
            Application.getInstance().pushActivity(owner, true);
        }
    }
}
