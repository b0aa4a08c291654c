/*
 * ReadMailDialog calls onReply with its host and the mail's level, price and description.
 */
package vn.talribex.apps.ionline.dialog;

public interface DialogListener {
    void onReply(PopupHost activityHost, int i, String str, String str2);
}
