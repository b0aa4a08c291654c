/*
 * Applies the filter chosen in ListRoomActivity's confirm dialog: it sends the detail's limit and
 * code, keeps the code as roomType for later list requests and board launches, and closes the
 * dialog.
 */
package vn.talribex.apps.ionline.game;

import vn.talribex.apps.ionline.model.ChargeDetail;
import vn.talribex.apps.ionline.dialog.DialogResultListener;

final class DialogResultHandler implements DialogResultListener {
    final ListRoomActivity activity;

    DialogResultHandler(ListRoomActivity listRoomActivity) {
        this.activity = listRoomActivity;
    }

    @Override
    public final void onChargeSelected(ChargeDetail chargeDetail) {
        ListRoomActivity.applyTableFilter(chargeDetail.getLimit(), chargeDetail.getCode());
        this.activity.roomType = chargeDetail.getCode();
        this.activity.dialog.dismiss();
    }
}
