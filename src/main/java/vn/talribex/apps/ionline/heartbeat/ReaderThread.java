package vn.talribex.apps.ionline.heartbeat;

/**
 * Echoes each received code back and tunes heartbeatInterval from the reply latency. Any read
 * failure disconnects.
 */
final class ReaderThread extends Thread {

    final HeartbeatClient client;

    ReaderThread(HeartbeatClient client) {
        this.client = client;
    }

    public final void run() {
        while (client.connected && client.reader == this) {
            try {
                byte code = client.readCode();

                long latency = System.currentTimeMillis() - client.lastSentTime;
                client.resetCounter();
                // Replies slower than 2100 ms are echoed without being sampled or checked for a
                // stall.
                if (latency > 2100L) {
                    HeartbeatClient.getInstance().scheduleSend(code);
                    continue;
                }
                else if (client.sampleCount < 4) {
                    long[] samples = client.latencySamples;
                    int idx = client.sampleCount;
                    client.sampleCount = idx + 1;
                    samples[idx] = latency;
                    // sampleCount stays at 4 after averaging, so the interval is averaged once per
                    // connection. disconnect resets it.
                    if (client.sampleCount == 4) {
                        client.heartbeatInterval = client.averageInterval();
                        client.resetSamples();
                    }
                }
                if (client.heartbeatInterval < 1000L) {
                    client.heartbeatInterval = 1000L;
                }
                if (latency > client.heartbeatInterval && client.listener != null) {
                    client.listener.onStall();
                }
                HeartbeatClient.getInstance().scheduleSend(code);
                continue;
            }
            catch (Throwable t) {
                client.disconnect();
                break;
            }
        }
    }
}
