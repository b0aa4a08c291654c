/*
 * A single callback that receives a changed value as an untyped Object.
 */
package vn.talribex.apps.ionline.listener;

public interface ValueListener {
    public void onValueChanged(Object value);
}
