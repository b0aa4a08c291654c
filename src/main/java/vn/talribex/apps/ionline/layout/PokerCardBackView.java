/*
 * Provides the default image for a card view from the shared bitmap cache, using one fixed key.
 * Every instance therefore shows the same back image.
 */
package vn.talribex.apps.ionline.layout;

import android.graphics.Bitmap;

import vn.talribex.apps.ionline.host.context.BitmapLoader;
import vn.talribex.apps.ionline.registry.AppState;
import vn.talribex.apps.ionline.widget.CardLayout;

/**
 * Draws poker card backs
 */
final class PokerCardBackView extends CardLayout {

	final PokerLayout	layout;

	PokerCardBackView(PokerLayout layout, BitmapLoader context) {
		super(context);
		this.layout = layout;
	}

	@Override
	protected final Bitmap defaultBitmap() {
		return AppState.bitmapCache.get("pk_bc");
	}

}
