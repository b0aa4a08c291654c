/*
 * Posted from ChatTabsActivity.initViews to hide help anchors once layout has run. Any exception
 * is ignored so that the posted task cannot crash the screen.
 */
package vn.talribex.apps.ionline.game;

final class RefreshRunnable implements Runnable {
    final ChatTabsActivity owner;

    RefreshRunnable(ChatTabsActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            owner.hideAnchors();
        } catch (Exception e) {
        }
    }
}
