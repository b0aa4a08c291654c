package vn.talribex.apps.ionline.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import ivegas.taltenor2015.vegasok1.bai1202.R;

/**
 * Row of tabs (TabItemView) over a ViewPager: one tab per page titled with the adapter's page
 * title, the selected tab following the pager, and a badge number per tab. Page changes are passed
 * on to the listener.
 */
public class MyTabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener, View.OnClickListener {
	int tabBackground = 0;
	int maxTabWidth = 0;
	int minTabWidth = 0;
	private final LinearLayout tabLayout;
	private ViewPager pager;
	private ViewPager.OnPageChangeListener listener;
	private int selectedIndex = 0;

	public MyTabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabLayout = new LinearLayout(context);
		addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		minTabWidth = (int) (80 * getResources().getDisplayMetrics().density);
	}

	public final void setViewPager(ViewPager viewPager) {
		this.pager = viewPager;
		viewPager.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	public final void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Builds the tabs again from the pager's adapter; call it after pages are added or removed.
	 */
	public final void notifyDataSetChanged() {
		tabLayout.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			TabItemView tab = new TabItemView(this, getContext());
			tab.tabId = i;
			tab.setTitle(adapter.getPageTitle(i));
			tab.setNotifyNumber("");
			tab.setOnClickListener(this);
			tabLayout.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
		}
		if (selectedIndex >= count) {
			selectedIndex = count - 1;
		}
		selectTab(selectedIndex);
		requestLayout();
	}

	public final void setCurrentItem(int index) {
		pager.setCurrentItem(index);
		selectTab(index);
	}

	private void selectTab(int index) {
		selectedIndex = index;
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			TabItemView tab = (TabItemView) tabLayout.getChildAt(i);
			tab.setSelected(i == index);
			tab.setTitleColor(getResources().getColor(i == index ? R.color.yellow : android.R.color.white));
		}
	}

	/**
	 * Shows number on the tab at index; "0" or "" hides the badge.
	 */
	public final void setBadge(int index, String number) {
		TabItemView tab = (TabItemView) tabLayout.getChildAt(index);
		if (tab != null) {
			tab.setNotifyNumber(number);
		}
	}

	/**
	 * Loads the picture at url and shows it before the title of the tab at index.
	 */
	public final void setTabIcon(int index, String url) {
		TabItemView tab = (TabItemView) tabLayout.getChildAt(index);
		if (tab != null && ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().loadImage(url, new TabIconListener(tab));
		}
	}

	@Override
	public void onClick(View v) {
		setCurrentItem(((TabItemView) v).getTabId());
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, offset, offsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		selectTab(position);
		View tab = tabLayout.getChildAt(position);
		if (tab != null) {
			smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
		}
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}
}
