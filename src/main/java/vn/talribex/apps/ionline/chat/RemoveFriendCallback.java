/*
 * Popup action for a FriendListFragment: when the dialog's action fires, it takes a packet and
 * sends a search with the stored card's title, the same call RejectFriendCallback makes.
 */
package vn.talribex.apps.ionline.chat;

import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.model.CardDetails;
import vn.talribex.apps.ionline.dialog.BaseDialog;
import vn.talribex.apps.ionline.dialog.PopupCallback;

final class RemoveFriendCallback implements PopupCallback {
	private final CardDetails details;
	final FriendListFragment owner;

	RemoveFriendCallback(FriendListFragment owner, CardDetails details) {
		super();
		this.details = details;
		this.owner = owner;
	}

	@Override
	public final void onAction(BaseDialog dialog) {
		CommandSender.takePacket().sendSearch(details.title);
	}
}
