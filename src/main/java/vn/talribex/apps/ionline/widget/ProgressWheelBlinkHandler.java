/*
 * Blinks a ProgressWheel: each message flips the weakly held widget between visible and invisible,
 * based on the wheel's current visibility. While a progress callback is set, the first five
 * messages also report a state change, passing true only on the first. tick keeps counting after
 * that, so later messages stay silent.
 */
package vn.talribex.apps.ionline.widget;

import android.os.Message;
import android.view.View;

import vn.talribex.apps.ionline.handler.WeakHandler;

final class ProgressWheelBlinkHandler extends WeakHandler {

  final ProgressWheel wheel;

  ProgressWheelBlinkHandler(ProgressWheel wheel, ProgressWheel widget) {
    super(widget);
    this.wheel = wheel;
  }

  @Override
  protected final void dispatchMessage(Object thiz, Message msg) {
    // Toggle visibility to blink the wheel
    ((ProgressWheel) thiz).setVisibility(wheel.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
    if(wheel.progressCallback != null) {
      if (wheel.tick++ < 5) {
        wheel.progressCallback.onWidgetStateChanged(wheel.listener, wheel.tick == 1, true);
      }
    }
  }
}
