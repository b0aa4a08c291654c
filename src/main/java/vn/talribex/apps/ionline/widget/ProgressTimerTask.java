/*
 * Timer task whose every run posts an empty message with code 111 to the progress bar's handler.
 */
package vn.talribex.apps.ionline.widget;

import java.util.TimerTask;

final class ProgressTimerTask extends TimerTask {

  final ProgressBar view;

  ProgressTimerTask(ProgressBar view) {
    super();
    this.view = view;
  }

  @Override
  public final void run() {
    view.handler.sendEmptyMessage(111);
  }
}
