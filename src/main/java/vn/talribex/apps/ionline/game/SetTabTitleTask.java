/*
 * RoomCategoryActivity posts this task to set the icon of the tab at a zero-based position from a
 * category's url once the UI queue reaches it.
 */
package vn.talribex.apps.ionline.game;

import vn.talribex.apps.ionline.model.ChargeInfo;

final class SetTabTitleTask implements Runnable {
    final RoomCategoryActivity activity;
    private final int position;
    private final ChargeInfo category;

    SetTabTitleTask(RoomCategoryActivity roomCategoryActivity, int i, ChargeInfo chargeInfo) {
        this.activity = roomCategoryActivity;
        this.position = i;
        this.category = chargeInfo;
    }

    @Override
    public final void run() {
        this.activity.indicator.setTabIcon(this.position, this.category.url);
    }
}
