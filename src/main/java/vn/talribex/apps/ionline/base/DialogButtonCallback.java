package vn.talribex.apps.ionline.base;

import android.app.AlertDialog;

import vn.talribex.apps.ionline.dialog.AlertCallback;

/**
 * Passes the five ints stored at construction to sendDetailedAction, then dismisses the dialog.
 */
final class DialogButtonCallback implements AlertCallback {

    final GameBaseActivity owner;

    private final int value1;
    private final int value2;
    private final int value3;
    private final int value4;
    private final int value5;

    DialogButtonCallback(GameBaseActivity owner, int value1, int value2, int value3, int value4, int value5) {
        this.owner = owner;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
        this.value5 = value5;
    }

    @Override
    public final void onAction(final AlertDialog dialog, final Object data) {
        // A null data argument throws here, before sendDetailedAction is called.
        data.toString();
        GameBaseActivity.sendDetailedAction(value1, value2, value3, value4, value5);
        try {
            // IllegalArgumentException from dismiss is ignored, so the seat update still stands.
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
        }
    }

}
