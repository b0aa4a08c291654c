/*
 * Receives a payment query result for the tab that PageChangeListener selected. Only when the
 * result code is 0 does it hand the returned JSON array to that tab as a TypedValue of type -1;
 * any other code is ignored.
 */
package vn.talribex.apps.ionline.game;

import org.json.JSONArray;

import vn.talribex.apps.ionline.chat.BaseFragment;
import vn.talribex.apps.ionline.handler.card.TypedValue;
import vn.talribex.apps.ionline.model.PaymentResult;
import vn.talribex.apps.ionline.model.ResultCallback;

final class CardResultCallback implements ResultCallback {
  final PageChangeListener parent;
  private final BaseFragment tab;

  CardResultCallback(PageChangeListener parent, BaseFragment tab) {
    this.parent = parent;
    this.tab = tab;
  }

  @Override
  public final void onResult(PaymentResult paymentResult, JSONArray array, String str) {
    if (paymentResult.getCode() == 0) {
      tab.dispatchCommand(new TypedValue(-1, array));
    }
  }
}
