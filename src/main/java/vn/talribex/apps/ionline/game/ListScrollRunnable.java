/*
 * Deferred task posted to a list view by ChatTabsActivity.onListLoaded. Running it after the list
 * has laid out its rows lets updateListItems read the holders of the visible rows.
 */
package vn.talribex.apps.ionline.game;

import android.widget.ListView;

import vn.talribex.apps.ionline.chat.BaseFragment;

final class ListScrollRunnable implements Runnable {
    final ChatTabsActivity owner;
    private final BaseFragment tab;
    private final ListView listView;

    ListScrollRunnable(ChatTabsActivity owner, BaseFragment tab, ListView listView) {
        this.owner = owner;
        this.tab = tab;
        this.listView = listView;
    }

    @Override
    public final void run() {
        owner.updateListItems(tab, listView);
    }
}
