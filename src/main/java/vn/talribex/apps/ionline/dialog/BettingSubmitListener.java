/*
 * Handles OK on the betting dialog: it checks the typed amount, sends it to the server as a
 * command packet and then closes the dialog.
 */
package vn.talribex.apps.ionline.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.command.Packet;
import vn.talribex.apps.ionline.ActivityHost.ExtTable;
import vn.talribex.apps.ionline.support.ParseUtils;

final class BettingSubmitListener implements View.OnClickListener {
    final BettingDialog dialog;
    private final EditText input;

    BettingSubmitListener(BettingDialog dialog, EditText input) {
        this.dialog = dialog;
        this.input = input;
    }
    
    @Override
    public final void onClick(View v) {
        String betStr = this.input.getText().toString();
        // Empty or non-digit text such as "12a" returns here, which leaves the dialog open with
        // nothing sent.
        if (TextUtils.isEmpty(betStr) || !TextUtils.isDigitsOnly(betStr)) {
            return;
        }

        CommandSender sender = CommandSender.takePacket();
        // For input "500", the template's {0} receives ExtTable entry 39 and {1} receives "500",
        // giving one cmd element carrying that bet.
        String content = ParseUtils.format("<cmd name=\"{0}\" bet=\"{1}\" />", //NON-NLS
                new String[]{ExtTable.getInstance().nameAt(39), betStr});
        Packet pkg = new Packet((byte) 0, content.getBytes(), true);
        sender.send(pkg);
        // call dismiss when finish.
        this.dialog.dismiss();
    }
}
