package vn.talribex.apps.ionline.ui.dropdown;

import android.view.animation.Animation;
import android.widget.LinearLayout;

/**
 * Ends one dropdown: hides the layout, then marks the queue ready for the next command.
 */
final class DropdownAnimListener implements Animation.AnimationListener {
    final DropdownShower shower;
    private final LinearLayout layout;

    DropdownAnimListener(DropdownShower shower, LinearLayout l) {
        this.shower = shower;
        this.layout = l;
    }

    @Override
    public final void onAnimationEnd(Animation arg0) {
        if (layout != null) {
            // clearAnimation would end the set a second time from inside this call (a set is
            // marked ended only after its listener returns), and each end lets a notice through.
            layout.setAnimation(null);
            layout.setVisibility(LinearLayout.GONE);
        }

        // This is done under the lock with notify, so a worker waiting in take rechecks its
        // condition.
        synchronized (this.shower.owner.lock) {
            this.shower.owner.ready = true;
            String tmp = "====== NOTIFY ONE NOTIFY SUCCESS ====== " + this.shower.owner.ready;
            this.shower.owner.lock.notify();
        }
    }

    @Override
    public final void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public final void onAnimationStart(Animation arg0) {
    }
}
