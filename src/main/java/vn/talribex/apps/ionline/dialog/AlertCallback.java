package vn.talribex.apps.ionline.dialog;

import android.app.AlertDialog;

/**
 * OK callback of an AlertDialog-based dialog, given the dialog and the data it was opened with.
 */
public interface AlertCallback {
    void onAction(AlertDialog dialog, Object data);
}
