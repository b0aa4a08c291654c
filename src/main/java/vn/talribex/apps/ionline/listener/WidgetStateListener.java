/*
 * Callbacks that report a SeatController's visibility, either alone or together with its enabled
 * state.
 */
package vn.talribex.apps.ionline.listener;

import vn.talribex.apps.ionline.widget.SeatController;

public interface WidgetStateListener {
    public void onWidgetStateChanged(final SeatController seat, boolean isVisible, boolean isEnabled);

    public void onWidgetVisibilityChanged(final SeatController seat, boolean isVisible);
}
