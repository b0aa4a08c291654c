/*
 * Confirm callback for the dialog opened by ListBoardActivity.onValueChanged. It clears
 * AppState.musicOn, so later table choices join without the invite prompt. It then joins the board
 * described by the ConfirmParams and closes the dialog, ignoring an IllegalArgumentException from
 * dismiss.
 */
package vn.talribex.apps.ionline.game;

import vn.talribex.apps.ionline.model.ConfirmParams;
import vn.talribex.apps.ionline.registry.AppState;
import vn.talribex.apps.ionline.dialog.BaseDialog;
import vn.talribex.apps.ionline.dialog.PopupCallback;

final class DialogConfirmListener implements PopupCallback{

	final ListBoardActivity activity;
	private final Object object;
	
	DialogConfirmListener(ListBoardActivity activity, Object object) {
		this.activity = activity;
		this.object = object;
	}

	@Override
	public void onAction(BaseDialog popupDialog) {
        AppState.musicOn = false;
		ConfirmParams p = (ConfirmParams)object;
		activity.joinBoard(p.value1, p.value2, p.value3, p.value4, p.value5);
		try {
			popupDialog.dismiss();
		}catch(IllegalArgumentException e){}
	}
}
