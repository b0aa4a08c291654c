/*
 * Object pool whose create hook returns a new AnimatedCardView built with the context given at
 * construction.
 */
package vn.talribex.apps.ionline.widget;

import android.content.Context;

import vn.talribex.apps.ionline.util.ObjectPool;

public final class SeatViewPool extends ObjectPool {

  private Context context;

  public SeatViewPool(Context context) {
    super();
    this.context = context;
  }

  @Override
  protected final Object create() {
    return new AnimatedCardView(context);
  }
}
