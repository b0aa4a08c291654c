/*
 * Receives the billing consume result for the owning activity and inspects it only while the
 * activity still holds a pay client.
 */
package vn.talribex.apps.ionline.base;

import vn.talribex.billing.util.ConsumeFinishedListener;
import vn.talribex.billing.util.Response;

final class ConsumeListener implements ConsumeFinishedListener {

    final GameBaseActivity owner;

    ConsumeListener(GameBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onConsumeFinished(Response result) {
        if (this.owner.payClient != null) {
            if (!result.isSuccess()) {
                String error = "Error while consuming: " + result;
            }
        }
    }
}
