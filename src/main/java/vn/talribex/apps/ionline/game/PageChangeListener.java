/*
 * Loads tab content when a page is chosen, in two independent steps. A tab still showing progress
 * starts a request: tab 3 sends a one-entry map through CommandSender, and tab 1 starts an async
 * payment query that CardResultCallback answers. Separately, an SmsIapFragment for tab 1 or 2
 * whose help page has not loaded fetches the page under tabKeys for its id.
 */
package vn.talribex.apps.ionline.game;

import java.util.HashMap;
import java.util.Map;

import vn.talribex.apps.ionline.chat.BaseFragment;
import vn.talribex.apps.ionline.chat.SmsIapFragment;
import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.ActivityHost.AttrTable;
import vn.talribex.apps.ionline.ActivityHost.ExtTable;
import vn.talribex.apps.ionline.model.PaymentClient;
import vn.talribex.apps.ionline.support.HelpUtils;

/**
 * Set as the pager's page-change listener. onPageSelected receives a page position and loads
 * that tab's content on demand.
 */
final class PageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
  final ChargingActivity2 activity;

  PageChangeListener(ChargingActivity2 activity) {
    this.activity = activity;
  }

  @Override
  public final void onPageScrollStateChanged(int state) {}

  @Override
  public final void onPageScrolled(int position, float mPositionOffset, int mPositionOffsetPixels) {}

  @Override
  public final void onPageSelected(int position) {
    BaseFragment tab = (BaseFragment) activity.pagerAdapter.getItem(position);

    if (tab.isShowProgress()) {
      // Tab 3's map pairs the attribute name at 22 with the extension name at 123, and sendMap is
      // called with true.
      if (tab.getRequestId() == 3) {
        CommandSender conn = CommandSender.takePacket();

        Map<String,String> params = new HashMap<>();
        params.put(AttrTable.getInstance().getName(22), ExtTable.getInstance().nameAt(123));
        conn.sendMap(params, true);
      } else if (tab.getRequestId() == 1) {
        PaymentClient.requestAsync(activity, new CardResultCallback(this, tab));
      }
    }
    if (tab instanceof SmsIapFragment) {
      SmsIapFragment smsFrag = (SmsIapFragment) tab;
      // Only ids 1 and 2 are looked up, so tabKeys is never indexed with 3.
      if (!smsFrag.htmlLoaded) {
        if (tab.getRequestId() == 2 || tab.getRequestId() == 1) {
          HelpUtils.loadHelpPage(activity, activity.tabKeys[tab.getRequestId()], new StringResultCallback(this, tab));
        }
      }
    }
  }
}
