/*
 * Callback for reporting a selected index as a plain int.
 */
package vn.talribex.apps.ionline.chat;

public interface IndexListener {
    public void onIndexSelected(int index);
}
