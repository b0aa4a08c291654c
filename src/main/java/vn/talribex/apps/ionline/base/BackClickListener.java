/*
 * Forwards a click on its view to the owning activity's onBackClicked, passing the clicked view.
 */
package vn.talribex.apps.ionline.base;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

    final GameBaseActivity owner;

    BackClickListener(GameBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.owner.onBackClicked(v);
    }
}
