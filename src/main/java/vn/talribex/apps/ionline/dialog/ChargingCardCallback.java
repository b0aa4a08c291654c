/*
 * Receives the asynchronous payment listing for the payment tab (request id 1) and forwards the
 * JSON array to that tab as a command of type -1, but only when the result code is 0; other codes
 * and the message are ignored.
 */
package vn.talribex.apps.ionline.dialog;

import org.json.JSONArray;

import vn.talribex.apps.ionline.chat.BaseFragment;
import vn.talribex.apps.ionline.handler.card.TypedValue;
import vn.talribex.apps.ionline.model.PaymentResult;
import vn.talribex.apps.ionline.model.ResultCallback;

final class ChargingCardCallback implements ResultCallback {
    final ChargingDialog dialog;
    private final BaseFragment item;

    ChargingCardCallback(ChargingDialog chargingDialog, BaseFragment baseFragment) {
        this.dialog = chargingDialog;
        this.item = baseFragment;
    }

    @Override
    public final void onResult(PaymentResult paymentResult, JSONArray array, String message) {
        if (paymentResult.getCode() == 0) {
            this.item.dispatchCommand(new TypedValue(-1, array));
        }
    }
}
