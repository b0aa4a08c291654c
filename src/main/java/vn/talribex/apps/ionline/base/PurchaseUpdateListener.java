/*
 * Billing setup listener that, after a successful setup with a pay client present, has the client
 * query the inventory with the owner's response callback.
 */
package vn.talribex.apps.ionline.base;

import vn.talribex.billing.util.Response;
import vn.talribex.billing.util.ResponseListener;

/**
 * After billing setup succeeds, queries the inventory unless every earlier response
 * reported success.
 */
final class PurchaseUpdateListener implements ResponseListener {

    final GameBaseActivity owner;

    PurchaseUpdateListener(GameBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onSetupFinished(Response responseBilling) {
        if (responseBilling.isSuccess() && this.owner.payClient != null) {
            // paymentInProgress is set by PurchasesListener to true only when all its responses
            // succeeded, and cleared by PurchaseFinishedListener on a successful purchase.
            if (GameBaseActivity.paymentInProgress) {
                return;
            }

            this.owner.payClient.queryInventory(this.owner.responseCallback);
        }
    }

}
