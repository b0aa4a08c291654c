/*
 * Shows a tutorial anchor dialog for the view item in each message, only while the tutorial is on
 * and the item's view is visible. The owner becomes the dialog's listener, and once shown the
 * pending anchor is cleared. A null item, hidden view or disabled tutorial leaves everything
 * unchanged; exceptions are dropped.
 */
package vn.talribex.apps.ionline.base;

import android.os.Message;
import android.view.View;

import vn.talribex.apps.ionline.handler.WeakHandler;
import vn.talribex.apps.ionline.model.ViewItem;
import vn.talribex.apps.ionline.dialog.TutorialAnchorDialog;

final class PopupHandler extends WeakHandler {

    final GameBaseActivity owner;

    PopupHandler(GameBaseActivity context, GameBaseActivity owner) {
        super(owner);
        this.owner = context;
    }

    @Override
    protected final void dispatchMessage(Object owner, Message msg) {
        try {
            if (this.owner.tutorialEnabled) {
                ViewItem viewItem = (ViewItem) msg.obj;
                if (viewItem != null && viewItem.view.getVisibility() == View.VISIBLE) {
                    this.owner.anchorDialog = new TutorialAnchorDialog(this.owner, viewItem);
                    this.owner.anchorDialog.setListener(this.owner);
                    this.owner.anchorDialog.showTutorial();
                    GameBaseActivity.clearAnchorPending(this.owner);
                }
            }
        } catch (Exception e) {
        }
    }

}
