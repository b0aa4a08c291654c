package vn.talribex.apps.ionline.heartbeat;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Timer;
import java.util.TimerTask;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import vn.talribex.apps.ionline.base.Application;
import vn.talribex.apps.ionline.command.CommandSender;

/**
 * Singleton TCP heartbeat to the "host:port" of the heartbeat_address setting. Each received code
 * is sent back after a delay, and a lost connection is retried at most 4 times.
 */
public final class HeartbeatClient {

    private static HeartbeatClient instance;
    long heartbeatInterval = 2100;
    Thread reader;
    HeartbeatListener listener;
    private final long baseInterval = 2100;
    private final long minInterval = 1000;
    private byte reconnectCount = 0;
    public boolean connected = false;
    public boolean connecting = false;
    public boolean autoReconnect = true;
    private Socket socket = null;
    InputStream input = null;
    private OutputStream output = null;
    long lastSentTime = 0;
    long[] latencySamples = new long[4];
    int sampleCount = 0;
    private Runnable pendingSend = null;
    int maxNotifyCount = 4;
    int notifyCount = 0;
    private TimerTask timeoutTask = new IdleTimerTask(this);
    // One timer thread for every stall timer of this client.
    private final Timer timer = new Timer("heartbeat", true);

    /**
     * Returns 1 on success, 2 on a socket or I/O failure and 3 on an unknown host. connected
     * becomes true only after both streams are obtained.
     */
    private int connect(String host) {
        int result = 1;
        connected = false;
        try {
            try {
                try {
                    String hostInfo = "connect to ping host: " + host;
                    String[] parts = host.split(":");
                    socket = new Socket();
                    // The connect attempt gives up after 8000 ms.
                    socket.connect(new InetSocketAddress(parts[0], Integer.parseInt(parts[1])), 8000);
                }
                catch (UnknownHostException e) {
                    connected = false;
                    result = 3;
                    return result;
                }
                socket.setTcpNoDelay(true);
                // Linger 0 makes close reset the connection instead of waiting for unsent data.
                socket.setSoLinger(true, 0);
                socket.setReuseAddress(false);
                socket.setOOBInline(true);
                socket.setKeepAlive(true);
            }
            catch (SocketException e) {
                connected = false;
                result = 2;
                return result;
            }
            catch (NullPointerException pe) {
                connected = false;
                result = 2;
                return result;
            }
            input = socket.getInputStream();
            output = socket.getOutputStream();
            connected = true;
        }
        catch (IOException e) {
            connected = false;
            result = 2;
        }
        return result;
    }

    public static HeartbeatClient getInstance() {
        if (instance == null) {
            instance = new HeartbeatClient();
        }
        return instance;
    }

    /**
     * End of stream raises IOException; a received 0xFF byte is a code like any other.
     */
    final byte readCode() throws IOException {
        if (input == null) {
            throw new NullPointerException("INPUT NULL");
        }
        int code = input.read();
        if (code == -1) {
            throw new IOException("====== IONLINE ERROR READ COMMAND CODE ======");
        }
        return (byte) code;
    }

    final void resetSamples() {
        int length = latencySamples.length;
        for (int i = 0; i < length; i++) {
            latencySamples[i] = 0;
        }
    }

    /**
     * Cancels the stall timer and marks the stall count as used up, so a timer run already in
     * progress cannot fire onStall again.
     */
    final void resetCounter() {
        cancelTimeoutTask();
        notifyCount = maxNotifyCount;
    }

    // Average of the current interval and the collected latency samples.
    final long averageInterval() {
        // The current interval counts as a fifth sample. Example: 2100 plus samples 100, 200, 300
        // and 400 gives 3100 / 5 = 620. The reader then raises this to the 1000 ms floor.
        int length = latencySamples.length;
        long totalLatency = heartbeatInterval;
        for (int i = 0; i < length; i++) {
            totalLatency += latencySamples[i];
        }
        return totalLatency / (length + 1);
    }

