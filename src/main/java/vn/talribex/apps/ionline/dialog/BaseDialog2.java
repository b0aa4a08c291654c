/*
 * Base for full-screen AlertDialog pages tied to a PopupHost. onCreate sizes the window, sets the
 * layout from getLayoutRes and then calls setupContent. show registers the dialog with the host
 * and plays the entry animation on the content view, and dismiss removes it from the host before
 * closing.
 */
package vn.talribex.apps.ionline.dialog;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Toast;

public abstract class BaseDialog2 extends AlertDialog implements BaseDialog {

    protected PopupHost host;

    public BaseDialog2(PopupHost host) {
        super(host.getContext());
        this.host = host;
    }

    /**
     * Scales from 0.4 to full size about the centre and fades in from transparent, both over 200
     * ms. Subclasses may override this, and returning null skips the animation in show.
     */
    protected Animation createAnimation() {

        final AnimationSet set = new AnimationSet(true);

        // Magic number
        final float value = 0.4f;

        Animation animation = new ScaleAnimation(value, 1f, value, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        set.addAnimation(animation);

        animation = new AlphaAnimation(0, 1f);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(200);
        set.addAnimation(animation);

        return set;
    }

    public abstract void setupContent();

    public abstract int getLayoutRes();

    protected final String getString3(int id) {
        return getContext().getString(id);
    }

    /**
     * Uses the host's context rather than the dialog's own.
     */
    protected final void showToast(CharSequence text) {
        Toast.makeText(this.host.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void close() {
        dismiss();
    }

    /**
     * Removing the page comes first and any error from it is swallowed, so the dialog still closes
     * when the host call fails or host is null.
     */
    @Override
    public final void dismiss() {
        try {
            if (host != null) {
                host.removePage(this);
            }
        } catch (Exception e) {
        }

        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the screen and clears FLAG_ALT_FOCUSABLE_IM and FLAG_NOT_FOCUSABLE, so the window
        // can take focus and bring up the soft keyboard for text fields.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // setupContent runs after setContentView so it can look up views in the layout.
        setContentView(getLayoutRes());
        setupContent();
    }

    @Override
    public void show() {
        // The window's views exist only after super.show, so registration and the animation follow
        // it; a failing addPage is ignored.
        super.show();

        if (this.host != null) {
            try {
                this.host.addPage(this);
            } catch (Exception e) {
            }
        }

        final View decor = getWindow().getDecorView();
        final View content = decor.findViewById(android.R.id.content);
        final Animation animation = createAnimation();
        if (animation != null) {
            content.startAnimation(animation);
        }
    }
}
