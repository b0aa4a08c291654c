/*
 * Popup callback that, when the dialog's action fires, sends the stored code and token through
 * CommandSender. It then drops that token from the screen and refreshes the bottom menu.
 */
package vn.talribex.apps.ionline.base;

import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.dialog.BaseDialog;
import vn.talribex.apps.ionline.dialog.PopupCallback;

final class CardSelectListener implements PopupCallback {
    final BaseScreen screen;
    private final int code;
    private final String token;

    CardSelectListener(BaseScreen baseScreen, int i, String str) {
        this.screen = baseScreen;
        this.code = i;
        this.token = str;
    }

    @Override
    public final void onAction(BaseDialog baseDialog) {
        CommandSender.takePacket().sendNamed(this.code, this.token);
        this.screen.removeTokenByValue(this.token);
        // bottomMenu may be null; then only the menu refresh is skipped, since the packet was
        // already sent and the token removed.
        if (this.screen.bottomMenu != null) {
            this.screen.bottomMenu.hideUnusedItems();
        }
    }
}
