package vn.talribex.apps.ionline.layout;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import vn.talribex.apps.ionline.widget.DealerView;
import vn.talribex.apps.ionline.widget.MoneyPointWidget;
import vn.talribex.apps.ionline.widget.SeatController;

/**
 * The betting table's chip layer: each seat's bet (a chip icon, a stack of coins and the amount)
 * sits between the seat and the pot.
 */
public class ChipLayer extends BaseLayout {
	private static final int COINS = 3;
	private final SparseArray<SeatController> seats = new SparseArray<SeatController>();
	private DealerView dealer;
	private boolean fixed;

	public ChipLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private ImageView addChip(int drawable) {
		ImageView view = new ImageView(getContext());
		view.setImageResource(drawable);
		addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));
		return view;
	}

	/**
	 * Builds the seat's bet views and gives them to the seat as its panel.
	 */
	public final void addSeat(SeatController seat) {
		TextView label = new TextView(getContext());
		label.setTextColor(0xFFFFCC00);
		label.setTextSize(10);
		addView(label, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));
		ImageView icon = addChip(R.drawable.gold_small);
		ImageView[] coins = new ImageView[COINS];
		for (int i = 0; i < COINS; i++) {
			coins[i] = addChip(R.drawable.gold_small);
		}
		seat.sitPanel = new MoneyPointWidget(label, icon, coins);
		seats.put(seat.sitInfo.getCode(), seat);
		post(new PanelPlacer(this, seat));
	}

	/**
	 * Moves the seat's bet a third of the way from its avatar towards the middle of the table;
	 * again once the seat has been laid out.
	 */
	public final void updateSeat(SeatController seat) {
		MoneyPointWidget panel = seat.sitPanel;
		if (panel == null) {
			return;
		}
		int[] location = new int[2];
		getLocationInWindow(location);
		Point center = seat.sit.getAvatarCenter();
		int x = center.x - location[0];
		int y = center.y - location[1];
		x += (getWidth() / 2 - x) / 3;
		y += (getHeight() / 2 - y) / 3;
		Point at = panel.getPosition();
		panel.moveBy(x - at.x, y - at.y);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) panel.label.getLayoutParams();
		params.leftMargin = x;
		params.topMargin = y + getDimen(R.dimen.layy20);
		panel.label.setLayoutParams(params);
	}

	public final void setDealer(DealerView dealer, boolean fixed) {
		this.dealer = dealer;
		this.fixed = fixed;
	}

	public final void removeSeat(SeatController seat) {
		if (seat.sitPanel != null) {
			seat.sitPanel.reset();
		}
	}

	public final void clearChips() {
		for (int i = 0; i < seats.size(); i++) {
			MoneyPointWidget panel = seats.valueAt(i).sitPanel;
			if (panel != null) {
				panel.reset();
			}
		}
	}

	@Override
	public void onClick(View v) {
	}
}
