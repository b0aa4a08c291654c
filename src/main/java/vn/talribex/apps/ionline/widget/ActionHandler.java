package vn.talribex.apps.ionline.widget;

import vn.talribex.apps.ionline.model.ProductEntry;

/**
 * Receives the offer whose row of cards the player picked.
 */
public interface ActionHandler {
	void onOfferReceived(ProductEntry entry);
}
