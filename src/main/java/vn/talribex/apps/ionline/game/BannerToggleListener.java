/*
 * Flips the banner flag held by HomeActivity2 on each timer callback and swaps the suggestion
 * label's background between two drawables to match. The open and close callbacks do nothing.
 */
package vn.talribex.apps.ionline.game;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import vn.talribex.apps.ionline.support.ViewCallback;

final class BannerToggleListener
implements ViewCallback {
    final HomeActivity2 home;

    BannerToggleListener(HomeActivity2 shell) {
        home = shell;
    }

    @Override
    public final void toggleBanner() {
        HomeActivity2 parent = this.home;
        parent.bannerVisible = !parent.bannerVisible;
        home.suggestLabel.setBackgroundResource(home.bannerVisible ? R.drawable.nap1 : R.drawable.nap2);
    }

    @Override
    public final void onClosed() {
    }

    @Override
    public final void onOpened() {
    }
}
