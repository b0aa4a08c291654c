/*
 * Callbacks for ForgotPasswordDialog: a hotline request, or a non-empty account name.
 */
package vn.talribex.apps.ionline.dialog;

public interface ForgotPasswordListener {
    void onHotlineRequested();

    void onAccountSubmitted(String str);
}
