/*
 * Forwards a click on its view to the owning activity's onEmailClicked, passing the clicked view.
 */
package vn.talribex.apps.ionline.base;

import android.view.View;

final class EmailClickListener implements View.OnClickListener {

    final GameBaseActivity owner;

    EmailClickListener(GameBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.owner.onEmailClicked(v);
    }
}
