/*
 * Shows one queued notice on the thread of NotifyQueue.handler, where QueueWorker posts it. It
 * sets the text and picks an icon by slot, pulsing the icon when there is one. It then plays
 * dropdown_anim on the layout, and DropdownAnimListener hides the layout when that ends and sets
 * owner.ready back to true, which lets take hand out the next notice.
 */
package vn.talribex.apps.ionline.ui.dropdown;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

import ivegas.taltenor2015.vegasok1.bai1202.R;
import vn.talribex.apps.ionline.sound.SoundEffects;
import vn.talribex.apps.ionline.commands.ParsedCommand;

final class DropdownShower implements Runnable {
    final NotifyQueue owner;
    private final LinearLayout layout;
    private final ParsedCommand item;

    DropdownShower(NotifyQueue owner, LinearLayout l, ParsedCommand item) {
        this.owner = owner;
        this.layout = l;
        this.item = item;
    }

    @Override
    public final void run() {
        SoundEffects.noOpH();

        int img = -1;
        // The layout's tag holds the notice being shown.
        layout.setTag(this.item);
        owner.contentView.setText(item.message);
        // Slot 1 picks the mail icon and slot 2 the friend icon; any other slot leaves img at -1
        // and hides the icon.
        switch (item.slot) {
            case 1:
                img = R.drawable.dropdown_emaill;
                break;

            case 2:
                img = R.drawable.dropdown_friend;
                break;
        }

        if (img != -1) {
            owner.iconView.setImageResource(img);
            owner.iconView.setVisibility(LinearLayout.VISIBLE);

            // Both animations last 400 ms, repeat forever and reverse, so the alpha goes 0.5 to 1
            // and back every 800 ms while the icon scales from 0.8 to 1.1 around its centre.
            AnimationSet animationSet = new AnimationSet(true);

            Animation a = new AlphaAnimation(0.5f, 1.0f);
            a.setRepeatCount(AlphaAnimation.INFINITE);
            a.setRepeatMode(AlphaAnimation.REVERSE);
            a.setDuration(400);
            animationSet.addAnimation(a);

            Animation b = new ScaleAnimation(0.8f, 1.1f, 0.8f, 1.1f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            b.setDuration(400);
            b.setRepeatCount(ScaleAnimation.INFINITE);
            b.setRepeatMode(ScaleAnimation.REVERSE);
            animationSet.addAnimation(b);

            // The pulse keeps running until the icon's animation is cleared, as the no-icon branch
            // does for a later notice.
            owner.iconView.startAnimation(animationSet);
        } else {
            owner.iconView.clearAnimation();
            owner.iconView.setVisibility(LinearLayout.GONE);
        }

        // take has already set ready to false when it polled this item, so a woken waiter
        // rechecks, still sees ready false, and waits again.
        synchronized (owner.lock) {
            owner.ready = false;

            String tmp = "====== NOTIFY ONE NOTIFY SUCCESS ====== " + owner.ready;

            owner.lock.notify();
        }

        Animation anim = AnimationUtils.loadAnimation(owner.context, R.anim.dropdown_anim);
        // The listener is attached before the animation starts, so its end callback is what sets
        // ready back to true.
        anim.setAnimationListener(new DropdownAnimListener(this, layout));

        // QueueWorker only posts with a non-null container, so the animation runs.
        if (layout != null) {
            layout.setVisibility(LinearLayout.VISIBLE);
            layout.startAnimation(anim);
        }
    }
}
