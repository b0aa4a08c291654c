/*
 * Board list screen that shows the boards of up to three rooms as pages of a pager, with sort
 * filters and a quick-play button. initViews builds the pages from the room id array and posts
 * message 1 to ListBoardHandler, which sends the board-list request. ListBoardPageListener moves
 * that three-room window as the user pages. Replies arrive in onCommand10, which routes them by
 * room id to a page and filters them with the string built from AppState.flags. A table choice
 * joins directly, or first through a dialog while AppState.musicOn is set.
 */
package vn.talribex.apps.ionline.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;

import taltenor.ivg.com.ListRoom;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.Map;

import vn.talribex.apps.ionline.adapter.TabAdapter;
import vn.talribex.apps.ionline.base.GameBaseActivity;
import vn.talribex.apps.ionline.chat.BoardPageFragment;
import vn.talribex.apps.ionline.chat.PageSelectListener;
import vn.talribex.apps.ionline.commands.ParsedCommand;
import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.listener.ValueListener;
import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.handler.card.TypedValue;
import vn.talribex.apps.ionline.model.ConfirmParams;
import vn.talribex.apps.ionline.registry.AppState;
import vn.talribex.apps.ionline.support.ParseUtils;
import vn.talribex.apps.ionline.dialog.ConnectionManager;
import vn.talribex.apps.ionline.dialog.DialogFactory;
import vn.talribex.apps.ionline.dialog.InviteDialog;
import vn.talribex.apps.ionline.widget.ClickAnimUtil;
import vn.talribex.apps.ionline.widget.ItemMenu;
import vn.talribex.apps.ionline.widget.ToggleButton;

public class ListBoardActivity extends GameBaseActivity implements View.OnClickListener, PageSelectListener, ValueListener{

	/**
	 * Read from the launching intent's extras, then sent with every board-list request and set on
	 * each page.
	 */
	int gameType, seatCount ,tier ;
	/**
	 * Room ids the pager can move through; it is null when the intent carried none, and then only
	 * one page, for selectedRoomId, is built.
	 */
	int[] roomIds;
	/**
	 * Pages keyed by room id, which is also each page's request id. onCommand10 routes replies
	 * through this map, and ListBoardHandler re-keys a page when it reuses it for another room.
	 */
	SparseArray<BoardPageFragment> boardItems = new SparseArray<BoardPageFragment>();
	private int currentRoomId;
	/**
	 * selectedRoomId is the room used for filtering, requests and joins, and MIN_VALUE means none.
	 * focusedRoomId follows the page last shown in the pager.
	 */
	int selectedRoomId = Integer.MIN_VALUE, focusedRoomId = -1;

	/**
	 * initViews already requests the board list, so the first onRefresh skips its own reload.
	 */
	private boolean skipInitialRefresh = true;

	TextView roomNumberText;
	private Button emailCounter;
	private Button globalCounter;

	private ViewPager pager;
	TabAdapter adapter;
	CirclePageIndicator indicator;
	private View filterBar;

	private ItemMenu sortByBoardEmpty;
	private ItemMenu sortByBoardFull;

	private ToggleButton sortByMoneyDesc;

	private ToggleButton sortByMoneyAsc;
	private View backFrame, emailFrame, notifyFrame;

	/**
	 * Message 0 reuses a page for another room; message 1 with obj true sends the board-list
	 * request.
	 */
	Handler handler = new ListBoardHandler(this);

	private View chatFrame;

	/**
	 * Index i matches AppState.flags[i]: 0 money ascending, 1 money descending, 2 empty boards, 3
	 * full boards.
	 */
	private String[] sortLabels = { "asc", "desc", "empty", "full" };
	private View globalFrame;
	private View homeHeaderFrame;

