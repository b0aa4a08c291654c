/*
 * Dialog that builds a pager of tabs from server commands and routes later commands to them. Type
 * 36 creates one EndlessListFragment per child, indexes it by the child's amount, schedules icon
 * loading and requests data for one tab. Type 47 forwards to the tab whose amount matches the
 * command's tab index. TabPageChangeListener and TabScrollRunnable read pagerAdapter and
 * indicator, so initViews must run before any command arrives.
 */
package vn.talribex.apps.ionline.chat;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.Map;
import java.util.Vector;

import vn.talribex.apps.ionline.adapter.TabAdapter;
import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.commands.CommandManager;
import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.handler.card.TypedValue;
import vn.talribex.apps.ionline.model.ChargeInfo;
import vn.talribex.apps.ionline.ActivityHost.AttrTable;
import vn.talribex.apps.ionline.support.ParseUtils;
import vn.talribex.apps.ionline.dialog.BaseDialogFragment;
import vn.talribex.apps.ionline.widget.MyTabPageIndicator;

/**
 * Shows one tab per item received from the server.
 */
public final class TabFragment extends BaseDialogFragment {
	
	private ViewPager pager;

	TabAdapter pagerAdapter;
	
	MyTabPageIndicator indicator;
	
	private SparseArray<BaseFragment> tabFragments;

	public TabFragment() {
		super();
		tabFragments = new SparseArray<BaseFragment>();
	}

	@Override
	public final void initViews(View v) {
		pagerAdapter = new TabAdapter(
				this.getChildFragmentManager());
		this.pager = (ViewPager) v.findViewById(R.id.pager);
		this.pager.setAdapter(pagerAdapter);
		indicator = (MyTabPageIndicator) v.findViewById(R.id.indicator);
		indicator.setViewPager(pager);
		indicator.setOnPageChangeListener(new TabPageChangeListener(this));
	}

	@Override
	public final int getLayoutId() {
		return R.layout.global;
	}

	@Override
	protected final void onCommand(TypedValue value) {
		final int code = value.type;
		Command command = (Command) value.data;
		switch (code) {
		case 36:
			Vector<Command> children = command.getChildren();
			if (children != null) {
				ChargeInfo first = null;
				ChargeInfo valid = null;
				int trackIdx = 0;
				boolean hasValue = true;
				int idx = 0;
				// Integer.MIN_VALUE is treated as "no preselected tab"; any other cursor value is
				// compared with each tab's amount.
				int anchored = CommandManager.getInstance().getCursor();
				
				for (Command cmd : children) {
					ChargeInfo tab = new ChargeInfo();
					tab.parseCommand(cmd);
					final int index = idx++;
					
					// apply sub tab
					final EndlessListFragment fragment = new EndlessListFragment();
					fragment.setTitle(tab.subtitle);
					fragment.setExtra(tab);
					pagerAdapter.addTab(fragment);

                    // Keyed by amount, not by position, which is why case 47 looks fragments up by
                    // that value; a repeated amount replaces the earlier fragment in this map
                    // while the pager keeps both.
                    tabFragments.put(tab.amount, fragment);
					indicator.notifyDataSetChanged();
					if (!TextUtils.isEmpty(tab.url)) {

						// Posting defers the icon update to a later pass of the UI thread, after
						// notifyDataSetChanged has added the tab; index is captured per child.
						indicator.post(new TabScrollRunnable(this, index, tab));

					}
					if (anchored != Integer.MIN_VALUE) {
						// On a match the cursor is reset so the preselection is consumed; the
						// local anchored value is unchanged, so with repeated amounts the last
						// match wins.
						if (anchored == tab.amount) {
							CommandManager.getInstance().resetCursor();
							valid = tab;
							trackIdx = idx - 1;
						}
					}
					// hasValue is true only for the first child, so first ends up holding the
					// first tab.
					if (hasValue) {
						first = tab;
						hasValue = false;
					}
				}
				// Example: children with amounts 5, 7 and 9 and cursor 7 select index 1 and
				// request amount 7; with the cursor unset or unmatched, amount 5 is requested and
				// the indicator's position is left alone.
				if (valid != null) {
					indicator.setCurrentItem(trackIdx);
					requestTab(valid);
				} else if (first != null) {
					requestTab(first);
				}
			}
			break;
			
		case 47:
			Map<String, String> map = command.getParams();
			// The parsed index is compared with tab amounts, not pager positions; an unknown value
			// finds no fragment and the command is dropped.
			int index = ParseUtils.parseInt(AttrTable.getInstance().lookup(map, 115)); //tabIdx
			BaseFragment fragment = this.tabFragments.get(index);
			if (fragment != null) {
				fragment.dispatchCommand(new TypedValue(47, command));
			}
			break;

		default:
			break;
		}
	}
	
	static void requestTab(ChargeInfo valid) {
		// Status 1 sends a rating request with 1, the amount and 10; any other status sends a
		// count pair of the amount and 0.
		if (valid.status == 1) {
			CommandSender sender = CommandSender.takePacket();
			sender.sendRating(1, valid.amount, 10);
		} else {
			CommandSender sender = CommandSender.takePacket();
			sender.sendCountPair(valid.amount, 0);
		}
	}
	
}
