// Stand-in for the in-app billing helper (Google Play In-app Billing v3), which cannot be reached here.
package vn.talribex.billing.util;

/** The same listener as vn.talribex.billing.core.ResponseListener, under its util spelling. */
public interface InventoryQueryListener extends vn.talribex.billing.core.ResponseListener {
}
