/*
 * Handles choices from the chat overflow menu. Position 2, which is the add-friend item's id in
 * showChatMenu, selects the last tab, the add-friend tab. Any other value goes to the chat log's
 * clearLog, which clears the log or closes tabs. If the log tab is absent the choice does nothing.
 */
package vn.talribex.apps.ionline.game;

import vn.talribex.apps.ionline.ui.popup.menu.MenuActionListener;
import vn.talribex.apps.ionline.ui.popup.menu.ListItemHolder;
import vn.talribex.apps.ionline.chat.ChatLogFragment;

final class MenuItemListener implements MenuActionListener {
    final ChatTabsActivity owner;

    MenuItemListener(ChatTabsActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onMenuAction(ListItemHolder menu, int position) {
        if (position == 2) {
            owner.tabIndicator.setCurrentItem(owner.pagerAdapter.getCount() - 1);
        } else {
            ChatLogFragment fragment = (ChatLogFragment) owner.tabsById.get(1);
            if (fragment != null) {
                fragment.clearLog(position);
            }
        }
    }
}
