/*
 * Callback fired when the profile screen switches from the info view to the edit form.
 */
package vn.talribex.apps.ionline.chat;

public interface EditRequestListener {
    void onEditRequested();
}
