/*
 * Runnable that updates a signal icon. When strong is true it shows network_slowly, starts the
 * animation from ParseUtils.createAnimation(-1) and asks the screen to show its network hint. When
 * strong is false it shows network_streng with no animation.
 */
package vn.talribex.apps.ionline.base;

import android.widget.ImageView;

import ivegas.taltenor2015.vegasok1.bai1202.R;
import vn.talribex.apps.ionline.support.ParseUtils;

final class SignalUpdater implements Runnable {
    final BaseScreen screen;
    private final ImageView signalIcon;
    private final boolean strong;

    SignalUpdater(BaseScreen baseScreen, ImageView imageView, boolean z) {
        this.screen = baseScreen;
        this.signalIcon = imageView;
        this.strong = z;
    }

    @Override
    public final void run() {
        // Any running animation is cleared first, so a false update leaves the icon still.
        this.signalIcon.clearAnimation();
        this.signalIcon.setImageResource(this.strong ? R.drawable.network_slowly : R.drawable.network_streng);
        if (this.strong) {
            this.signalIcon.startAnimation(ParseUtils.createAnimation(-1));
        }
        if (this.strong) {
            this.screen.showNetworkHint(this.strong);
        }
    }
}
