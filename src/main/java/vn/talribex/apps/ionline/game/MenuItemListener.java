package vn.talribex.apps.ionline.game;

import ui.popup.menu.ImageLoadListener;
import ui.popup.menu.ListItemHolder;
import vn.talribex.apps.ionline.chat.ChatLogFragment;

final class MenuItemListener implements ImageLoadListener {
    final ChatTabsActivity owner;

    MenuItemListener(ChatTabsActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(ListItemHolder menu, int position) {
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
