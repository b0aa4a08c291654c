/*
 * Background thread that connects the shared CommandSender if it is not yet connected and then
 * calls its sendDisconnect; if connecting throws, it reports cannot_connect_server through
 * onLoginError and sends nothing.
 */
package vn.talribex.apps.ionline.game;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.dialog.ConnectionManager;

public final class ServerConnectThread extends Thread {

    final LoginActivity activity;


    public ServerConnectThread(LoginActivity mainActivity, int type) {
        activity = mainActivity;
        // Set in the constructor, before start, so ConnectionListener sees a non-zero
        // pendingAction at once.
        activity.pendingAction = type;
    }

    @Override
    public final void run() {
        boolean sent = CommandSender.takePacket().connected;
        // The dialog is shown whether or not a connection already existed.
        ConnectionManager.getInstance().show(true);
        if (!sent) {
            try {
                sent = activity.connectToServer();
            } catch (Exception e) {
                sent = false;
                activity.onLoginError(e, activity.getString(R.string.cannot_connect_server));
            }
        }
        if (sent) {
            CommandSender.takePacket().sendDisconnect();
        }
    }
}
