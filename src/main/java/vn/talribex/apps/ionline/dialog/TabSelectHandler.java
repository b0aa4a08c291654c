/*
 * Forwards a tab chosen in the chat tabs to the screen's switchTab, passing false as the second
 * argument and dropping any exception it throws.
 */
package vn.talribex.apps.ionline.dialog;

import vn.talribex.apps.ionline.chat.TabSelectListener;

final class TabSelectHandler implements TabSelectListener {
    final GameCommandSender sender;

    TabSelectHandler(GameCommandSender sender) {
        this.sender = sender;
    }

    @Override
    public final void onTabSelected(int tab) {
        try {
            this.sender.screen.switchTab(tab, false);
        } catch (Exception e) {
        }
    }
}
