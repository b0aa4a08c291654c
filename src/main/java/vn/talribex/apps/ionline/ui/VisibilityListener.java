/*
 * Three callbacks, for hide, show and refresh events.
 */
package vn.talribex.apps.ionline.ui;

public interface VisibilityListener {

    void onHide();

    void onShow();

    void onRefresh();
}
