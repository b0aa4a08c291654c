/*
 * Ranking screen with one tab per list: VIP (type -2), rich (type -1) and one tab for each game
 * type in tabTypes. All tabs are EndlessListFragment2 pages, keyed by type in tabs. Replies are
 * routed by command: 120 to VIP, 67 to rich, and 66 to the tab whose type matches param 23. A
 * reply whose tab is missing is dropped. RankingPageListener records the tab in view in currentTab
 * and requests its data, and loaded avatars go only to that tab.
 */
package vn.talribex.apps.ionline.game;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;

import ivegas.taltenor2015.vegasok1.bai1202.R;
import vn.talribex.apps.ionline.adapter.TabAdapter;
import vn.talribex.apps.ionline.base.Application;
import vn.talribex.apps.ionline.base.GameBaseActivity;
import vn.talribex.apps.ionline.chat.BaseFragment;
import vn.talribex.apps.ionline.chat.EndlessListFragment2;
import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.handler.card.TypedValue;
import vn.talribex.apps.ionline.support.ParseUtils;
import vn.talribex.apps.ionline.widget.MyTabPageIndicator;

public class RankingActivity extends GameBaseActivity {

	/**
	 * Tabs keyed by type, the same value each tab uses as its request id.
	 */
	private SparseArray<BaseFragment> tabs = new SparseArray<BaseFragment>();
	/**
	 * Type of the tab in view; it starts at -2 because the VIP tab is added first.
	 */
	int currentTab = -2;

	private ViewPager pager;
	private MyTabPageIndicator indicator;
	TabAdapter adapter;

	// Game types that get a ranking tab after the VIP and rich tabs
	private final static int[] tabTypes = new int[] { 
		2, 8, 9, 3, 11, 0, 1, 4, 6, 7
	};

	/**
	 * The type is also the tab's request id, so RankingPageListener can choose which request to
	 * send from the tab alone.
	 */
	private void addTab(int type, String title) {
		BaseFragment fragment;
		fragment = new EndlessListFragment2();
		((EndlessListFragment2)fragment).setType(type);
		String message = "type of tab: " + type;
		fragment.setTitle(title);
		fragment.setRequestId(type);
		adapter.addTab(fragment);
		tabs.put(type, fragment);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.victory_layout;
	}

	@Override
	protected final void initViews(Bundle b){
		super.initViews(b);
		adapter = new TabAdapter(getSupportFragmentManager());
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(adapter);
		indicator = (MyTabPageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(pager);
		indicator.setOnPageChangeListener(new RankingPageListener(this));

		addTab(-2, "TOP " + getString(R.string.vip_lbl));
		addTab(-1, "TOP " + getString(R.string.rich_lbl));
		for (int type : tabTypes) {
			// Title used when Application.getGameName throws ArrayIndexOutOfBoundsException for
			// the type.
			String gameName = "XXX";
			try {
				gameName = Application.getGameName(type);
			}catch (ArrayIndexOutOfBoundsException e) {}
			addTab(type, "TOP " + gameName);
		}
		
		indicator.notifyDataSetChanged();
		// Request the ranking of the first (VIP) tab
		CommandSender.takePacket().sendBatch(0);
    }

	@Override
	public final void onCommand67(Command command){
		BaseFragment bf = tabs.get(-1);
		if(bf != null){
			bf.dispatchCommand(new TypedValue(67, command));
		}
	}

	@Override
	public final void onCommand120(Command command){
		BaseFragment bf = tabs.get(-2);
		if(bf != null){
			bf.dispatchCommand(new TypedValue(120, command));
		}
	}

	@Override
	public final void onCommand66(Command command){
		// Param 23 holds the game type, which is the key of that game's tab.
		int gameType = ParseUtils.toInt(getParam(command.getParams(), 23));
		BaseFragment bf = tabs.get(gameType);
		if(bf != null){
			bf.dispatchCommand(new TypedValue(66, command));
		}
	}

	/**
	 * Only a non-null bitmap is forwarded, and only to the tab in view. Every tab is created by
	 * addTab as an EndlessListFragment2, so the cast holds.
	 */
	@Override
	protected final void onImageLoaded(int i, String pid, String avatarUrl, Bitmap bitmap){
		super.onImageLoaded(i, pid, avatarUrl, bitmap);

		if (bitmap != null) {
			BaseFragment tab = tabs.get(currentTab);
			if (tab != null) {
				((EndlessListFragment2) tab).onImageUpdated(i, pid, avatarUrl, bitmap);
			}
		}
	}
}
