/*
 * Confirm-dialog callback that ItemActionListener creates for non-visible items: on action it
 * sends the item's level through CommandSender.sendStatus, the same call RemoveByPositionCallback
 * makes with a position.
 */
package vn.talribex.apps.ionline.chat;

import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.dialog.BaseDialog;
import vn.talribex.apps.ionline.dialog.PopupCallback;
import vn.talribex.apps.ionline.model.OrderInfo;

final class RemoveFriendCallback2 implements PopupCallback {
	final ItemActionListener itemAction;
	private final OrderInfo friend;

	RemoveFriendCallback2(ItemActionListener itemAction, OrderInfo friend) {
		this.itemAction = itemAction;
		this.friend = friend;
	}

	@Override
	public final void onAction(BaseDialog dialog) {
		CommandSender.takePacket().sendStatus(friend.level);
	}
}
