/*
 * Handles an avatar pick for an AvatarDialog. It reports the picked content's link through
 * CommandSender.sendReport, passes the content and the bitmap found under its label to the
 * dialog's listener when one is set, and then always dismisses the dialog.
 */
package vn.talribex.apps.ionline.dialog;

import vn.talribex.apps.ionline.adapter.OnAvatarSelectedListener;
import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.model.ContentInfo;

final class AvatarDialogListener implements OnAvatarSelectedListener {
    final AvatarDialog dialog;

    AvatarDialogListener(AvatarDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onAvatarSelected(ContentInfo content) {
        CommandSender.takePacket().sendReport(content.link);
        if (this.dialog.listener != null) {
            this.dialog.listener.onAvatarSelected(content, this.dialog.bitmaps.get(content.label));
        }
        this.dialog.dismiss();
    }
}
