/*
 * Both entry points go through verify. On a background thread, each purchase is sent to
 * PaymentClient.pay in list order. Then, on the handler's thread, the server messages show as
 * toasts and the purchases answered with code 0 are consumed through owner.payClient.
 * handlePurchase wraps one purchase and consumes it with its ErrorListener; processPurchases
 * consumes the whole paid list with its TimeoutListener.
 */
package vn.talribex.apps.ionline.base;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import vn.talribex.apps.ionline.model.PaymentClient;
import vn.talribex.apps.ionline.model.PaymentResult;
import vn.talribex.billing.core.ErrorListener;
import vn.talribex.billing.core.TimeoutListener;
import vn.talribex.billing.util.Purchase;

/**
 * The app's side of a purchase: the payment server checks each one (PaymentClient.pay) and its
 * answer shows; only the purchases it credited are consumed.
 */
final class PurchaseHelper {
    final GameBaseActivity owner;

    PurchaseHelper(GameBaseActivity owner) {
        this.owner = owner;
    }

    final void handlePurchase(Purchase purchase, ErrorListener single) {
        verify(Collections.singletonList(purchase), single, null);
    }

    final void processPurchases(List<Purchase> purchases, TimeoutListener multi) {
        verify(purchases, null, multi);
    }

    private void verify(final List<Purchase> purchases, final ErrorListener single, final TimeoutListener multi) {
        // The Handler is made on the calling thread, so verify must be called from a thread with a
        // Looper; the toasts and the consume step run back on that thread.
        final Handler handler = new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Purchase> paid = new ArrayList<Purchase>();
                final List<String> messages = new ArrayList<String>();
                for (Purchase purchase : purchases) {
                    PaymentResult result = PaymentClient.pay(owner, purchase.getSku(), purchase.getToken());
                    messages.add(result.getMessage());
                    if (result.getCode() == 0) {
                        paid.add(purchase);
                    }
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (String message : messages) {
                            owner.showToast(message);
                        }
                        // Nothing is consumed when no purchase was credited or payClient is null.
                        // A non-null single selects the one-purchase path, which consumes only the
                        // first paid item.
                        if (owner.payClient != null && !paid.isEmpty()) {
                            if (single != null) {
                                owner.payClient.consumeAsync(paid.get(0), single);
                            } else {
                                owner.payClient.consumeAsync(paid, multi);
                            }
                        }
                    }
                });
            }
        }).start();
    }
}
