package vn.talribex.apps.ionline.widget;

/**
 * Told when a MarqueeTextView has scrolled its text out of sight.
 */
public interface DoneListener {
    void onHidden();
}
