/*
 * Handles a purchase result while the owner still has a pay client: a failure shows the response
 * as a toast, and a code-0 success with a purchase clears paymentInProgress and hands the purchase
 * to the helper with the error callback.
 */
package vn.talribex.apps.ionline.base;

import vn.talribex.billing.util.Purchase;
import vn.talribex.billing.util.PurchaseResultListener;
import vn.talribex.billing.util.Response;

final class PurchaseFinishedListener implements PurchaseResultListener {

    final GameBaseActivity owner;

    PurchaseFinishedListener(GameBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onPurchaseFinished(final Response response, final Purchase purchase) {
        if (this.owner.payClient != null) {
            if (response.isFailure()) {
                String error = "Error purchasing: " + response;
                this.owner.showToast(error);
            } else if (response.getCode() == 0 && purchase != null) {
                GameBaseActivity.paymentInProgress = false;
                // handle the purchase
                this.owner.purchaseHelper.handlePurchase(purchase, this.owner.errorCallback);
            }
        }
    }
}