    private void cancelTimeoutTask() {
        if (timeoutTask != null) {
            timeoutTask.cancel();
            timeoutTask = null;
        }
    }

    /**
     * Every send restarts the stall timer. NotifyTask then fires every 2100 ms until a reply
     * resets the counter. Sending while disconnected runs disconnect instead, which may reconnect.
     * All errors are swallowed.
     */
    public final void sendHeartbeat(byte code) {
        try {
            if (!connected) {
                disconnect();
            }
            else {
                synchronized (output) {
                    lastSentTime = System.currentTimeMillis();
                    cancelTimeoutTask();
                    notifyCount = 0;
                    timeoutTask = new NotifyTask(this);
                    timer.schedule(timeoutTask, baseInterval, baseInterval);
                    output.write(code);
                    output.flush();
                    String hbInfo = "SENDED HEARBIT: " + (int) code;
                }
            }
        }
        catch (Throwable t) {
        }
    }

    public final void setListener(HeartbeatListener listener) {
        this.listener = listener;
    }

    /**
     * Turning auto-reconnect off resets the retry counter, so it becomes 0 again.
     */
    public final void setAutoReconnect(boolean autoReconnect) {
        this.autoReconnect = autoReconnect;
        if (!autoReconnect) {
            reconnectCount = 0;
        }
    }

    /**
     * Returns 1 if already connected or newly connected, otherwise 2. An unknown host is also
     * reported as 2. With maxRetries at 0, only one attempt is made.
     */
    public final int startConnect() {
        int result = 1;
        if (!connected) {
            connecting = true;
            String ip = Application.getInstance().getString(R.string.heartbeat_address);
            int maxRetries = 0;

            for (int idx = 0; idx <= maxRetries; idx++) {
                result = connect(ip);
                if (result == 1) {
                    // The reader loop runs only while client.reader is this thread, so replacing
                    // or clearing the field stops an older reader.
                    reader = new ReaderThread(this);
                    reader.start();
                    return result;
                }
            }
            return 2;
        }
        return result;
    }

    /**
     * Keeps at most one pending send by cancelling any earlier one. The new send runs after 5000
     * ms, and only if connecting is still set. disconnect clears that flag.
     */
    public final void scheduleSend(byte code) {
        if (pendingSend != null) {
            Application.workerHandler.removeCallbacks(pendingSend);
            pendingSend = null;
        }
        if (connecting) {
            pendingSend = new ResendRunnable(this, code);
            Application.workerHandler.postDelayed(pendingSend, 5000);
        }
    }

    /**
     * connected is cleared first so the reader loop ends. Then the listener hears of the stall,
     * the streams are closed and the counters and samples are reset.
     */
    public final void disconnect() {
        try {
            connected = false;
            if (listener != null) {
                listener.onStall();
            }
            String disconnInfo = "(closeConnect) CONNECT: " + connected;
            if (socket != null) {
                try {
                    // The socket is closed here only if shutdownInput fails. Otherwise closing the
                    // streams below closes it.
                    socket.shutdownInput();
                }
                catch (SocketException se) {
                    if (socket != null) {
                        socket.close();
                    }
                }
                socket = null;
            }
            if (input != null) {
                input.close();
                input = null;
            }
            if (output != null) {
                output.close();
                output = null;
            }
        }
        catch (Exception ex) {
            // Ignore
        }
        reader = null;
        sampleCount = 0;
        connecting = false;
        resetCounter();
        resetSamples();
        // reconnectCount++ < 4 allows at most 4 reconnect threads. Only setAutoReconnect(false)
        // resets the counter.
        if (autoReconnect && CommandSender.takePacket().connected && reconnectCount++ < 4) {
            new Thread(new ReconnectRunnable(this)).start();
        }
    }

    public final void sendPing() {
        scheduleSend((byte) 5);
    }
}
