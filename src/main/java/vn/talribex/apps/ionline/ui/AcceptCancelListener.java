/*
 * Two callbacks, onAccept and onCancel, for a confirm or cancel outcome.
 */
package vn.talribex.apps.ionline.ui;

public interface AcceptCancelListener {

    void onAccept();

    void onCancel();
}
