/*
 * Click handler for the betting dialog's close button; it only dismisses that dialog and sends
 * nothing.
 */
package vn.talribex.apps.ionline.dialog;

import android.view.View;

final class BettingCloseListener implements View.OnClickListener {
    final BettingDialog dialog;

    BettingCloseListener(BettingDialog dialog) {
        this.dialog = dialog;
    }

	@Override
	public final void onClick(View v) {
		this.dialog.dismiss();
	}
}
