/*
 * Positions, deals and folds the card views of one seat. addCard appends a card to cards and to
 * the container and, without explicit params, spreads all cards out again from the seat's point in
 * positions. createDealAnimation builds a slide-in from the dealer's deal point plus a rotation
 * from the policy. foldCards runs the fold animation on every card through FoldEndListener, or
 * resets the cards at once. The constructor registers the manager with the seat through
 * setListener, and the policy supplies the angles and spacing.
 */
package vn.talribex.apps.ionline.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import vn.talribex.apps.ionline.ui.VisibilityListener;

import java.util.Vector;

public final class CardLayoutManager {
	public Vector<CardLayout> cards;
	private DealerView screen;
	protected Context context;
	protected ViewGroup container;
	protected SeatController table;
	private CardLayoutPolicy policy;
	private SparseArray<Point> positions;
	private boolean rotate;
	private boolean fixed;

	public CardLayoutManager(final Context context,
			final ViewGroup container, final SeatController table,
			final DealerView screen, final boolean fixed,
			final SparseArray<Point> positions, final CardLayoutPolicy p) {
		this.cards = new Vector<CardLayout>();
		this.rotate = true;
		this.fixed = false;
		this.context = context;
		this.container = container;
		this.table = table;
		this.screen = screen;
		this.fixed = fixed;
		table.setListener(this);
		this.positions = positions;
		this.policy = p;
	}

	private int dimenPx(final int rid) {
		return (int) this.context.getResources().getDimension(rid);
	}

	/**
	 * i indexes cards and t is the slide duration in ms; when t is 0 or less there is no slide,
	 * only the rotation if rotate is on.
	 */
	public final Animation createDealAnimation(final SeatController s,
			final int i, final long t) {
		final boolean rotate = this.rotate;
		final CardLayout cl = this.cards.get(i);
		final AnimationSet as = new AnimationSet(false);
		final ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) cl
				.getLayoutParams();
		if (t > 0L) {
			final Point pos = this.screen.getDealPosition();
			// When fixed, the start point comes from dimension resources; otherwise the card is
			// centred on the deal point, for example pos.x 300 and width 60 give x 270.
			final int x = this.fixed ? this.dimenPx(R.dimen.layx110) : (pos.x
					- p.width / 2);
			final int y = this.fixed ? this.dimenPx(R.dimen.layx236) : (pos.y
					- p.height / 2);
			// Translate deltas are relative to the card's laid-out place. With x 270 and
			// leftMargin 100, the card starts 170 px to the right and slides back to its place.
			final TranslateAnimation t2 = new TranslateAnimation(x
					- p.leftMargin, 0.0f, y - p.topMargin, 0.0f);
			t2.setDuration(t);
			as.addAnimation(t2);
		}
		if (rotate) {
			final float angle = this.policy.getAngle(s, i);
			// The angle is stored on the card, and the zero-duration rotation applies it at once
			// as part of the set.
			cl.setCardRotation(angle);
			final RotateAnimation r2 = this.policy.createRotation(angle);
			as.addAnimation(r2);
			r2.setDuration(0L);
		}
		// Fill-after keeps the final transform, including the rotation, once the set ends; without
		// it the card would snap back upright.
		as.setFillAfter(true);
		return as;
	}

	/**
	 * An empty cards vector does nothing, not even onRefresh or onHide. A null vl resets every
	 * card at once, with no animation.
	 */
	public final void foldCards(final VisibilityListener vl) {
		final Vector<CardLayout> rm = this.cards;
		final int size = rm.size();
		int i = 0;
		for (final CardLayout cl : rm) {
			++i;
			final boolean isFirst = i == 1;
			final boolean isLast = i == size;
			if (vl != null) {
				final Animation anim = cl.getAnimation();
				if (anim != null) {
					// Any running animation, such as a deal, is stopped and rewound before the
					// fold replaces it.
					anim.cancel();
					anim.reset();
				}
				final Animation a = AnimationUtils.loadAnimation(this.context,
						R.anim.fold_card);
				// onRefresh is called once, before the first card's fold starts.
				if (isFirst) {
					vl.onRefresh();
				}
				// Only the listener for the last card gets isLast true, so onHide is reported when
				// that card's fold ends.
				a.setAnimationListener((Animation.AnimationListener) new FoldEndListener(
						this, cl, isLast, vl));
				cl.startAnimation(a);
			} else {
				cl.reset();
			}
		}
	}

	public final void addCard(final CardLayout cl, final int w, final int h,
			final RelativeLayout.LayoutParams ps) {
		this.cards.add(cl);
		this.container.addView(cl, w, h);
		if (ps == null) {
			// A point must exist for the seat's code in positions; every card is laid out again
			// from it, not only the new one.
			final Point p = this.positions.get(this.table.sitInfo.getCode());
			final int left = p.x;
			final int top = p.y;
			final RelativeLayout.LayoutParams cp = (RelativeLayout.LayoutParams) this.cards
					.get(0).getLayoutParams();
			// The first card's width sets the step for all cards: width 60 gives spacing 50, so
			// card i sits at left + 10*i.
			final int spacing = (int) (cp.width / 1.2f);
			for (int i = 0; i < this.cards.size(); ++i) {
				final CardLayout c = this.cards.get(i);
				final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) c
						.getLayoutParams();
				// Each later card is raised by the policy's spacing, for example spacing 5 puts
				// card 2 at top - 10.
				params.topMargin = top - i
						* this.policy.getSpacing();
				params.leftMargin = left + (cp.width - spacing) * i;
				c.setLayoutParams((ViewGroup.LayoutParams) params);
			}
		} else {
			// Explicit params are applied to the new card only; the others keep their margins.
			cl.setLayoutParams(ps);
		}
	}

	/**
	 * The flag is read at each createDealAnimation call, so it affects only deals started
	 * afterwards.
	 */
	public final void setRotate(final boolean r) {
		this.rotate = r;
	}

	public final boolean isRotate() {
		return this.rotate;
	}
}
