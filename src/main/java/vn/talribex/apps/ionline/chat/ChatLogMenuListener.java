/*
 * Opens the per-conversation popup menu from a row's icon, with the menu's choice routed to
 * ChatLogFragment.onMenuAction.
 */
package vn.talribex.apps.ionline.chat;

import android.view.View;
import android.widget.ImageView;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import vn.talribex.apps.ionline.ui.popup.menu.ListItemHolder;
import vn.talribex.apps.ionline.ui.popup.menu.MenuItem;
import vn.talribex.apps.ionline.adapter.OnFriendActionListener;
import vn.talribex.apps.ionline.chat.ChatMessage;

final class ChatLogMenuListener implements OnFriendActionListener {
	final ChatLogFragment owner;

	ChatLogMenuListener(ChatLogFragment chatLogFragment) {
		this.owner = chatLogFragment;
	}

	@Override
	public final void onFriendAction(View view, ChatMessage chatMessage) {
		ListItemHolder listItemHolder = new ListItemHolder(this.owner.getActivity(), 2);
		// Only action 3 clears the stored conversation in onMenuAction; closing the window only
		// drops the entry.
		listItemHolder.addItem(new MenuItem(3, this.owner.getString(R.string.clear_history_chat)));
		listItemHolder.addItem(new MenuItem(1, this.owner.getString(R.string.close_chat_window)));
		// The fragment itself handles the chosen action.
		listItemHolder.setListener(this.owner);
		// The message is attached to the menu so that onMenuAction can read it back with getData.
		listItemHolder.setData(chatMessage);
		ImageView imageView = (ImageView) view;
		// The clicked view must be an ImageView; its icon is switched while the menu is open and
		// switched back by ChatMenuDismissListener.
		imageView.setImageResource(R.drawable.sub_icon);
		listItemHolder.setOnDismissListener(new ChatMenuDismissListener(this, imageView));
		listItemHolder.show(view);
	}
}
