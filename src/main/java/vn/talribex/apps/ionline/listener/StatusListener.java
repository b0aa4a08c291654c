/*
 * Two callbacks, one for an open event and one for a close event.
 */
package vn.talribex.apps.ionline.listener;

public interface StatusListener {
    public void onOpen();

    public void onClose();
}
