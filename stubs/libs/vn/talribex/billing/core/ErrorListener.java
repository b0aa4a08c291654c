// Stand-in for the in-app billing helper (Google Play In-app Billing v3), which cannot be reached here.
package vn.talribex.billing.core;

/** Receives the result of consuming a purchase. */
public interface ErrorListener {
    void onConsumeFinished(vn.talribex.billing.util.Response result);
}
