package vn.talribex.apps.ionline.widget;

import android.graphics.Point;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import vn.talribex.apps.ionline.ui.VisibilityListener;

/**
 * Flies the widget's coins, which rest at the icon, from one point to another in 500 ms. The
 * listener hears onShow when they leave and onHide when they land.
 */
final class PointFlyAnimation implements FlyAnimation, Animation.AnimationListener {
	final MoneyPointWidget widget;
	private final Point from;
	private final Point icon;
	private final Point to;
	private final VisibilityListener listener;

	PointFlyAnimation(MoneyPointWidget widget, Point from, Point icon, Point to, VisibilityListener listener) {
		this.widget = widget;
		this.from = from;
		this.icon = icon;
		this.to = to;
		this.listener = listener;
	}

	@Override
	public final void onShow() {
		ImageView[] coins = widget.coins;
		for (int i = 0; i < coins.length; i++) {
			Animation fly = new TranslateAnimation(from.x - icon.x, to.x - icon.x, from.y - icon.y, to.y - icon.y);
			fly.setDuration(500);
			fly.setInterpolator(new DecelerateInterpolator());
			// Only the last coin reports the landing.
			if (i == coins.length - 1) {
				fly.setAnimationListener(this);
			}
			coins[i].setVisibility(View.VISIBLE);
			coins[i].startAnimation(fly);
		}
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		listener.onShow();
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		listener.onHide();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
