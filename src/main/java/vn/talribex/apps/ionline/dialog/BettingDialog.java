/*
 * Popup that asks for a bet amount: it inflates the betting_input layout, wires the close button
 * to dismissal and wires OK to a listener that sends the typed bet.
 */
package vn.talribex.apps.ionline.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import vn.talribex.apps.ionline.widget.ClickAnimUtil;

public final class BettingDialog extends BaseDialog3 {
	public BettingDialog(final PopupHost host) {
        super(host);
    }

    @Override
	public final void bindViews(final View root) {
		EditText bettingInput = (EditText) root.findViewById(R.id.txt_betting);
		Button closeButton = (Button) root.findViewById(R.id.btn_close);
		Button okButton = (Button) root.findViewById(R.id.btn_ok);

		ClickAnimUtil.setClickListener(closeButton, new BettingCloseListener(this));
		// The OK listener gets the EditText itself, so it reads the text at click time rather than
		// at bind time.
		ClickAnimUtil.setClickListener(okButton, new BettingSubmitListener(this, bettingInput));
    }

	@Override
	public final int getLayoutId() {
        return R.layout.betting_input;
    }
}
