package vn.talribex.apps.ionline.game;

import vn.talribex.apps.ionline.model.ConfirmParams;
import vn.talribex.apps.ionline.registry.AppState;
import vn.talribex.apps.ionline.dialog.BaseDialog;
import vn.talribex.apps.ionline.dialog.PopupCallback;

/**
 * Confirm action of the repeat-rules dialog. object must be a ConfirmParams.
 */
final class DialogConfirmListener implements PopupCallback{

	final ListBoardActivity activity;
	private final Object object;
	
	DialogConfirmListener(ListBoardActivity activity, Object object) {
		this.activity = activity;
		this.object = object;
	}

	@Override
	public void onConfirm(BaseDialog popupDialog) {
        // Clearing musicOn makes later board picks join without this dialog.
        AppState.musicOn = false;
		ConfirmParams p = (ConfirmParams)object;
		activity.joinBoard(p.gameType, p.pageIndex, p.roomId, p.boardId, p.selectedTableId);
		try {
			// Dismissed after the join call. An IllegalArgumentException from dismiss is
			// discarded.
			popupDialog.dismiss();
		}catch(IllegalArgumentException e){}
	}
}
