/*
 * Delivers the help text loaded for tabKeys[0] to tab 0 as a TypedValue of type -1, and does
 * nothing when the activity built no tab 0.
 */
package vn.talribex.apps.ionline.game;

import vn.talribex.apps.ionline.chat.BaseFragment;
import vn.talribex.apps.ionline.handler.card.TypedValue;
import vn.talribex.apps.ionline.support.TextCallback;

final class FirstTabCallback implements TextCallback {
  final ChargingActivity2 activity;

  FirstTabCallback(ChargingActivity2 activity) {
    this.activity = activity;
  }

  @Override
  public final void onTextLoaded(String str) {
    BaseFragment tab = activity.tabs.get(0);
    if (tab != null) {
      tab.dispatchCommand(new TypedValue(-1, str));
    }
  }
}
