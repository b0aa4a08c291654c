/*
 * Callback that receives a new position together with its tab id.
 */
package vn.talribex.apps.ionline.widget;

public interface PositionChangeListener {
  void onPositionChanged(int position, int tabId);
}
