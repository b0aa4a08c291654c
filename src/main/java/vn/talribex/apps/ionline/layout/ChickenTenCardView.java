/*
 * Card view whose face-down image depends on its seat: it keeps the layout and seat it was built
 * with, and its default bitmap is picked from the shared bitmap cache.
 */
package vn.talribex.apps.ionline.layout;

import android.graphics.Bitmap;

import vn.talribex.apps.ionline.host.context.BitmapLoader;
import vn.talribex.apps.ionline.registry.AppState;
import vn.talribex.apps.ionline.widget.CardLayout;
import vn.talribex.apps.ionline.widget.SeatController;

final class ChickenTenCardView extends CardLayout {
    final ChickenTenLayout layout;

    private final SeatController table;

    ChickenTenCardView(ChickenTenLayout layout, BitmapLoader context, SeatController table) {
        super(context);
        this.layout = layout;
        this.table = table;
    }

    @Override
    protected final Bitmap defaultBitmap() {
        // The "bc" image is used only when a seat is present and its code is 0; a null seat or any
        // other code gives "pk_bc".
        return ((table != null) && (table.sitInfo.getCode() == 0)) ?
                AppState.bitmapCache.get("bc") : AppState.bitmapCache.get("pk_bc");
    }
}
