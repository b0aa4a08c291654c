/*
 * Reacts to taps on a friend-list row. A tap on the row's icon area builds and shows a popup menu
 * whose entries depend on the card's state. A play tap sends a detailed request built from the
 * card's fields. The menu reports picks to the fragment, carries the card as its data, and swaps
 * the icon while it is open.
 */
package vn.talribex.apps.ionline.chat;

import android.view.View;
import android.widget.ImageView;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import vn.talribex.apps.ionline.adapter.FriendActionListener;
import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.model.CardDetails;
import vn.talribex.apps.ionline.ui.popup.menu.ListItemHolder;
import vn.talribex.apps.ionline.ui.popup.menu.MenuItem;

final class FriendMenuListener implements FriendActionListener   {
	FriendMenuListener(FriendListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	final FriendListFragment fragment;
	
	@Override
	public final void onAreaClick(View view, CardDetails details) {
		ListItemHolder mListItemHolder = new ListItemHolder(this.fragment.getActivity(), 2);
		if (details.hasType()) {
			mListItemHolder.addItem(new MenuItem(2, this.fragment.getString(R.string.join_board)));
		}
		mListItemHolder.addItem(new MenuItem(0, fragment.getString(R.string.view_info)));
		// amount selects the friendship entries: 1 adds item 1 with the denied text, 0 adds accept
		// (item 3) plus abort (item 1), and any other value adds cancel-send (item 1).
		if (details.amount == 1) {
			mListItemHolder.addItem(new MenuItem(1,
					fragment.getString(R.string.denied_friend)));
		} else if (details.amount == 0) {
			mListItemHolder.addItem(new MenuItem(3, fragment.getString(R.string.accept_friend)));
			mListItemHolder.addItem(new MenuItem(1, fragment.getString(R.string.abort_friend)));
		} else {
			mListItemHolder.addItem(new MenuItem(1, fragment.getString(R.string.cancel_send_friend)));
		}
		// The clicked view must be an ImageView; its icon switches to sub_icon here, and
		// MenuIconCallback switches it back when the menu is dismissed.
		final ImageView img2 = (ImageView) view;
		img2.setImageResource(R.drawable.sub_icon);
		mListItemHolder.setOnDismissListener(new MenuIconCallback(this, img2));
		mListItemHolder.setListener(fragment);
		mListItemHolder.setData(details);
		mListItemHolder.show(view);
	}

	@Override
	public final void onPlayClick(CardDetails details) {
		CommandSender.takePacket().sendDetailed(details.type, details.subId, details.subtype,
				details.quantity, details.sourceCode, -1, null, true);
	}
	
}
