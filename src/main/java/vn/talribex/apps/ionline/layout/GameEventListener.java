/*
 * Start and finish notices; the forwarding callbacks here call only onFinish.
 */
package vn.talribex.apps.ionline.layout;

public interface GameEventListener {
    void onStart();
    void onFinish();
}
