/*
 * Loop that, while the wheel runs and its angle is at most 360, adds spinSpeed every 12 ms and
 * redraws. The track is yellow up to 270 and red beyond that. Past 270, unless a reset is already
 * requested, it requests one, starts the timer and posts -1 to the UI handler. An angle of 360 or
 * more stops the wheel, and any throwable calls onSpinFailed.
 */
package vn.talribex.apps.ionline.widget;

import android.graphics.Color;

final class ProgressWheelSpinner implements Runnable {

  final ProgressWheel wheel;

  ProgressWheelSpinner(ProgressWheel wheel) {
    this.wheel = wheel;
  }

  @Override
  public final void run() {
    try {

      while (wheel.running && wheel.progressAngle <= 360) {
        wheel.progressAngle += wheel.spinSpeed;
        wheel.refresh();
        if (wheel.progressAngle <= 270) {
          wheel.setTrackColor(Color.YELLOW);
        } else {
          wheel.setTrackColor(Color.RED);
          if (!wheel.resetRequested) {
            ProgressWheel.requestReset(wheel);
            ProgressWheel.startTimer(wheel);
            wheel.uiHandler.sendEmptyMessage(-1);
          }
        }

        try {
          // An interrupt is swallowed, so only the running flag or the angle ends the loop.
          Thread.sleep(12);
        } catch (InterruptedException e) {

        }
      }

      if (wheel.progressAngle >= 360) {
        wheel.stop();
      }
    } catch (Throwable e) {
      wheel.onSpinFailed();
    }
  }
}
