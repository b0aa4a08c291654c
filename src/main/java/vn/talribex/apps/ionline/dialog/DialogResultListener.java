/*
 * Receives the ChargeDetail of the row tapped in a ConfirmDialog.
 */
package vn.talribex.apps.ionline.dialog;

import vn.talribex.apps.ionline.model.ChargeDetail;

public interface DialogResultListener {
    void onChargeSelected(ChargeDetail chargeDetail);
}
