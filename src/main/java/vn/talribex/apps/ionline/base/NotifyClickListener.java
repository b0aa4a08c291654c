/*
 * Forwards a click on its view to the owning activity's notifyClicked, passing the clicked view.
 */
package vn.talribex.apps.ionline.base;

import android.view.View;

final class NotifyClickListener implements View.OnClickListener {

    final GameBaseActivity owner;

    NotifyClickListener(GameBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.owner.notifyClicked(v);
    }
}
