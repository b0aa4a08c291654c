package vn.talribex.apps.ionline.chat;

import android.view.View;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import vn.talribex.apps.ionline.adapter.VictoryListener;
import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.model.CardDetails;
import vn.talribex.apps.ionline.ui.popup.menu.ListItemHolder;
import vn.talribex.apps.ionline.ui.popup.menu.MenuItem;

/**
 * Row controls of the ranking list: the row button opens the player menu, whose actions
 * EndlessListFragment2.onItemAction runs; play-with joins the player's table.
 */
final class BoardOptionsListener implements VictoryListener {
	final EndlessListFragment2 owner;

	BoardOptionsListener(EndlessListFragment2 owner) {
		this.owner = owner;
	}

	@Override
	public final void onAreaClick(View view, CardDetails item) {
		// Join only while the player sits at a table; removal only for a friend.
		ListItemHolder menu = new ListItemHolder(owner.getActivity(), 2);
		if (item.hasType()) {
			menu.addItem(new MenuItem(2, owner.getString(R.string.join_board)));
		}
		menu.addItem(new MenuItem(0, owner.getString(R.string.view_info)));
		if (item.amount == 1) {
			menu.addItem(new MenuItem(1, owner.getString(R.string.denied_friend)));
		}
		menu.setListener(owner);
		menu.setData(item);
		menu.show(view);
	}

	@Override
	public final void onPlayWith(CardDetails item) {
		CommandSender.takePacket().sendDetailed(item.type, item.subId, item.subtype, item.quantity, item.sourceCode, -1,
				null, true);
	}
}
