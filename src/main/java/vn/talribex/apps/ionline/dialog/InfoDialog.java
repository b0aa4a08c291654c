/*
 * Shows a fixed notice with only an OK button, and OK just closes it.
 */
package vn.talribex.apps.ionline.dialog;

import android.view.View;
import android.widget.TextView;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import vn.talribex.apps.ionline.widget.ClickAnimUtil;

/**
 * Tells the player, back on the home screen, that the session was closed from the server side.
 */
public final class InfoDialog extends BaseDialog2 implements View.OnClickListener {

    public InfoDialog(PopupHost host) {
        super(host);
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.title_dialog_confirm;
    }

    @Override
    public final void setupContent() {
        ((TextView) findViewById(R.id.txt_item_title)).setText(R.string.notify_label);
        ((TextView) findViewById(R.id.dialog_title)).setText(R.string.info_forced_out);
        // The cancel button is hidden, so the popup has one button.
        findViewById(R.id.cancel_button).setVisibility(View.GONE);
        ClickAnimUtil.setClickListener(findViewById(R.id.ok_button), this);
    }

    @Override
    public final void onClick(View v) {
        dismiss();
    }
}
