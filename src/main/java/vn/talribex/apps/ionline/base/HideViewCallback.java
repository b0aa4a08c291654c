/*
 * When the listened widget reports onHidden, sets the captured view to GONE, so it also stops
 * taking layout space.
 */
package vn.talribex.apps.ionline.base;

import android.view.View;

import vn.talribex.apps.ionline.widget.DoneListener;

final class HideViewCallback implements DoneListener {

    final GameBaseActivity owner;

    private final View view;

    HideViewCallback(GameBaseActivity owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onHidden() {
        this.view.setVisibility(View.GONE);
    }
}
