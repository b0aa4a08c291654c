package vn.talribex.apps.ionline.heartbeat;

import java.util.TimerTask;

import vn.talribex.apps.ionline.command.CommandSender;

/**
 * Fires onStall on the first 4 ticks without a reply. The connection closes once, on the tick where
 * the count reaches 4.
 */
final class NotifyTask extends TimerTask {

    final HeartbeatClient client;

    NotifyTask(HeartbeatClient client) {
        this.client = client;
    }

    public final void run() {
        int current = client.notifyCount++;
        if (current < client.maxNotifyCount && client.listener != null) {
            client.listener.onStall();
            String info = "count in notify: " + client.notifyCount;
        }
        if (client.notifyCount == client.maxNotifyCount) {
            CommandSender.takePacket().close();
        }
    }
}
