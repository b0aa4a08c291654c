/*
 * Forwards a click on its view to the owning activity's onGlobalClicked, passing the clicked view.
 */
package vn.talribex.apps.ionline.base;

import android.view.View;

final class GlobalClickListener implements View.OnClickListener {

    final GameBaseActivity owner;

    GlobalClickListener(GameBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.owner.onGlobalClicked(v);
    }
}
