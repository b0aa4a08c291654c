/*
 * Hides the ChatFragment's overlay view when clicked, using GONE so that it also stops taking
 * layout space.
 */
package vn.talribex.apps.ionline.chat;

import android.view.View;

final class HideOnClickListener
implements View.OnClickListener {
    final ChatFragment owner;

    HideOnClickListener(ChatFragment chatFragment) {
        this.owner = chatFragment;
    }

    @Override
    public final void onClick(View view) {
        this.owner.overlayView.setVisibility(View.GONE);
    }
}
