/*
 * Folds a list of billing responses into paymentInProgress: true only if each one succeeded, so an
 * empty list also gives true; skipped when the owner has no pay client.
 */
package vn.talribex.apps.ionline.base;

import java.util.List;

import vn.talribex.billing.util.PurchasesQueryListener;
import vn.talribex.billing.util.Response;

final class PurchasesListener implements PurchasesQueryListener {

    final GameBaseActivity owner;

    PurchasesListener(GameBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onQueryFinished(List<Response> results) {
        if (this.owner.payClient != null) {
            boolean allConsumed = true;
            for (Response responseBilling : results) {
                // The non-short-circuit & still calls isSuccess on every response.
                allConsumed = allConsumed & responseBilling.isSuccess();
            }
            GameBaseActivity.paymentInProgress = allConsumed;
        }
    }
}
