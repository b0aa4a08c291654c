/*
 * Item click callback that starts a purchase on the owning screen with the clicked charge item's
 * id. The clicked view is not used.
 */
package vn.talribex.apps.ionline.base;

import android.view.View;

import vn.talribex.apps.ionline.chat.ItemClickCallback;
import vn.talribex.apps.ionline.model.ChargeItem;

final class ChargeClickListener implements ItemClickCallback {
    final BaseScreen screen;

    ChargeClickListener(BaseScreen baseScreen) {
        this.screen = baseScreen;
    }

    @Override
    public final void onItemClick(ChargeItem chargeItem, View view) {
        this.screen.startPurchase(chargeItem.getId());
    }
}
