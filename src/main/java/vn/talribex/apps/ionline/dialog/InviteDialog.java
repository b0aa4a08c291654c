/*
 * Shows the message from the ConfirmParams it was built with. OK closes the popup and passes those
 * same params to the listener, while cancel only closes.
 */
package vn.talribex.apps.ionline.dialog;

import android.view.View;
import android.widget.TextView;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import vn.talribex.apps.ionline.listener.ValueListener;
import vn.talribex.apps.ionline.model.ConfirmParams;
import vn.talribex.apps.ionline.widget.ClickAnimUtil;

/**
 * Shows the room's notice before a join. OK hands the params to the listener, which joins; cancel
 * only closes.
 */
public final class InviteDialog extends BaseDialog2 implements View.OnClickListener {
    private final ConfirmParams params;
    /**
     * This may stay null, in which case OK only closes.
     */
    private ValueListener listener;

    public InviteDialog(ConfirmParams params, PopupHost host) {
        super(host);
        this.params = params;
    }

    public final void setListener(ValueListener listener) {
        this.listener = listener;
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.no_title_dialog_confirm;
    }

    @Override
    public final void setupContent() {
        ((TextView) findViewById(R.id.dialog_title)).setText(params.message);
        ClickAnimUtil.setClickListener(findViewById(R.id.ok_button), this);
        ClickAnimUtil.setClickListener(findViewById(R.id.cancel_button), this);
    }

    @Override
    public final void onClick(View v) {
        // The popup is closed before the listener runs, so whatever the listener opens is not
        // covered by it.
        dismiss();
        if (v.getId() == R.id.ok_button && listener != null) {
            listener.onValueChanged(params);
        }
    }
}
