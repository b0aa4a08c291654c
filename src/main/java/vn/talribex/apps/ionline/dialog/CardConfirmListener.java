/*
 * Confirms a card choice: it hands the VersionInfo captured at construction to the dialog's
 * CardListener, then closes the dialog.
 */
package vn.talribex.apps.ionline.dialog;

import android.view.View;

import vn.talribex.apps.ionline.model.VersionInfo;

final class CardConfirmListener implements View.OnClickListener {
    private final VersionInfo version;
    final CardDialog dialog;
    
    CardConfirmListener(CardDialog dialog, VersionInfo v) {
        this.dialog = dialog;
        this.version = v;
    }
    
    @Override
    public final  void onClick(View v) {
        CardListener cl = this.dialog.listener;
        if (cl == null) {
            return;
        }
        // If onSelected throws, the exception is dropped before dismiss runs, so the dialog stays
        // open.
        try {
            this.dialog.listener.onSelected(this.version);
            this.dialog.dismiss();
        } catch (Exception e) {
        }
    }
}
