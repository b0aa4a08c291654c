/*
 * When a ranking tab comes into view, records its type as the activity's currentTab. If the tab
 * still shows progress, sends the request for that type: batch 0 for VIP (-2), page 0 for rich
 * (-1), or a sized pair of 0 and the game type.
 */
package vn.talribex.apps.ionline.game;

import android.support.v4.view.ViewPager;

import vn.talribex.apps.ionline.chat.BaseFragment;
import vn.talribex.apps.ionline.command.CommandSender;

final class RankingPageListener implements ViewPager.OnPageChangeListener {

    final RankingActivity tabActivity;

    RankingPageListener(RankingActivity that) {
        tabActivity = that;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        BaseFragment tab = (BaseFragment) tabActivity.adapter.getItem(position);
        int tabType = tab.getRequestId();

        tabActivity.currentTab = tabType;

        // A tab that no longer shows progress is not requested again.
        if (tab.isShowProgress()) {
            if (tabType == -2) {
            	CommandSender.takePacket().sendBatch(0);
            } else if (tabType == -1) {
            	CommandSender.takePacket().sendPage(0);
            } else {
            	CommandSender.takePacket().sendSizedPair(0, tabType);
            }
        }
   }
}
