/*
 * An ImageView that glides between margin-based positions. The position field holds the last
 * target, and each moveTo animates from it to the new margins with a TranslateAnimation that keeps
 * its end state.
 */
package vn.talribex.apps.ionline.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

public class TokenDealer extends ImageView {
    private Point position = new Point(0, 0);
    private boolean firstMove = true;

    public TokenDealer(Context context) {
        super(context);
    }

    public TokenDealer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TokenDealer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private Point getMarginPosition() {
        // Requires margin-capable layout params; other param types fail this cast.
        ViewGroup.MarginLayoutParams layout = (ViewGroup.MarginLayoutParams) getLayoutParams();
        return new Point(layout.leftMargin, layout.topMargin);
    }

    /**
     * Records the current margins as the starting point for the next moveTo.
     */
    public final void savePosition() {
        Point margin = getMarginPosition();
        position.set(margin.x, margin.y);
    }

    public final void moveTo(final Point margin) {
        setShown(true);
        int x = position.x;
        int y = position.y;

        Point current = getMarginPosition();
        // The deltas are relative to the unchanged layout margins. Example: margins (100,50),
        // stored position (100,50) and target (300,50) animate from (0,0) to (200,0).
        float f1 = x - current.x;
        float f2 = margin.x - current.x;
        float f3 = y - current.y;
        float f4 = margin.y - current.y;

        TranslateAnimation animation = new TranslateAnimation(f1, f2, f3, f4);
        // The first move has zero duration and so jumps into place. Later moves take 350 ms.
        animation.setDuration(firstMove ? 0 : 350);
        firstMove = false;

        animation.setFillAfter(true);
        // The target becomes the start of the next move even if this animation is interrupted.
        this.position.set(margin.x, margin.y);
        if (getAnimation() != null) {
            setAnimation(animation);
        } else {
            startAnimation(animation);
        }
    }

    public final void setShown(boolean shown) {
        // Clears any earlier fill-after offset before the visibility change.
        this.clearAnimation();
        this.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
    }
}
