/*
 * Callback that receives the dialog whose button fired it; ConfirmPopup passes itself.
 */
package vn.talribex.apps.ionline.dialog;

public interface DialogCallback {
    void onAction(BaseDialog dialog);
}
