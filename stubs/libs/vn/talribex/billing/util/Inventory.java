// Stand-in for the in-app billing helper (Google Play In-app Billing v3), which cannot be reached here.
package vn.talribex.billing.util;

import java.util.ArrayList;
import java.util.List;

/** The purchases owned by the user. */
public class Inventory {

    private final List<Purchase> purchases = new ArrayList<Purchase>();

    public Inventory(List<Purchase> purchases) {
        this.purchases.addAll(purchases);
    }

    public List<Purchase> getAllPurchases() {
        return new ArrayList<Purchase>(purchases);
    }
}
