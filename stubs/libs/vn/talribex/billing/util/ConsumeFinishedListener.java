// Stand-in for the in-app billing helper (Google Play In-app Billing v3), which cannot be reached here.
package vn.talribex.billing.util;

/** The same listener as vn.talribex.billing.core.ErrorListener, under its util spelling. */
public interface ConsumeFinishedListener extends vn.talribex.billing.core.ErrorListener {
}
