/*
 * Click listener that shows the owner's settings view; the clicked view is not used.
 */
package vn.talribex.apps.ionline.base;

import android.view.View;

final class ShowClickListener implements View.OnClickListener {

    final BaseScreen owner;

    ShowClickListener(BaseScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // show the info
        this.owner.settings.show();
    }
}
