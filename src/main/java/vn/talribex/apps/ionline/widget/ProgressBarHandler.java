/*
 * Runs ProgressBar.updateProgress for every message, whatever its contents, on the looper thread
 * that created this handler.
 */
package vn.talribex.apps.ionline.widget;

import android.os.Handler;
import android.os.Message;

final class ProgressBarHandler extends Handler {

  final ProgressBar view;

  ProgressBarHandler(ProgressBar view) {
    super();
    this.view = view;
  }

  @Override
  public final void handleMessage(Message msg) {
    super.handleMessage(msg);
    view.updateProgress();
  }
}
