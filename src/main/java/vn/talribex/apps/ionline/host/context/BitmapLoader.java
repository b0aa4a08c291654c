package vn.talribex.apps.ionline.host.context;

import android.content.Context;

/**
 * Screen and card metrics for the table layouts, in pixels; the game screen supplies them from
 * its dimensions.
 */
public interface BitmapLoader {
	int getScreenShortSide();

	int getScreenLongSide();

	Context getContext();

	int getCardWidth();

	int getCardHeight();

	int getResizeCardWidth();

	int getResizeCardHeight();

	int getLayy74();

	int getLayy44();

	int getLayx86();

	int getCardTransparentWidth();

	int getVCardMargin();

	int getVGroupMargin();

	int getHCardMargin();

	int getHGroupMargin();

	int getVDistanceLayer();

	int getCardSelectMargin();
}
