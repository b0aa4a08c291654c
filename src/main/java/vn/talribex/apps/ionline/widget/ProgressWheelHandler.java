/*
 * Dispatches wheel messages. Code 0 invalidates the wheel so that it redraws. Any other code
 * reports a visibility change through the progress callback, if one is set.
 */
package vn.talribex.apps.ionline.widget;

import android.os.Message;

import vn.talribex.apps.ionline.handler.WeakHandler;

final class ProgressWheelHandler extends WeakHandler {

  final ProgressWheel wheel;

  ProgressWheelHandler(ProgressWheel wheel, ProgressWheel widget) {
    super(widget);
    this.wheel = wheel;
  }

  @Override
  protected final void dispatchMessage(Object thiz, Message msg) {
    switch(msg.what) {
      case 0 :
        wheel.invalidate();
        break;
      default :
        if (wheel.progressCallback != null) {
          wheel.progressCallback.onWidgetVisibilityChanged(wheel.listener, true);
        }
        break;
    }
  }
}
