// Stand-in for the in-app billing helper (Google Play In-app Billing v3), which cannot be reached here.
package vn.talribex.billing.core;

public interface SetupListener {
    void onSetupFinished(vn.talribex.billing.util.Response result);
}
