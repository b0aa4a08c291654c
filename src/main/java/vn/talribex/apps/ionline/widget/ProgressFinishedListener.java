/*
 * Callback with one no-argument notification that progress has finished.
 */
package vn.talribex.apps.ionline.widget;

public interface ProgressFinishedListener {
  void onFinished();
}
