/*
 * Drives a money display made of a label, an icon and a stack of coin images, all placed in a
 * RelativeLayout through their margins. The constructor records the icon's margins as a start
 * position. moveBy keeps that position in step when it shifts every view, and reset puts each coin
 * back there. setAmount stores the amount and either returns to the hidden state on zero or shows
 * formatted text. stepCoins uses that stored amount and a level counter to spread or gather the
 * coins vertically, and animateFly starts a PointFlyAnimation at once or after a delay posted
 * through the handler.
 */
package vn.talribex.apps.ionline.widget;

import android.content.res.Resources;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ivegas.taltenor2015.vegasok1.bai1202.R;
import vn.talribex.apps.ionline.handler.WeakHandler;
import vn.talribex.apps.ionline.ui.VisibilityListener;
import vn.talribex.apps.ionline.support.ParseUtils;

public final class MoneyPointWidget {
    private WeakHandler<MoneyPointWidget> handler =
            new MoneyPointHandler(this, this);

    public TextView label;
    public ImageView icon, coins[];
    private String suffix = ".";
    private long amount = 0l;
    /**
     * Holds the icon's margins from construction or the last moveBy; reset moves every coin to
     * this point.
     */
    private Point startPosition = new Point();
    /**
     * Counts coin steps, kept between 0 and 4 by stepCoins and set back to 0 by reset.
     */
    private int level = 0;

    /**
     * Each view must carry RelativeLayout.LayoutParams because of the casts below.
     */
    public MoneyPointWidget(TextView t, ImageView i, ImageView[] c) {
        Resources res = t.getContext().getResources();
        suffix = res.getString(R.string.money_point);

        label = t;
        icon = i;
        coins = c;
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) i.getLayoutParams();
        startPosition.x = params.leftMargin;
        startPosition.y = params.topMargin;
        // Runs after startPosition is filled because it moves the coins to that point.
        reset();
    }

    public final Point getPosition() {
        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) icon.getLayoutParams();
        return new Point(params.leftMargin, params.topMargin);
    }

    /**
     * The int casts cut fractions toward zero, so a delta of 2.7 moves 2 and a delta of 0.9 moves
     * nothing.
     */
    public final void moveBy(float deltaX, float deltaY) {
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) icon.getLayoutParams();
        params.leftMargin += (int) deltaX;
        params.topMargin += (int) deltaY;
        startPosition.x = params.leftMargin;
        startPosition.y = params.topMargin;
        icon.setLayoutParams(params);

        params = (RelativeLayout.LayoutParams) label.getLayoutParams();
        params.leftMargin += (int) deltaX;
        params.topMargin += (int) deltaY;
        label.setLayoutParams(params);

        for (ImageView l : coins) {
            params = (RelativeLayout.LayoutParams) l.getLayoutParams();
            params.leftMargin += (int) deltaX;
            params.topMargin += (int) deltaY;
            l.setLayoutParams(params);
        }

    }


    public final void showAmount(long amount) {
        setAmount(amount, false);
    }

    public final void setAmount(final long a, boolean animation) {
        amount = a;
        // A zero amount hides every view, shows "0" and sets level back to 0.
        if (a == 0l) {
            reset();
        } else {
            // Without animation only the text changes, so views hidden by reset stay hidden.
            if (animation) {
                show();
            }
            if (label != null) {
                label.setText(ParseUtils.formatAmount(a, suffix));
            }
        }
    }

    public final void animateFly(Point p, Point pd,
                                 long delayTime, VisibilityListener listener) {
        // A null listener makes the whole call do nothing; the animation starts from the icon's
        // current margins.
        if (listener != null) {
            listener.onRefresh();
            FlyAnimation flyAnimation = new PointFlyAnimation(this, p,
                    getPosition(), pd, listener);
            // onShow runs at once when there is no delay or when postDelayed returns false, and
            // any exception it throws is discarded.
            if (delayTime == 0l) {
                try {
                    flyAnimation.onShow();
                } catch (Exception e) {
                }
            } else if (!handler.postDelayed(
                    new StartFlyRunnable(this, flyAnimation), delayTime)) {
                try {
                    flyAnimation.onShow();
                } catch (Exception e) {
                }
            }
        }
    }

    // Stacks the coins up (incr) or down by one level, at most 4 levels
    public final void stepCoins(boolean incr) {
        // Raising needs level below 4, and lowering needs level above 0; lowering from level 1
        // also needs amount at or below 0, so level 1 with amount 500 stays put.
        if ((!incr || level < 4) &&
                (incr || level > 0) &&
                (incr || level != 1 || amount <= 0l)) {
            // The step mirrors between directions: raising from level 0 or 1 uses 2 and lowering
            // back to those levels uses 2, while moves between levels 2 and 4 use 1 both ways.
            int dy;
            if (incr) {
                if (level >= 2) {
                    dy = 1;
                } else {
                    dy = 2;
                }
            } else {
                if (level >= 3) {
                    dy = 1;
                } else {
                    dy = 2;
                }
            }

            if (incr) {
                ++level;
            } else {
                --level;
            }

            // Coin i moves by i times dy, so coin 0 stays and coin 3 moves 6 pixels when dy is 2;
            // every coin is made visible.
            int i = 0;
            RelativeLayout.LayoutParams l;
            for (ImageView layout : this.coins) {
                l = (RelativeLayout.LayoutParams) layout.getLayoutParams();
                if (incr) {
                    l.topMargin -= i * dy;
                    ++i;
                } else {
                    l.topMargin += i * dy;
                    ++i;
                }
                layout.setLayoutParams(l);
                layout.setVisibility(View.VISIBLE);
            }
        }

    }


    public final void show() {
        icon.setVisibility(View.VISIBLE);
        label.setVisibility(View.VISIBLE);
    }

    public final void reset() {
        icon.setVisibility(View.INVISIBLE);
        label.setVisibility(View.INVISIBLE);
        for (ImageView coin : coins) {
            coin.setVisibility(View.INVISIBLE);
        }
        label.setText("0");

        level = 0;
        for (int i = 0; i < coins.length; i++) {
            RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) coins[i].getLayoutParams();
            // Both margins take the icon's start point, so the coins stack on the icon's spot.
            l.leftMargin = startPosition.x;
            l.topMargin = startPosition.y;
            coins[i].setLayoutParams(l);
            coins[i].setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Unlike reset, this keeps the coin margins and level and clears any running animation.
     */
    public final void hideCoins() {
        if (coins != null) {
            int i = 0, k = coins.length;
            for (; i < k; i++) {
                coins[i].clearAnimation();
                coins[i].setVisibility(View.INVISIBLE);
            }

        }
    }
}
