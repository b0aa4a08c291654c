// Stand-in for the in-app billing helper (Google Play In-app Billing v3), which cannot be reached here.
package vn.talribex.billing.core;

import java.util.List;

/** Receives the results of consuming several purchases. */
public interface TimeoutListener {
    void onQueryFinished(List<vn.talribex.billing.util.Response> results);
}
