/*
 * Reacts to a profile fragment's result by sending a server request chosen by its request id,
 * using the static ProfileHelper.currentId.
 */
package vn.talribex.apps.ionline.dialog;

import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.chat.BaseFragment;

final class CardResultHandler implements ResultCallback {
    final GameCommandSender sender;

    CardResultHandler(GameCommandSender sender) {
        this.sender = sender;
    }

    @Override
    public final void onResult(BaseFragment fg) {
        // Results from fragments that aren't showing progress are ignored.
        if (!fg.isShowProgress()) {
            return;
        }

        switch (fg.getRequestId()) {
            case 0:
                if (ProfileHelper.currentId != null) {
                    CommandSender.takePacket().sendItemName(ProfileHelper.currentId);
                }
                break;
            case 1:
                CommandSender.takePacket().sendRefresh();
                break;
            // Id 2 sends feedback once and clears currentId, so a repeated id-2 result sends
            // nothing; ids other than 0, 1 and 2 do nothing.
            case 2:
                if (ProfileHelper.currentId != null) {
                    CommandSender.takePacket().sendFeedback(ProfileHelper.currentId);
                    ProfileHelper.currentId = null;
                }
                break;
        }
    }

}
