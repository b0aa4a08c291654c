/*
 * Click handler that sends the text typed in the given input through CommandSender and then clears
 * the input; empty text sends nothing and leaves the field as it is.
 */
package vn.talribex.apps.ionline.chat;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import vn.talribex.apps.ionline.command.CommandSender;

final class SendInputClickListener implements View.OnClickListener {
    private final EditText input;

    final AddFriendFragment host;

    SendInputClickListener(AddFriendFragment host, EditText input) {
        this.host = host;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        String message = input.getText().toString();
        if (!TextUtils.isEmpty(message)) {
            CommandSender.takePacket().showMessage(message);
            // Clearing only after a successful send means a repeated click on the now-empty field
            // does nothing.
            input.getText().clear();
        }
    }
}
