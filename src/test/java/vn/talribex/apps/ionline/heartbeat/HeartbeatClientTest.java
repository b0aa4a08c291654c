/*
 * Starts a GameServer on port 0 and sends one heartbeat byte through the shared HeartbeatClient.
 * It then polls until the echo is recorded as the first latency sample.
 */
package vn.talribex.apps.ionline.heartbeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GameServer;

@RunWith(RobolectricTestRunner.class)
public class HeartbeatClientTest {
    @Test
    public void pingComesBackFromTheConfiguredAddress() throws Exception {
        // Port 0 lets the server take any free port.
        GameServer server = GameServer.start(0);
        HeartbeatClient client = HeartbeatClient.getInstance();
        try {
            // startConnect returns 1 when the connection is made.
            assertEquals(1, client.startConnect());
            client.sendHeartbeat((byte) 5);
            // Polls for up to 250 × 20 ms, about 5 s, and stops as soon as a sample is counted.
            for (int i = 0; i < 250 && client.sampleCount == 0; i++) {
                Thread.sleep(20);
            }
            // the echo was read and timed as the first latency sample
            assertEquals(1, client.sampleCount);
            assertTrue(client.latencySamples[0] < 2100);
        } finally {
            // The client comes from getInstance and is shared, so it is left with auto-reconnect
            // off and disconnected before the server stops.
            client.setAutoReconnect(false);
            client.disconnect();
            server.stop();
        }
    }
}
