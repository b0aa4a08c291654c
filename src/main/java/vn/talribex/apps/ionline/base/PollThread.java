/*
 * Background reconnect: marks the sender as reconnecting, then tries up to three times, 300 ms
 * apart, to connect the owner's socket until the sender reports connected. On success it sends a
 * disconnect; on failure it reports a connection error with the label.
 */
package vn.talribex.apps.ionline.base;

import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.dialog.ConnectionManager;

public final class PollThread extends Thread {

    final BaseScreen owner;

    private int retryCount = 0;

    private String label;

    public PollThread(BaseScreen owner, String label) {
        this.owner = owner;
        this.label = label;
    }

    @Override
    public final void run() {
        CommandSender.takePacket().reconnecting = true;
        boolean connected = CommandSender.takePacket().connected;
        // retryCount++ < 3 admits counts 0, 1 and 2, so at most three attempts; an already
        // connected sender makes none.
        while (!connected && retryCount++ < 3) {
            ConnectionManager.getInstance().setBusy(true);
            try {
                // Sleeping first puts 300 ms before every attempt, the first included.
                Thread.sleep(300);
            } catch (InterruptedException e) {
            }
            try {
                // Errors here go to onConnectionError and do not end the loop.
                this.owner.connectSocket(false);
            } catch (Exception e) {
                this.owner.onConnectionError(e, null);
            }
            connected = CommandSender.takePacket().connected;
        }
        CommandSender.takePacket().reconnecting = false;
        // check the status
        if (connected) {
            CommandSender.takePacket().sendDisconnect();
        } else {
            owner.notifyConnectionError(label);
        }
    }

}
