/*
 * Two callbacks, onOpen and onClose, for open and close events.
 */
package vn.talribex.apps.ionline.ui;

public interface OpenCloseListener {
    void onOpen();

    void onClose();
}
