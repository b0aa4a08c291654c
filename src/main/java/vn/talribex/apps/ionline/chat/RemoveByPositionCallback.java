/*
 * Confirm-dialog callback that sends the stored position through CommandSender.sendStatus when the
 * action fires; the dialog argument is unused and the owner is only held.
 */
package vn.talribex.apps.ionline.chat;

import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.dialog.BaseDialog;
import vn.talribex.apps.ionline.dialog.PopupCallback;

final class RemoveByPositionCallback implements PopupCallback {
	final EndlessListFragment3 owner;
	private final int position;

	RemoveByPositionCallback(EndlessListFragment3 owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final void onAction(BaseDialog dialog) {
		CommandSender sender = CommandSender.takePacket();
		int target = position;
		sender.sendStatus(target);
	}
}
