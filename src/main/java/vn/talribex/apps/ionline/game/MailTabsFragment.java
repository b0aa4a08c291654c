/*
 * Mail screen with three tabs: inbox (request id -1), outbox (0) and compose (2), each added to
 * the pager adapter and to a SparseArray keyed by request id. Selecting a page updates selectedId
 * from the tab's IndexedText and asks the server for the first page if the tab still shows
 * progress. Incoming commands go to the tab named by selectedId, except command 41, which names
 * its tab in a parameter. Tutorial hints are re-anchored after a list loads, after scrolling stops
 * and on page change. The friend and action dialogs are shared fields that the helper listener
 * classes read and set.
 */
package vn.talribex.apps.ionline.game;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import ivegas.taltenor2015.vegasok1.bai1202.R;
import vn.talribex.apps.ionline.adapter.MailItemHolder;
import vn.talribex.apps.ionline.adapter.TabAdapter;
import vn.talribex.apps.ionline.base.GameBaseActivity;
import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.chat.BaseFragment;
import vn.talribex.apps.ionline.chat.EndlessListFragment3;
import vn.talribex.apps.ionline.chat.IndexListener;
import vn.talribex.apps.ionline.chat.ScrollStateListener;
import vn.talribex.apps.ionline.chat.SendEmailFragment;
import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.handler.card.TypedValue;
import vn.talribex.apps.ionline.model.IndexedText;
import vn.talribex.apps.ionline.model.OrderInfo;
import vn.talribex.apps.ionline.support.ParseUtils;
import vn.talribex.apps.ionline.dialog.ActionDialog;
import vn.talribex.apps.ionline.dialog.ConnectionManager;
import vn.talribex.apps.ionline.dialog.QuickFriendPhotoDialog;
import vn.talribex.apps.ionline.widget.MyTabPageIndicator;

