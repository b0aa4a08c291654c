/*
 * Click handler that closes the ChargeDialog it was built with and has no other effect.
 */
package vn.talribex.apps.ionline.dialog;

import android.view.View;

final class AbortClickListener
implements View.OnClickListener {
    final ChargeDialog dialog;

    AbortClickListener(ChargeDialog chargeDialog) {
        this.dialog = chargeDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
