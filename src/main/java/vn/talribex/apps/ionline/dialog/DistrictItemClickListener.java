/*
 * Passes the tapped row's ChargeDetail, taken from the dialog's items by position, to the dialog's
 * listener. An out-of-range position or a failing listener is swallowed.
 */
package vn.talribex.apps.ionline.dialog;

import android.view.View;
import android.widget.AdapterView;

final class DistrictItemClickListener implements AdapterView.OnItemClickListener {
    final ConfirmDialog dialog;

    DistrictItemClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            if (this.dialog.listener != null) {
                this.dialog.listener.onChargeSelected(this.dialog.items.get(position));
            }
        } catch (Exception e) {
        }
    }
}
