// Stand-in for the in-app billing helper (Google Play In-app Billing v3), which cannot be reached here.
package vn.talribex.billing.core;

import vn.talribex.billing.util.Inventory;

/** Receives the inventory. */
public interface ResponseListener {
    void onInventoryLoaded(vn.talribex.billing.util.Response result, Inventory inventory);
}