	/**
	 * Every resume sends a heartbeat. From the second resume on, it also goes back to the
	 * descending money sort and asks for the board list again.
	 */
	@Override
	protected final void setupOnResume(){
		super.setupOnResume();

		CommandSender.takePacket().sendHeartbeat();

		if(skipInitialRefresh) {
			skipInitialRefresh = false;
		}else {
			// This goes through toggleFilter, which changes nothing unless the selected room has a
			// page and the descending toggle is not already selected.
			onClick(findViewById(R.id.sort_by_money_desc));
			Message msg = Message.obtain();
			msg.what = 1;
			msg.obj = true;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Joins the labels of the set flags in index order with no separator. For example, flags
	 * {false, true, true, false} give "descempty".
	 */
	String buildFilterString(){
		String statement = "";
		for(int i = 0; i < 4; i++){
			if(AppState.flags[i]) statement += sortLabels[i]; 

		}
		return statement;
	}

	@Override
	protected final void initViews(Bundle b){
		int defaultIndex = 0;
		super.initViews(b);
		Intent i = getIntent();

		// Init getters
		AppState.flags[0] = false;
		// With flags[0] cleared just above, money sort always starts descending. Flags 2 and 3
		// keep whatever AppState held before.
		AppState.flags[1] = true;
		findViewById(R.id.free_chip_frame).setVisibility(View.GONE);

		ClickAnimUtil.setClickListener(findViewById(R.id.v_quickplay_button), this);

		emailCounter = (Button) findViewById(R.id.v_counter_email);
		globalCounter = (Button) findViewById(R.id.v_counter_global);
		roomNumberText = (TextView) findViewById(R.id.v_room_number);
		homeHeaderFrame =  findViewById(R.id.home_header_frame);

		emailFrame = findViewById(R.id.email_frame);
		backFrame = findViewById(R.id.back_frame);
		globalFrame = findViewById(R.id.global_frame);
		notifyFrame = findViewById(R.id.notify_frame);
		chatFrame = findViewById(R.id.chat_frame);
		filterBar = findViewById(R.id.filter_bar);

		// Init paging
		adapter = new TabAdapter(getSupportFragmentManager());
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(adapter);
		indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(pager);

		//Init filters
		sortByMoneyAsc = (ToggleButton) findViewById(R.id.sort_by_money_asc);
		sortByMoneyDesc = (ToggleButton) findViewById(R.id.sort_by_money_desc);
		sortByBoardFull = (ItemMenu) findViewById(R.id.sort_by_board_full);
		sortByBoardEmpty = ((ItemMenu) findViewById(R.id.sort_by_board_empty));
		sortByMoneyAsc.setOnClickListener(this);
		sortByMoneyDesc.setOnClickListener(this);
		sortByBoardFull.setOnClickListener(this);
		sortByBoardEmpty.setOnClickListener(this);

		sortByMoneyAsc.setSelected(AppState.flags[0]);
		sortByMoneyDesc.setSelected(AppState.flags[1]);
		sortByBoardFull.setChecked(AppState.flags[3]);
		sortByBoardEmpty.setChecked(AppState.flags[2]);

		// Page changes go to ListBoardPageListener, which updates the room label and moves the
		// window.
		indicator.setOnPageChangeListener(new ListBoardPageListener(this));

		Bundle extras = i.getExtras();
		if (extras != null) {
			if (extras != null) {
				// Init all getters
				gameType = extras.getInt(keyName(23), 0);
				selectedRoomId = extras.getInt(keyName(24), 0);
				tier = extras.getInt(keyName(12), 0);
				seatCount = extras.getInt(keyName(27), 0);
				// currentRoomId is used as an index into roomIds, not as a room id. It sets where
				// the window starts and which page is shown first.
				currentRoomId = extras.getInt("room_id_current", 0);
				focusedRoomId = currentRoomId;
				roomIds = extras.getIntArray("room_id_array");

				// Population of Board items
				if (roomIds != null) {
					// The pager holds at most three pages, so listSize is min(3, roomIds.length).
					int listSize = roomIds.length > 3 ? 3 : roomIds.length;
					int j;
					// With more than three rooms the window centres on the index, except at the
					// end, where it holds the last three. For 6 rooms, index 2 gives start 1
					// (indexes 1-3), and index 5 gives start 3 (indexes 3-5).
					if (currentRoomId != 0 && roomIds.length > 3) {
						j = currentRoomId == roomIds.length - 1 ? roomIds.length - 3 : currentRoomId - 1;
					} else {
						j = 0;
					}

					for(int pos = j; pos < j + listSize; pos++){
						addBoard(roomIds[pos]);
					}
					indicator.notifyDataSetChanged();

					int idx = defaultIndex;
					// Index 0 keeps page 0. With fewer than three rooms the index itself is the
					// page. Otherwise the page is the last one when the index is the last room,
					// and the middle one (listSize-2 = 1) in every other case. For example, 6
					// rooms at index 2 show page 1, which holds index 2.
					if(currentRoomId != 0)
						idx = roomIds.length < 3 ? currentRoomId : currentRoomId == roomIds.length - 1 ? listSize-1: listSize-2;
					indicator.setCurrentItem(idx);
				
				}else if (selectedRoomId != Integer.MIN_VALUE) {
					// With no id array, there is a single page for the selected room.
					addBoard(selectedRoomId);
					indicator.notifyDataSetChanged();
				}
			}

			roomNumberText.setText(formatRoomName(selectedRoomId));
		}

		// Refresh
		Message msg = Message.obtain();
		// obj must be Boolean true, because ListBoardHandler sends the request only when obj
		// unboxes to true.
		msg.what = 1;
		msg.obj = true;
		handler.sendMessage(msg);

		// The marquee is shown only when AppState holds a connection command.
		if (AppState.connection != null) super.showMarquee(AppState.connection);

	}

	@Override
	protected final void showMarquee(ParsedCommand cmd){
		super.showMarquee(cmd);
	}

	/**
	 * Reads two counts from params 125 and 127, with 0 as the fallback, and applies them to the
	 * email and global counter badges.
	 */
	@Override
	public final void onCommand86(Command command){
		Map<String, String> players = command.getParams();
		int emailCount = ParseUtils.parseInt(getParam(players, 125), 0);
		applyCounter(emailFrame, emailCounter, emailCount);

		int globalCount = ParseUtils.parseInt(getParam(players, 127), 0);
		applyCounter(globalFrame, globalCounter, globalCount);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.list_board;
	}

	/**
	 * Sends filter toggles to toggleFilter with their flag index, and quick play sends the game
	 * type. Null views and other ids are ignored.
	 */
	@Override
	public void onClick(View v) {
		if (v != null) {
			switch (v.getId()) {
				case R.id.sort_by_money_asc:
					toggleFilter(v, 0);
					break;
				case R.id.sort_by_money_desc:
					toggleFilter(v, 1);
					break;
				case R.id.v_quickplay_button:
					CommandSender.takePacket().sendCode(gameType);
					break;
				case R.id.sort_by_board_full:
					toggleFilter((ItemMenu)v, 3);
					break;
				case R.id.sort_by_board_empty:
					toggleFilter((ItemMenu)v, 2);
					break;
				}
		}
	}

	/**
	 * Does nothing unless the selected room has a page. The two money sorts act like radio
	 * buttons: clicking the one already selected returns without refiltering, and turning one on
	 * clears the other. The empty and full filters toggle freely and may both be on. Any change
	 * refilters the selected page.
	 */
	private void toggleFilter(View v, int i){
		BoardPageFragment b;
		if((b = boardItems.get(selectedRoomId)) != null){
			switch (i) {
				case 0:
				if(!v.isSelected()){
					AppState.flags[i] = AppState.flags[i] ? false : true;
					if(AppState.flags[0]){
						AppState.flags[1] = false;
						sortByMoneyDesc.setSelected(false);
					}
					v.setSelected(AppState.flags[i]);
				}else return;
				break;

				case 1:
				if(!v.isSelected()){
					AppState.flags[i] = AppState.flags[i] ? false : true;
					if(AppState.flags[1]){
						AppState.flags[0] = false;
						sortByMoneyAsc.setSelected(false);
					}
					v.setSelected(AppState.flags[i]);
				}else return;
				break;
	
				case 2:
					AppState.flags[i] = AppState.flags[i] ? false : true;
					((ItemMenu)v).setChecked(AppState.flags[i]);
				break;
	
				case 3:
					AppState.flags[i] = AppState.flags[i] ? false : true;
					((ItemMenu)v).setChecked(AppState.flags[i]);
				break;
				}
				b.filterBoards(buildFilterString());
		}
	}

	@Override
	public void onBackClicked(View v) {
		openRoomList();
	}

	/**
	 * Starts ListRoom and passes back the game type and tier under the same keys initViews reads
	 * them from.
	 */
	private void openRoomList(){
		Intent intent = new Intent(this, ListRoom.class);
		intent.putExtra(keyName(23), gameType);
		intent.putExtra(keyName(12), tier);
		startWithAnimation(animIds[3], animIds[2], intent);
	}

	/**
	 * The back key opens the room list and consumes the event; every other key goes to the
	 * superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean bl = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			openRoomList();
			bl = true;
		}else{
			bl = super.onKeyDown(keyCode, event);
		}
		return bl;
	}

	/**
	 * Builds one room's page and registers it in both the adapter and boardItems. Calling it again
	 * with the same id adds another tab but replaces the map entry.
	 */
	private void addBoard(int id){
		BoardPageFragment f;
		f = new BoardPageFragment();
		// Five columns when the display is at least 800 pixels wide, otherwise four.
		f.setNumColumns(((WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getWidth() >= 800 ? 5 : 4);
		f.setServerId(gameType);
		f.setPageNumber(tier);
		f.setRankType(seatCount);
		f.setPageIndex(id);
		f.setSelectListener(this);
		// The request id is the room id, so the page listener and handler can find the room from
		// the page.
		f.setRequestId(id);
		f.setTitle3(formatRoomName(id));
		adapter.addTab(f);
		boardItems.put(id, f);
	}

	/**
	 * Asks to sit at a board: game type, tier, room, board and table go out as the join (ext 11).
	 */
	final void joinBoard(int gameType, int tier, int roomId, int boardId, int tableId) {
		sendDetailedAction(gameType, tier, roomId, boardId, tableId);
	}

	/**
	 * When AppState.musicOn is set and a message came with the choice, an InviteDialog shows it
	 * first. Otherwise the player joins at once, with selectedRoomId as the room and pageIndex in
	 * the tier slot. Any exception is swallowed, so a failed dialog or join does nothing visible.
	 */
	@Override
	public final void onPageSelected(int gameType, int pageIndex, int boardId, int selectedTableId, String msg) {
		try {
			if (AppState.musicOn && !TextUtils.isEmpty(msg)) {
				ConfirmParams p = new ConfirmParams(msg, gameType, pageIndex, selectedRoomId, boardId, selectedTableId);
		    	InviteDialog dialog = new InviteDialog(p, ListBoardActivity.this);
		    	dialog.setListener(this);
		    	dialog.show();
			}else {
				joinBoard(gameType, pageIndex, selectedRoomId, boardId, selectedTableId);
			}
		} catch (Exception ex) {}
	}

	/**
	 * Board-list reply. It hides the connection indicator and reads the room id from param 24. If
	 * a page is registered for that room, it passes the command to the page and reapplies the
	 * filters. Replies with no room id, or for a room no longer in the pager, are dropped.
	 */
	@Override
	public final void onCommand10(Command command){
		ConnectionManager.getInstance().hide();
		Map<String, String> m = command.getParams();
		int rid = ParseUtils.parseInt(getParam(m, 24), Integer.MIN_VALUE);
		if(rid != Integer.MIN_VALUE){
			BoardPageFragment bf = boardItems.get(rid);
			if(bf != null){
				bf.dispatchCommand(new TypedValue(10, command));
				bf.filterBoards(buildFilterString());
			}
		}
	}

	/**
	 * For a non-null value, shows a confirm dialog. Confirming runs DialogConfirmListener, which
	 * joins with the same params, and ConfirmPopupListener handles the other button.
	 */
	@Override
	public final void onValueChanged(Object object){
		if(object != null){
			DialogConfirmListener actionListener2 = new DialogConfirmListener(this, object);
			ConfirmPopupListener cancelListener = new ConfirmPopupListener(ListBoardActivity.this, object);
			
			DialogFactory.showConfirm(getString(R.string.qst_repeat_show_rules), actionListener2, cancelListener, ListBoardActivity.this);
		}
	}

	/**
	 * Registers the quick-play button as a tutorial anchor after the base tutorial setup.
	 */
	@Override
	protected final void onTutorialLoaded(){
		super.onTutorialLoaded();
		addAnchorById("listboard_quickplay", R.id.v_quickplay_button, R.string.listboard_quickplay);
	}
}
