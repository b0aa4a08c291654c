/*
 * Page-change listener for ProfileTabsActivity; only page selection does work, and the scroll
 * callbacks are empty.
 */
package vn.talribex.apps.ionline.game;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.chat.BaseFragment;

final class TabPageListener implements ViewPager.OnPageChangeListener {

    final ProfileTabsActivity tabsActivity;

    TabPageListener(ProfileTabsActivity activity) {
        tabsActivity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Position equals request id because ProfileTabsActivity adds its tabs in key order.
        BaseFragment fragment = (BaseFragment) tabsActivity.adapter.getItem(position);
        int tabId = fragment.getRequestId();
        // A request goes out only while the tab reports isShowProgress and only for request id 1,
        // the record tab whose extra holds the viewed player's name; an empty name sends nothing.
        if (fragment.isShowProgress()) {
            switch (tabId) {
                case 1:
                    String checkUserName = (String) fragment.getExtra();
                    if (!TextUtils.isEmpty(checkUserName)) {
                        CommandSender.takePacket().sendFeedback(checkUserName);
                    }
            }
        }
    }
}
