/*
 * Callbacks for the three avatar menu entries, chosen by menu positions 0, 1 and 2.
 */
package vn.talribex.apps.ionline.chat;

public interface AvatarOptionListener {
    void onCaptureImageSelected();
    void onLoadPhotoSelected();
    void onBuyAvatarSelected();
}
