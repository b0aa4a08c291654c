/*
 * Dismisses the dialog a callback was attached to and, when the constructor flag is set, finishes
 * the owning activity. An IllegalArgumentException from dismissing is ignored, so the finish still
 * happens.
 */
package vn.talribex.apps.ionline.game;

import vn.talribex.apps.ionline.dialog.BaseDialog;
import vn.talribex.apps.ionline.dialog.PopupCallback;

final class DismissHandler implements PopupCallback {
    final HomeActivity2 owner;
    private final boolean finishAfter;

    DismissHandler(HomeActivity2 owner, boolean finishAfter) {
        this.owner = owner;
        this.finishAfter = finishAfter;
    }

    @Override
    public final void onAction(BaseDialog dialog) {
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
        }
        if (finishAfter) {
            owner.finish();
        }
    }
}
