// Stand-in for the in-app billing helper (Google Play In-app Billing v3), which cannot be reached here.
package vn.talribex.billing.core;

import vn.talribex.billing.util.Purchase;

public interface PaymentListener {
    void onPurchaseFinished(vn.talribex.billing.util.Response result, Purchase purchase);
}
