package vn.talribex.apps.ionline.heartbeat;

import java.util.TimerTask;

/**
 * run does nothing. This task exists only as the first timeoutTask, for cancelTimeoutTask to
 * cancel.
 */
final class IdleTimerTask extends TimerTask {

    final HeartbeatClient client;

    IdleTimerTask(HeartbeatClient client) {
        this.client = client;
    }

    public final void run() {
    }
}
