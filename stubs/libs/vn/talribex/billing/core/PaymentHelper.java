// Stand-in for the in-app billing helper (Google Play In-app Billing v3), which cannot be reached here.
// It answers "unpaid": setup succeeds, the inventory holds no purchase and every purchase ends
// canceled, unless a test has set a purchase with setPurchase.
package vn.talribex.billing.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import vn.talribex.billing.util.Inventory;
import vn.talribex.billing.util.Purchase;

public class PaymentHelper {

    private static Purchase testPurchase;

    private boolean setupDone;

    public PaymentHelper(Context context, String publicKey) {
    }

    /** For tests only: the purchase that the next purchases and inventories hold (null: none). */
    public static void setPurchase(Purchase purchase) {
        testPurchase = purchase;
    }

    public void init() {
    }

    public void startSetup(SetupListener listener) {
        setupDone = true;
        if (listener != null) {
            listener.onSetupFinished(new Response(Response.OK, "Setup successful."));
        }
    }

    public void launchPurchase(Activity activity, String sku, String itemType, PaymentListener listener,
            String extraData) {
        if (listener == null) {
            return;
        }
        Purchase purchase = testPurchase;
        if (setupDone && purchase != null && purchase.getSku().equals(sku)) {
            listener.onPurchaseFinished(new Response(Response.OK, "Success"), purchase);
        } else {
            listener.onPurchaseFinished(new Response(Response.USER_CANCELED, "User canceled."), null);
        }
    }

    /** The stand-in starts no purchase screen, so no activity result is its own. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void queryInventory(ResponseListener listener) {
        List<Purchase> purchases = new ArrayList<Purchase>();
        if (testPurchase != null) {
            purchases.add(testPurchase);
        }
        listener.onInventoryLoaded(new Response(Response.OK, "Inventory refresh successful."),
                new Inventory(purchases));
    }

    /** Consuming ends the test's purchase. */
    public void consumeAsync(Purchase purchase, ErrorListener listener) {
        testPurchase = null;
        listener.onConsumeFinished(new Response(Response.OK, "Successful consume of sku " + purchase.getSku()));
    }

    public void consumeAsync(List<Purchase> purchases, TimeoutListener listener) {
        List<vn.talribex.billing.util.Response> results = new ArrayList<vn.talribex.billing.util.Response>();
        for (Purchase purchase : purchases) {
            testPurchase = null;
            results.add(new Response(Response.OK, "Successful consume of sku " + purchase.getSku()));
        }
        listener.onQueryFinished(results);
    }

    public void dispose() {
        setupDone = false;
    }
}
