package vn.talribex.apps.ionline.layout;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import vn.talribex.apps.ionline.ui.OpenCloseListener;
import vn.talribex.apps.ionline.widget.FontView;
import vn.talribex.apps.ionline.widget.SeatController;

/**
 * Top layer of the table: floating amounts and labels over the seats, chips moving between
 * seats, each seat's result and the pointer at a menu item. Its views are placed by margins from
 * its top-left corner, which is the window's.
 */
public class OnTopLayout extends BaseLayout {
	/**
	 * Running slide-ups per seat code, which decide how high the next text rises.
	 */
	final SparseArray<Vector<Animation>> floatingAnimations = new SparseArray<Vector<Animation>>();
	final List<View> movingViewPool = new ArrayList<View>();
	final List<View> recycledViews = new ArrayList<View>();
	private final List<FontView> floatingLabels = new ArrayList<FontView>();
	private final SparseArray<FontView> results = new SparseArray<FontView>();
	private ImageView pointer;

	public OnTopLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void addAtOrigin(View view) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		addView(view, params);
	}

	/**
	 * A window position in this layer's coordinates.
	 */
	private Point toLocal(int x, int y) {
		int[] location = new int[2];
		getLocationInWindow(location);
		return new Point(x - location[0], y - location[1]);
	}

	/**
	 * The seat's avatar centre, or the middle of the table for no seat.
	 */
	final Point getSeatPoint(SeatController seat) {
		if (seat == null) {
			return new Point(getWidth() / 2, getHeight() / 2);
		}
		Point center = seat.sit.getAvatarCenter();
		return toLocal(center.x, center.y);
	}

	final FontView getFloatingLabel(byte style) {
		FontView label = null;
		for (FontView view : floatingLabels) {
			if (view.getVisibility() != View.VISIBLE) {
				label = view;
				break;
			}
		}
		if (label == null) {
			label = new FontView(getContext());
			floatingLabels.add(label);
			addAtOrigin(label);
		}
		label.setStyle(style);
		label.setVisibility(View.VISIBLE);
		label.bringToFront();
		return label;
	}

	final View getMovingView() {
		View view;
		if (!movingViewPool.isEmpty()) {
			view = movingViewPool.remove(0);
		} else {
			ImageView chip = new ImageView(getContext());
			chip.setImageResource(R.drawable.gold_small);
			addAtOrigin(chip);
			view = chip;
		}
		view.setVisibility(View.VISIBLE);
		view.bringToFront();
		return view;
	}

	final void showSeatMessage(SeatController seat, String message) {
		if (!TextUtils.isEmpty(message)) {
			post(new FloatingTextRunnable(this, seat, message, false));
		}
	}

	/**
	 * Chips reached the seat: its money is shown again.
	 */
	final void updateMessage2(SeatController seat) {
		if (seat != null) {
			seat.refreshBalance();
		}
	}

	public final void showFloatingText(SeatController seat, String text, boolean isLabel) {
		post(new FloatingTextRunnable(this, seat, text, isLabel));
	}

	/**
	 * A chip flies from one seat to the other; a null seat is the middle of the table. Without
	 * showText no amounts float.
	 */
	public final void showMoneyTransfer(SeatController from, SeatController to, String data, String title,
			boolean showText) {
		post(new MoveChipsRunnable(this, from, to, showText ? data : null, showText ? title : null));
	}

	/**
	 * Shows the text over the seat in the glyph set of the result: 1 win, 2 big win, 3 lose.
	 */
	public final void showResult(SeatController seat, String text, int color) {
		if (seat == null) {
			return;
		}
		FontView view = results.get(seat.sitInfo.getCode());
		if (view == null) {
			view = recycledViews.isEmpty() ? new FontView(getContext()) : (FontView) recycledViews.remove(0);
			if (view.getParent() == null) {
				addAtOrigin(view);
			}
			results.put(seat.sitInfo.getCode(), view);
		}
		view.clearAnimation();
		view.setStyle((byte) color);
		view.setText(text);
		Point point = getSeatPoint(seat);
		view.setPosition(point.x - view.getTextWidth() / 2, point.y - view.getTextHeight() / 2);
		view.setVisibility(View.VISIBLE);
		view.bringToFront();
	}

	private void hideResult(int index) {
		FontView view = results.valueAt(index);
		Animation fade = new AlphaAnimation(1f, 0f);
		fade.setDuration(300);
		fade.setAnimationListener(new RecycleViewListener(this, view));
		view.startAnimation(fade);
	}

	/**
	 * Fades out every seat's result.
	 */
	public final void hideAll() {
		for (int i = 0; i < results.size(); i++) {
			hideResult(i);
		}
		results.clear();
	}

	public final void removeSeat(SeatController seat) {
		int index = results.indexOfKey(seat.sitInfo.getCode());
		if (index >= 0) {
			hideResult(index);
			results.removeAt(index);
		}
		floatingAnimations.remove(seat.sitInfo.getCode());
	}

	/**
	 * Bounces the pointer over a window position; the listener hears when it starts and ends.
	 */
	public final void showPointer(int[] position, final OpenCloseListener listener) {
		if (pointer == null) {
			pointer = new ImageView(getContext());
			pointer.setImageResource(R.drawable.anchor_top_left);
			addAtOrigin(pointer);
		}
		Point point = toLocal(position[0], position[1]);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pointer.getLayoutParams();
		params.leftMargin = point.x;
		params.topMargin = point.y;
		pointer.setLayoutParams(params);
		pointer.setVisibility(View.VISIBLE);
		pointer.bringToFront();
		Animation bounce = new TranslateAnimation(0, 0, 0, getDimen(R.dimen.layx7));
		bounce.setDuration(300);
		bounce.setRepeatCount(3);
		bounce.setRepeatMode(Animation.REVERSE);
		bounce.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				listener.onOpen();
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				pointer.setVisibility(View.INVISIBLE);
				listener.onClose();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		pointer.startAnimation(bounce);
	}

	/**
	 * Clears the results, the floating texts and the pointer for a new round.
	 */
	public final void reset() {
		hideAll();
		floatingAnimations.clear();
		for (FontView label : floatingLabels) {
			label.clearAnimation();
			label.setVisibility(View.GONE);
		}
		if (pointer != null) {
			pointer.clearAnimation();
			pointer.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
	}
}
