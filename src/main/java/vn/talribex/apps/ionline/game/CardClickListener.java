/*
 * Passes a clicked charge item's id to ChargingActivity2.startPurchase; it is the click handler
 * for the purchase tab built from JSON.
 */
package vn.talribex.apps.ionline.game;

import android.view.View;

import vn.talribex.apps.ionline.chat.ItemClickCallback;
import vn.talribex.apps.ionline.model.ChargeItem;

final class CardClickListener implements ItemClickCallback {
  final ChargingActivity2 activity;

  CardClickListener(ChargingActivity2 activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(ChargeItem chargeItem, View view) {
    activity.startPurchase(chargeItem.getId());
  }
}
