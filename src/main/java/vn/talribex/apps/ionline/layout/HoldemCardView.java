/*
 * Card view for the hold'em layout whose default bitmap is always the cached "bc" image, whatever
 * the seat; it only keeps a reference to its layout.
 */
package vn.talribex.apps.ionline.layout;

import android.graphics.Bitmap;

import vn.talribex.apps.ionline.host.context.BitmapLoader;
import vn.talribex.apps.ionline.registry.AppState;
import vn.talribex.apps.ionline.widget.CardLayout;

final class HoldemCardView extends CardLayout {
    final HoldemLayout layout;

    HoldemCardView(HoldemLayout layout, BitmapLoader context) {
        super(context);
        this.layout = layout;
    }

    @Override
    protected final Bitmap defaultBitmap() { return AppState.bitmapCache.get("bc"); }
}
