/*
 * Pager listener that, when a page is selected, re-requests that tab's data only while its
 * fragment still shows progress. It uses the ChargeInfo stored as the fragment's extra. The scroll
 * callbacks do nothing.
 */
package vn.talribex.apps.ionline.chat;

import android.support.v4.view.ViewPager;

import vn.talribex.apps.ionline.model.ChargeInfo;

final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	TabPageChangeListener(TabFragment owner) {
		super();
		this.owner = owner;
	}

	final TabFragment owner;

	@Override
	public final void onPageScrollStateChanged(int state) {

	}

	@Override
	public final void onPageScrolled(int position, float offset, int offsetPixels) {

	}

	@Override
	public final void onPageSelected(int index) {
		BaseFragment fragment = (BaseFragment) this.owner.pagerAdapter.getItem(index);
		if (fragment.isShowProgress()) {
			ChargeInfo tab = (ChargeInfo) fragment.getExtra();
			if (tab != null) {
				TabFragment.requestTab(tab);
			}
		}
	}
}
