/*
 * Loads a category tab of RoomCategoryActivity when the user swipes to it. The page's ChargeInfo
 * amount becomes the activity's selectedId before loadCategory sends the request, so the reply is
 * routed back to that page.
 */
package vn.talribex.apps.ionline.game;

import android.support.v4.view.ViewPager;

import vn.talribex.apps.ionline.chat.BaseFragment;
import vn.talribex.apps.ionline.model.ChargeInfo;

final class CategoryPageListener implements ViewPager.OnPageChangeListener {
    final RoomCategoryActivity activity;

    CategoryPageListener(RoomCategoryActivity roomCategoryActivity) {
        this.activity = roomCategoryActivity;
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public final void onPageSelected(int i) {
        BaseFragment baseFragment = (BaseFragment) this.activity.adapter.getItem(i);
        // Only a page whose isShowProgress is true is requested, so a page that has stopped
        // showing progress is not loaded again; a page without a ChargeInfo extra is skipped.
        if (baseFragment.isShowProgress()) {
            ChargeInfo chargeInfo = (ChargeInfo) baseFragment.getExtra();
            if (chargeInfo != null) {
                this.activity.selectedId = chargeInfo.amount;
                this.activity.loadCategory(chargeInfo);
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }
}
