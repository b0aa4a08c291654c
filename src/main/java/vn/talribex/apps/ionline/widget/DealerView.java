package vn.talribex.apps.ionline.widget;

import android.graphics.Point;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import vn.talribex.apps.ionline.support.ParseUtils;

/**
 * The pot in the middle of the table: an icon (the header) and the amount (the body). Cards are
 * dealt from it and chips fly to and from it.
 */
public final class DealerView {
	private final View header;
	private final View body;
	/**
	 * A solo table, whose cards are dealt from fixed places.
	 */
	private final boolean fixed;
	private final String suffix;
	private long amount = 0;

	public DealerView(View header, View body, boolean fixed) {
		this.header = header;
		this.body = body;
		this.fixed = fixed;
		this.suffix = header.getResources().getString(R.string.money_point);
		resetAmount();
	}

	public final long getAmount() {
		return amount;
	}

	/**
	 * With show the pot is also made visible; a zero amount hides it.
	 */
	public final void setAmount(long amount, boolean show) {
		this.amount = amount;
		if (body instanceof TextView) {
			((TextView) body).setText(ParseUtils.formatAmount(amount, suffix));
		}
		if (amount == 0) {
			resetAmount();
		} else if (show || header.getVisibility() == View.VISIBLE) {
			header.setVisibility(View.VISIBLE);
			body.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows the amount with a short pulse of the icon.
	 */
	public final void animateAmount(long amount, boolean show) {
		setAmount(amount, show);
		Animation pulse = new ScaleAnimation(1f, 1.4f, 1f, 1.4f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		pulse.setDuration(250);
		pulse.setRepeatCount(1);
		pulse.setRepeatMode(Animation.REVERSE);
		header.startAnimation(pulse);
	}

	/**
	 * Shows the amount once the chips have landed; an empty pot is hidden.
	 */
	public final void resetAmount() {
		int shown = amount == 0 ? View.INVISIBLE : View.VISIBLE;
		header.setVisibility(shown);
		body.setVisibility(shown);
	}

	/**
	 * The icon's top-left corner in the table's coordinates, where chips land.
	 */
	public final Point getPosition() {
		return new Point(header.getLeft(), header.getTop());
	}

	/**
	 * The icon's centre, where dealt cards start.
	 */
	public final Point getDealPosition() {
		return new Point(header.getLeft() + header.getWidth() / 2, header.getTop() + header.getHeight() / 2);
	}

	public final void setWinner(boolean winner) {
		header.setSelected(winner);
		body.setSelected(winner);
	}

	public final void showWinner() {
		setWinner(true);
	}

	public final void hideWinner() {
		setWinner(false);
	}
}
