/*
 * Click listener that shows the owner's network hint, passing whether the owner is loading.
 */
package vn.talribex.apps.ionline.base;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {

    final BaseScreen owner;

    RefreshClickListener(BaseScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.owner.showNetworkHint(this.owner.isLoading);
    }
}
