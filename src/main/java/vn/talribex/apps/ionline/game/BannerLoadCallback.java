/*
 * Open/close listener that BannerLoader hands to dealActionsWithCallback; it keeps the loader as
 * its owner and reacts to neither event.
 */
package vn.talribex.apps.ionline.game;

import vn.talribex.apps.ionline.ui.OpenCloseListener;

final class BannerLoadCallback implements OpenCloseListener {

    private final BannerLoader owner;

    BannerLoadCallback(BannerLoader that) {
        owner = that;
    }

    @Override
    public void onOpen() {
    }

    @Override
    public void onClose() {
    }
}
