/*
 * Handles a reply from the order-info popup by building a fresh ActionDialog on the given host,
 * configuring it with the action id, type and name, and showing it.
 */
package vn.talribex.apps.ionline.game;

import vn.talribex.apps.ionline.dialog.ActionDialog;
import vn.talribex.apps.ionline.dialog.DialogListener;
import vn.talribex.apps.ionline.dialog.PopupHost;

final class MailDialogListener implements DialogListener{
	final MailTabsFragment parent;

	MailDialogListener(MailTabsFragment p){
		this.parent=p;
	}

	@Override
	public void onReply(PopupHost host, int actionId, String tp,
			String actionName) {
		// Kept on the parent so FriendSelectListener can fill in the target name while this dialog
		// shows.
		parent.actionDialog=new ActionDialog(host);
		parent.actionDialog.configure(true, actionId,"", tp, actionName);
		parent.actionDialog.show();


	}
}
