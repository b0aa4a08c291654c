/*
 * Draws a state icon over a card and is stacked last in CardLayout, so it paints above both faces.
 * It reads the card's build value on every draw, which is why CardLayout invalidates it whenever
 * the tag or the state changes. The insets and the draw origin come from the card's constructor
 * and are zero on small screens.
 */
package vn.talribex.apps.ionline.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.ImageView;

import vn.talribex.apps.ionline.model.VersionInfo;
import vn.talribex.apps.ionline.support.ParseUtils;

/**
 * Draws an overlay icon on top of the card based on its current state.
 */
final class CardOverlayView extends ImageView {

    final CardLayout card;
    private final byte bottomInset;
    private final byte rightInset;
    private final byte drawX;
    private final byte drawY;

    CardOverlayView(CardLayout card, Context context, byte bottomInset, byte rightInset, byte drawX, byte drawY) {
        super(context);
        this.card = card;
        this.bottomInset = bottomInset;
        this.rightInset = rightInset;
        this.drawX = drawX;
        this.drawY = drawY;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        VersionInfo info = card.getCardState();
        Bitmap overlay = null;

        // Build values 1, 2 and 3 map to eat, post and overlay_card. Names missing from the cache
        // fall back to the card's default bitmap. Any other build value draws nothing.
        if (info.getBuild() == 1)
            overlay = card.getBitmapByName("eat");
        else if (info.getBuild() == 2)
            overlay = card.getBitmapByName("post");
        else if (info.getBuild() == 3)
            overlay = card.getBitmapByName("overlay_card");

        if (overlay != null) {
            // The icon is rescaled to the card's current size minus the insets on each draw, using
            // the card's shared paint.
            canvas.drawBitmap(ParseUtils.scaleBitmap(overlay,
                    card.getHeight() - bottomInset,
                    card.getWidth() - rightInset),
                    drawX, drawY, card.bitmapPaint);
        }
    }
}
