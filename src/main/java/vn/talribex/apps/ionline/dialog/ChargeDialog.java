/*
 * Dialog for entering a card's serial and code. It shows the title of the ChargeItem it was built
 * with and wires the charge and abort buttons to their listeners.
 */
package vn.talribex.apps.ionline.dialog;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import vn.talribex.apps.ionline.model.ChargeItem;
import vn.talribex.apps.ionline.widget.ClickAnimUtil;

public final class ChargeDialog
extends BaseDialog2 {
    /**
     * Package-private so ChargeClickListener can read its channel string.
     */
    ChargeItem chargeInfo;

    public ChargeDialog(PopupHost baseActivity, ChargeItem chargeItem) {
        super(baseActivity);
        this.chargeInfo = chargeItem;
    }

    // A card channel has the form "card:<provider>".
    static boolean isCardChannel(String[] parts) {
        // Requires exactly two parts, so "card:x:y" and a bare "card" both fail; parts[0] from
        // String.split is never null.
        return parts != null && parts.length == 2 && parts[0].equals("card");
    }

    @Override
    public final void setupContent() {
        TextView textView = (TextView)this.findViewById(R.id.txt_title);
        textView.setText(this.chargeInfo.getTitle());
        EditText editText = (EditText)this.findViewById(R.id.serial_edit_id);
        EditText editText2 = (EditText)this.findViewById(R.id.code_edit_id);
        Button button = (Button)this.findViewById(R.id.charge_button);
        ClickAnimUtil.setClickListener(button, new ChargeClickListener(this, editText, editText2));
        Button button2 = (Button)this.findViewById(R.id.abort_button);
        ClickAnimUtil.setClickListener(button2, new AbortClickListener(this));
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.charge_dialog_layout;
    }
}
