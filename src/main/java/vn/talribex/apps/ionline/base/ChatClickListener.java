/*
 * Forwards a click on its view to the owning activity's onChatClicked, passing the clicked view.
 */
package vn.talribex.apps.ionline.base;

import android.view.View;

final class ChatClickListener implements View.OnClickListener {

    final GameBaseActivity owner;

    ChatClickListener(GameBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.owner.onChatClicked(v);
    }
}