public class MailTabsFragment extends GameBaseActivity implements ViewPager.OnPageChangeListener,
		 IndexListener, ScrollStateListener{
	private MyTabPageIndicator tabIndicator;
	private ViewPager pager;
	private TabAdapter pagerAdapter; 
	/**
	 * Keyed by request id (-1, 0, 2), not by pager position; command handlers and the helper
	 * listeners look tabs up here.
	 */
	SparseArray<BaseFragment> fragments=new SparseArray<BaseFragment>();
 
	// Request types: -1 inbox, 0 outbox, 2 compose
	private int selectedId=-1;
	
	/**
	 * Created by MailDialogListener and read by FriendSelectListener to decide where a picked
	 * friend goes.
	 */
	ActionDialog actionDialog=null;
	
	/**
	 * Reused while visible: onCommand106 builds a new one only when none exists or the old one is
	 * hidden.
	 */
	QuickFriendPhotoDialog friendDialog=null;
	
	@Override
	protected int getLayoutId() {
		return R.layout.global;
	}
	

	@Override
	protected boolean isBackAllowed() {
		return false;
	}

	@Override
	protected void initViews(Bundle state) {
		super.initViews(state);
		pager = (ViewPager) findViewById(R.id.pager);
		pagerAdapter=new TabAdapter(getSupportFragmentManager());
		pager.setAdapter(pagerAdapter);
		
		tabIndicator = (MyTabPageIndicator)findViewById(R.id.indicator);
		tabIndicator.setViewPager(pager);
		tabIndicator.setOnPageChangeListener(this);
		
		// Init tab info
		BaseFragment tso=new EndlessListFragment3();
		((EndlessListFragment3)tso).setBitmapCache(bitmapCache);
		tso.setIndexListener(this);
		tso.setPopupHost(this);
		((EndlessListFragment3)tso).setListener(this);
		tso.setTitle(getString(R.string.inbox_label));
		// The IndexedText code repeats the request id; onPageSelected reads it back to set
		// selectedId.
		tso.setExtra(new IndexedText(-1, getString(R.string.inbox_label)));
		this.pagerAdapter.addTab(tso);
		tso.setRequestId(-1);
		fragments.put(-1, tso);
		
		tso=new EndlessListFragment3();
		tso.setIndexListener(this);
		((EndlessListFragment3)tso).setListener(this);
		tso.setPopupHost(this);
		((EndlessListFragment3)tso).setBitmapCache(bitmapCache);
		tso.setTitle(getString(R.string.outbox_label));
		tso.setExtra(new IndexedText(0, getString(R.string.outbox_label)));
		this.pagerAdapter.addTab(tso);
		tso.setRequestId(0);
		fragments.put(0, tso);
		
		// Compose mail
		tso=new SendEmailFragment();
		// Unlike the two list tabs, the compose tab is given no IndexedText extra here.
		tso.setTitle(getString(R.string.write_email));
		fragments.put(2, tso);
		tso.setRequestId(2);
		this.pagerAdapter.addTab(tso);
		
		// Refreshes the indicator once all three tabs are added so it shows their titles.
		tabIndicator.notifyDataSetChanged();
		
		// Asks for the inbox list with request id -1, 0 and a size of 10, the same call shape
		// onPageSelected uses with a tab's page size.
		CommandSender.takePacket().sendIndexed(-1, 0, 10);
	}
	
	
	@Override
	public void onFragmentCreated(BaseFragment tabFragment) {
	}


	/**
	 * Anchors a hint on the setting button of the first row's MailItemHolder for the inbox, or on
	 * the friend button for compose. It returns early when the tab has no root view yet, and any
	 * exception while finding views is caught and ignored, leaving no hint.
	 */
	void showTutorialHint(BaseFragment tab, ListView listView){
		if(tab.getRootView()==null){
			return;
		}
		try{
			
		if(tab.getRequestId()==-1){
			View firstView;
			// Callers without a list at hand pass null, so the list is found inside the tab's root
			// view.
			if(listView==null){
				 listView=(ListView)tab.getRootView().findViewById(R.id.list_view_id);
			}
			// An empty list has no row to anchor to, so no hint is added.
			if(listView.getChildCount()>0){
				firstView =listView.getChildAt(0);
				if(firstView!=null){
					MailItemHolder holder=(MailItemHolder)firstView.getTag();
					if(holder!=null){
						addAnchorWithView("mail_inboxitem_setting", true, holder.settingButton,
								R.string.mail_inboxitem_setting);
					}
				}
			}
			
		}else if(tab.getRequestId()==2){
			View v=tab.getRootView();
			if(v!=null){
				v=v.findViewById(R.id.friend_button);
				if(v!=null){
					addAnchorWithView("mail_tabcompose_lisfriend", false, v,
							R.string.mail_tabcompose_lisfriend);
				}
			}
		}
		}catch (Exception e) {
		}

	}
	
	
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}


	@Override
	public void onPageScrollStateChanged(int state) {
	}


	@Override
	public void onPageSelected(int position) {
		
		// Anchors of the previous page are cleared first so its hints do not remain on the new
		// page.
		clearAnchors();
		BaseFragment fragment=(BaseFragment)pagerAdapter.getItem(position);
		IndexedText data=(IndexedText)fragment.getExtra();
		// A missing extra or code 1 leaves selectedId unchanged; the list tabs built here set it
		// to -1 or 0.
		if(data!=null && data.code!=1){
			selectedId=data.code;
		}
		// A tab still showing progress has no data yet, so its first page is requested with the
		// tab's own page size.
		if(fragment.isShowProgress()){
			if(data!=null && data.code!=1){
				CommandSender.takePacket().sendIndexed(selectedId, 0, fragment.getPageSize());
			}
			
		}
		
		hideAnchors();
		showTutorialHint(fragment,null);
	}
	
	
	@Override
	protected void setupOnResume() {
		super.setupOnResume();
	}


	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// Hints hide while the user drags and are re-anchored once scrolling stops, because the
		// anchored row may have moved.
		if(scrollState==AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){
			hideAnchors();
		}else if(scrollState== AbsListView.OnScrollListener.SCROLL_STATE_IDLE){

			BaseFragment fragment=fragments.get(selectedId);
			showTutorialHint(fragment,(ListView)view);
		}
	}


	@Override
	public void onListLoaded(BaseFragment fragment, ListView listView) {
		// Posted to the list so the hint is placed after the list lays out its rows; before that
		// it may have no children.
		Runnable r=new RefreshListRunnable(this,fragment,listView);
		listView.post(r);
	}
	

	@Override
	public void onIndexSelected(int index) {
		// Position 0 is the inbox tab, the first one added.
		if(tabIndicator!=null)
			tabIndicator.setBadge(0, String.valueOf(index));
	}

	
	@Override
	protected void onImageLoaded(int resourceId, String className,
			String resName, Bitmap icon) {
		super.onImageLoaded(resourceId, className, resName, icon);
		// Only the current tab's adapter is refreshed so newly loaded images appear in its rows.
		BaseFragment fragment=fragments.get(selectedId);
		if(fragment!=null && fragment instanceof EndlessListFragment3){
			((EndlessListFragment3)fragment).notifyAdapter();
		}
		
	}
	
	//Mail command
	@Override
	public void onCommand43(Command cmd) {
		super.onCommand43(cmd);

		// Parameter 1 is parsed as an int; only the value 0 forwards the command, wrapped as
		// TypedValue 43, to the current tab.
		int result=ParseUtils.parseInt(getMapValue(cmd.getParams(),
				1));
		if(result==0){
			
			BaseFragment fragment=fragments.get(this.selectedId);
			if(fragment!=null){
				fragment.dispatchCommand(new TypedValue(43, cmd));
			}
		}
	}


	@Override
	public void onCommand106(Command cmd) {

		ConnectionManager.getInstance().reset();

		boolean createDialog=((friendDialog==null ||!friendDialog.isVisible()));

		if(createDialog){
			this.friendDialog=new QuickFriendPhotoDialog();
			this.friendDialog.setBitmaps(bitmapCache);
			friendDialog.show(getSupportFragmentManager(), "QuickFriendFragment");
			friendDialog.setPhotoListener(new FriendSelectListener(this));
		}

		// Reached in both cases, so either the new dialog or the one already visible receives the
		// friend data.
		friendDialog.dispatchCommand(new TypedValue(106, cmd));

	}
	

	@Override
	public void openOrderInfo(Command cmd){
		ConnectionManager.getInstance().reset();
		
		EndlessListFragment3 fragment=(EndlessListFragment3)fragments.get(selectedId);

		OrderInfo info=new OrderInfo();
		if(fragment!=null){
			// The popup's visible flag follows whether the current tab can load more; with no tab
			// it keeps OrderInfo's default.
			info.visible=(fragment.canLoadMore());
		}
		info.load(cmd);
		// Replying from this popup goes through MailDialogListener, which opens the action dialog.
		showOrderInfo(info).setListener(new MailDialogListener(this));
		
		if(fragment!=null){
			// The same command also reaches the current tab as TypedValue 42, after the popup is
			// shown.
			fragment.dispatchCommand(new TypedValue(42, cmd));
		}
		
	}
	
	
	@Override
	public void onCommand41(Command cmd) {
		ConnectionManager.getInstance().reset();
		// Parameter 84 picks the tab, so the command reaches it even when it is not current; a
		// type with no tab finds nothing and is dropped.
		int reqType=ParseUtils.parseInt(getMapValue(cmd.getParams(),
				84));
		
		BaseFragment fragment=fragments.get(reqType);
		if(fragment!=null){
			fragment.dispatchCommand(new TypedValue(41, cmd));
		}
		
	}
	
}
