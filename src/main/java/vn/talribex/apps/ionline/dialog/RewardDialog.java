package vn.talribex.apps.ionline.dialog;

import android.view.View;
import android.widget.TextView;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import vn.talribex.apps.ionline.widget.ClickAnimUtil;

/**
 * Asked before entering a reward-mode table: OK hands over to the callback, which enters; cancel
 * stays out.
 */
public final class RewardDialog extends BaseDialog2 implements View.OnClickListener {
    private AlertCallback callback;

    public RewardDialog(PopupHost host) {
        super(host);
    }

    public final void open(AlertCallback callback) {
        this.callback = callback;
        show();
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.no_title_dialog_confirm;
    }

    @Override
    public final void setupContent() {
        ((TextView) findViewById(R.id.dialog_title)).setText(R.string.reward_table_notice);
        ClickAnimUtil.setClickListener(findViewById(R.id.ok_button), this);
        ClickAnimUtil.setClickListener(findViewById(R.id.cancel_button), this);
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.ok_button && this.callback != null) {
            // The callback dismisses the dialog itself; the pressed button goes along as data.
            this.callback.onAction(this, v);
        } else {
            dismiss();
        }
    }
}
