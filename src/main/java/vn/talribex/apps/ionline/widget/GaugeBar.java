package vn.talribex.apps.ionline.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import vn.talribex.apps.ionline.dialog.model.Response;
import vn.talribex.apps.ionline.model.PriceList;

/**
 * The raise panel: a vertical slider over the amounts the server offers (each a code with its
 * label), kept between the two bets it gives. The chosen amount's label is shown above.
 */
public class GaugeBar extends LinearLayout implements VerticalSeekBarListener {
	private final android.widget.TextView label;
	private final VerticalSeekBar seekBar;
	private List<Response> amounts;
	private long low;
	private long high;

	public GaugeBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		label = new android.widget.TextView(context);
		label.setTextColor(0xFFFFFFFF);
		label.setGravity(Gravity.CENTER);
		addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		seekBar = new VerticalSeekBar(context);
		seekBar.setListener(this);
		addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
	}

	/**
	 * The offered amounts, kept between the two bets when the second is not below the first.
	 */
	public final void setValues(long bet1, long bet2, PriceList prices) {
		this.low = bet1;
		this.high = bet2;
		this.amounts = prices.items;
		seekBar.setMax(Math.max(0, amounts.size() - 1));
		seekBar.setProgress(0);
		onProgressChanged(seekBar, 0, false);
	}

	public final boolean isShowing() {
		return getVisibility() == View.VISIBLE;
	}

	public final long getValue() {
		if (amounts == null || amounts.isEmpty()) {
			return low;
		}
		long value = amounts.get(Math.min(seekBar.getProgress(), amounts.size() - 1)).code;
		return high >= low ? Math.max(low, Math.min(value, high)) : value;
	}

	@Override
	public void onStartTrackingTouch(VerticalSeekBar bar) {
	}

	@Override
	public void onProgressChanged(VerticalSeekBar bar, int progress, boolean fromUser) {
		if (amounts != null && !amounts.isEmpty()) {
			label.setText(amounts.get(Math.min(progress, amounts.size() - 1)).message);
		}
	}

	@Override
	public void onStopTrackingTouch(VerticalSeekBar bar) {
	}
}
