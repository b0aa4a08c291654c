/*
 * Timer task that posts message 0 to the wheel's timer handler on each run, and does nothing while
 * no handler is set.
 */
package vn.talribex.apps.ionline.widget;

import java.util.TimerTask;

final class ProgressWheelRedrawTask extends TimerTask {

  final ProgressWheel wheel;

  ProgressWheelRedrawTask(ProgressWheel wheel) {
    super();
    this.wheel = wheel;
  }

  @Override
  public final void run() {
    if(wheel.timerHandler != null) {
      wheel.timerHandler.sendEmptyMessage(0);
    }
  }
}
