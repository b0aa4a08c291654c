/*
 * Handles taps on FriendListFragment rows by the friend's amount: 2 offers to abort a sent invite,
 * 0 offers to accept or reject an incoming request, and any other value hands the friend to the
 * selection listener.
 */
package vn.talribex.apps.ionline.chat;

import android.view.View;
import android.widget.AdapterView;

import ivegas.taltenor2015.vegasok1.bai1202.R;
import vn.talribex.apps.ionline.dialog.DialogFactory;
import vn.talribex.apps.ionline.model.CardDetails;

final class FriendListItemClickListener implements AdapterView.OnItemClickListener {
	final FriendListFragment owner;

	FriendListItemClickListener(FriendListFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Any exception, including one from an out-of-range position, is swallowed, so a bad tap
		// does nothing.
		try {
			CardDetails friend = owner.friends.get(position);
			if (friend.amount == 2) {
				// The abort dialog has only a positive callback; its second button gets null, so
				// choosing it sends nothing.
				DialogFactory.showTitleConfirm(owner.getString(R.string.notify_label), String.format(owner.getResources().getString(R.string.qst_abort_invite), friend.title), new AbortInviteCallback(this, friend), null, owner.getString(R.string.cancel_send_friend), owner.getString(R.string.dimiss), owner.dialogCallback);
			} else if (friend.amount == 0) {
				DialogFactory.showTitleConfirm(owner.getString(R.string.notify_label), String.format(owner.getResources().getString(R.string.qst_accept_friend), friend.title), new AcceptFriendCallback(this, friend), new RejectFriendCallback(this, friend), owner.getString(R.string.str_ok), owner.getString(R.string.abort_friend), owner.dialogCallback);
			} else if (owner.selectionListener != null) {
				owner.selectionListener.addFriend(friend);
			}
		} catch (Exception e) {
		}

	}
}
