package vn.talribex.apps.ionline.chat;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import vn.talribex.apps.ionline.handler.card.TypedValue;

/**
 * The exchange-rate tab of the charging dialog: shows the help page (a String in a command of type
 * -1).
 */
public final class ChargingExchangeFragment extends BaseFragment {
	private TextView helpText;

	@Override
	public int getLayoutId() {
		return R.layout.charge_exchange;
	}

	@Override
	public void initViews(View view) {
		helpText = (TextView) view.findViewById(R.id.charge_help_text);
	}

	@Override
	public void onCommand(TypedValue value) {
		if (value.data instanceof String) {
			this.showProgress = false;
			helpText.setText(Html.fromHtml((String) value.data));
		}
	}
}
