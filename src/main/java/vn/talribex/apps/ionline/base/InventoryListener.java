/*
 * Billing inventory callback: while the owning activity still has a pay client and the query did
 * not fail, all purchases in the inventory go to the purchase helper together with the activity's
 * timeout callback.
 */
package vn.talribex.apps.ionline.base;

import java.util.List;

import vn.talribex.billing.util.Inventory;
import vn.talribex.billing.util.InventoryQueryListener;
import vn.talribex.billing.util.Purchase;
import vn.talribex.billing.util.Response;

final class InventoryListener implements InventoryQueryListener {

    final GameBaseActivity owner;

    InventoryListener(GameBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onInventoryLoaded(Response responseBilling, Inventory inv) {
        if (this.owner.payClient != null) {
            // process successful query
            if (!responseBilling.isFailure()) {
                List<Purchase> purchases = inv.getAllPurchases();
                this.owner.purchaseHelper.processPurchases(purchases, this.owner.timeoutCallback);
            }
        }
    }
}
