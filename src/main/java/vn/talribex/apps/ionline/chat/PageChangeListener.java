/*
 * Sends feedback when a still-loading tab with request id 1 is selected in the ProfileTabs pager,
 * using that tab's extra string as the label.
 */
package vn.talribex.apps.ionline.chat;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import vn.talribex.apps.ionline.command.CommandSender;

final class PageChangeListener implements ViewPager.OnPageChangeListener
{
	final ProfileTabs owner;
	
	PageChangeListener(ProfileTabs owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onPageScrollStateChanged(int state)
	{
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}
	
	@Override
	public void onPageSelected(int position)
	{
		BaseFragment f = (BaseFragment) owner.adapter.getItem(position);
		int id = f.getRequestId();
		if (f.isShowProgress())
		{
			switch (id)
			{
				case 1:
					String label = (String) f.getExtra();
					// An empty or null extra sends nothing; ProfileTabs fills it only when a type
					// 56 command arrives.
					if (!TextUtils.isEmpty(label))
					{
						CommandSender.takePacket().sendFeedback(label);
					}
					break;
			}
		}
	}
}
