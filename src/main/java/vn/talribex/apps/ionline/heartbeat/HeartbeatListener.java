package vn.talribex.apps.ionline.heartbeat;

/**
 * Called on disconnect, on slow replies and on each timer tick without a reply, from whichever
 * thread triggered it.
 */
public interface HeartbeatListener {

    void onStall();
}
