package vn.talribex.apps.ionline.heartbeat;

/**
 * Runs on its own thread. After the connect attempt it waits 3000 ms, then schedules a ping for
 * 5000 ms later.
 */
final class ReconnectRunnable implements Runnable {

    final HeartbeatClient client;

    ReconnectRunnable(HeartbeatClient client) {
        this.client = client;
    }

    public final void run() {
        client.startConnect();
        try {
            Thread.sleep(3000);
        }
        catch (InterruptedException ie) {
            // Ignore
        }
        client.sendPing();
    }
}
