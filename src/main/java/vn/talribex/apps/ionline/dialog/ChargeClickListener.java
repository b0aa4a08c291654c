/*
 * Handles the charge button by reading the dialog's channel string. For a card channel it sends
 * the provider, serial and code typed by the user as one map and then dismisses; for any other
 * channel it only closes the dialog. Empty fields show a validation toast and keep the dialog
 * open.
 */
package vn.talribex.apps.ionline.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.HashMap;
import java.util.Map;

import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.ActivityHost.AttrTable;
import vn.talribex.apps.ionline.ActivityHost.ExtTable;

final class ChargeClickListener
implements View.OnClickListener {
    final ChargeDialog dialog;
    private final EditText serialEdit;
    private final EditText codeEdit;

    ChargeClickListener(ChargeDialog chargeDialog, EditText editText, EditText editText2) {
        this.dialog = chargeDialog;
        this.serialEdit = editText;
        this.codeEdit = editText2;
    }

    @Override
    public final void onClick(View view) {
        try {
            // "card:X" yields ["card", "X"]; for "card:" the trailing empty part is dropped, which
            // leaves one part, so the dialog is simply closed.
            String[] parts = this.dialog.chargeInfo.getChannel().split(":");
            if (!ChargeDialog.isCardChannel(parts)) {
                this.dialog.dismiss();
            } else {
                String provider = parts[1];
                String serial = this.serialEdit.getText().toString();
                String code = this.codeEdit.getText().toString();
                // Both fields are required; text made only of spaces counts as filled because it
                // is not trimmed.
                if (!TextUtils.isEmpty(serial) && !TextUtils.isEmpty(code)) {
                    CommandSender commandSender = CommandSender.takePacket();
                    Map<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put(AttrTable.getInstance().getName(22), ExtTable.getInstance().nameAt(71));
                    hashMap.put(AttrTable.getInstance().getName(106), provider);
                    hashMap.put(AttrTable.getInstance().getName(107), serial);
                    hashMap.put(AttrTable.getInstance().getName(108), code);
                    commandSender.sendMap(hashMap, false);
                    // The dialog is dismissed only after the map is sent; a null channel or any
                    // other exception leaves it open.
                    ConnectionManager.getInstance().show(true);
                    this.dialog.dismiss();
                } else {
                    this.dialog.showToast(this.dialog.getString3(R.string.validate_error_charging));
                }
            }
        }
        catch (Exception e) {
            // errors are ignored and the dialog stays as it is
        }
    }
}
