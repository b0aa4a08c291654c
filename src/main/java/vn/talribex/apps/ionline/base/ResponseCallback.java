package vn.talribex.apps.ionline.base;

import org.json.JSONArray;

import vn.talribex.apps.ionline.model.PaymentResult;
import vn.talribex.apps.ionline.model.ResultCallback;
import vn.talribex.apps.ionline.dialog.ConnectionManager;

/**
 * Payment result callback that forwards the result, data and message to the owner.
 */
final class ResponseCallback implements ResultCallback {

    final GameBaseActivity owner;

    ResponseCallback(GameBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(PaymentResult result, JSONArray data, String message) {
        // Cleared first, so the busy state is gone even if onResult throws.
        ConnectionManager.getInstance().clearBusy();
        // handle the payment result
        this.owner.onResult(result, data, message);
    }
}
