/*
 * Dialog holding a three-tab pager of profile, victory list and write email. The tabs are created
 * in initViews with request ids 0, 1 and 2 and kept in a SparseArray under those ids. Incoming
 * commands are routed by type: 56 seeds the email and victory tabs with a localized destination
 * and then goes to the profile tab, while 68 goes to the victory tab. PageChangeListener reads the
 * package-visible adapter to react to tab switches.
 */
package vn.talribex.apps.ionline.chat;

import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.Map;

import vn.talribex.apps.ionline.adapter.TabAdapter;
import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.handler.card.TypedValue;
import vn.talribex.apps.ionline.dialog.BaseDialogFragment;
import vn.talribex.apps.ionline.widget.MyTabPageIndicator;

public final class ProfileTabs extends BaseDialogFragment
{
	TabAdapter adapter;
	private ViewPager viewPager;
	private MyTabPageIndicator tabIndicator;
	/**
	 * Must be set before initViews, since the cache is handed to the profile tab only when that
	 * tab is created.
	 */
	private Map<String, Bitmap> avatars;
	// tab ids: 0 profile, 1 victories, 2 write email
	private SparseArray<BaseFragment> fragments = new SparseArray<BaseFragment>();

	@Override
	public int getLayoutId()
	{
		return R.layout.global;
	}

	@Override
	public void initViews(View parent)
	{
		View v = parent.findViewById(R.id.v_back_button);
		if (v != null)
		{
			v.setOnClickListener(new BackClickListener2(this));
		}

		adapter = new TabAdapter(getChildFragmentManager());
		viewPager = (ViewPager) parent.findViewById(R.id.pager);
		viewPager.setAdapter(adapter);

		tabIndicator = (MyTabPageIndicator) parent.findViewById(R.id.indicator);
		tabIndicator.setViewPager(viewPager);
		tabIndicator.setOnPageChangeListener(new PageChangeListener(this));

		BaseFragment f = new ProfileInfoFragment();
		((ProfileInfoFragment) f).setBitmapCache(avatars);
		f.setTitle(getString(R.string.profile_name));
		f.setExtra(String.valueOf(0));
		f.setRequestId(0);
		adapter.addTab(f);
		fragments.put(0, f);

		f = new ListFragment();
		f.setTitle(getString(R.string.victory_name));
		// Tab 1 gets no extra here. A type 56 command supplies it, and PageChangeListener sends it
		// once the tab is selected while still loading.
		f.setRequestId(1);
		adapter.addTab(f);
		fragments.put(1, f);

		f = new SendEmailFragment();
		((SendEmailFragment) f).hideFriendButton();
		f.setTitle(getString(R.string.write_email));
		f.setExtra(String.valueOf(2));
		f.setRequestId(2);
		adapter.addTab(f);
		fragments.put(2, f);

		tabIndicator.notifyDataSetChanged();
	}

	public void setAvatars(Map<String, Bitmap> avatars) {
		this.avatars = avatars;
	}

	@Override
	protected void onCommand(TypedValue tv)
	{
		int type = tv.type;
		Command cmd = (Command) tv.data;
		if (type == 56)
		{
			// A null result skips seeding tabs 1 and 2, but the command still reaches the profile
			// tab below.
			String dest = localize(cmd.getParams(), 35);
			if (dest != null)
			{
				BaseFragment f = fragments.get(2);
				if (f != null)
				{
					SendEmailFragment fx = (SendEmailFragment) f;
					fx.setPresetEmail(dest);
				}

				// win list
				f = fragments.get(1);
				if (f != null)
				{
					f.setExtra(dest);
				}
			}

			BaseFragment f = fragments.get(0);
			if (f != null)
			{
				f.dispatchCommand(new TypedValue(56, cmd));
			}
		}
		else if (type == 68)
		{
			// win list
			BaseFragment f = fragments.get(1);
			if (f != null)
			{
				f.dispatchCommand(new TypedValue(68, cmd));
			}
		}
	}
}
