package vn.talribex.apps.ionline.heartbeat;

/**
 * Deferred send of a received code, posted by scheduleSend.
 */
final class ResendRunnable implements Runnable {

    final HeartbeatClient client;
    private final byte code;

    ResendRunnable(HeartbeatClient client, byte code) {
        this.client = client;
        this.code = code;
    }

    public final void run() {
        client.sendHeartbeat(code);
    }
}
