/*
 * Click handler for the settings button that ChatTabsActivity shows; it opens the chat overflow
 * menu anchored to the clicked view.
 */
package vn.talribex.apps.ionline.game;

import android.view.View;

final class SettingsClickListener implements View.OnClickListener {
    final ChatTabsActivity owner;

    SettingsClickListener(ChatTabsActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.showChatMenu(view);
    }
}
