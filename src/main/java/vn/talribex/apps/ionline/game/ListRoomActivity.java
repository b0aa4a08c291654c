/*
 * Shows a pager of three room-list pages, one game each, and slides that window along a fixed
 * chain of game ids when the user reaches an edge page. initViews builds the three pages around
 * the requested game and sends the first room request. onPageSelected either settles on the
 * selected game and has RoomHandler request its rooms, or has RoomHandler recycle the far page for
 * the next game in the chain 500 ms later. Server replies arrive through the onCommand callbacks
 * and reach the page whose game id matches, through the pages map that both paths keep keyed by
 * game id.
 */
package vn.talribex.apps.ionline.game;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import vn.talribex.apps.ionline.ui.popup.menu.ListItemHolder;
import vn.talribex.apps.ionline.ui.popup.menu.MenuActionListener;

import com.viewpagerindicator.CirclePageIndicator;

import taltenor.ivg.com.HomeActivity;
import taltenor.ivg.com.ListBoard;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.HashMap;
import java.util.Map;

import vn.talribex.apps.ionline.adapter.TabAdapter;
import vn.talribex.apps.ionline.base.Application;
import vn.talribex.apps.ionline.base.GameBaseActivity;
import vn.talribex.apps.ionline.chat.BaseFragment;
import vn.talribex.apps.ionline.chat.ChatFragmentListener;
import vn.talribex.apps.ionline.chat.RoomActionListener;
import vn.talribex.apps.ionline.chat.RoomListFragment;
import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.commands.ParsedCommand;
import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.handler.card.TypedValue;
import vn.talribex.apps.ionline.model.ScoredItem;
import vn.talribex.apps.ionline.registry.AppState;
import vn.talribex.apps.ionline.support.HelpUtils;
import vn.talribex.apps.ionline.support.ParseUtils;
import vn.talribex.apps.ionline.dialog.ConfirmDialog;
import vn.talribex.apps.ionline.dialog.ConnectionManager;
import vn.talribex.apps.ionline.ActivityHost.AttrTable;
import vn.talribex.apps.ionline.ActivityHost.ExtTable;
import vn.talribex.apps.ionline.widget.ClickAnimUtil;

/**
 * Acts as its own listener for the indicator, the menu frame, the menu popup and every
 * RoomListFragment it creates.
 */
public class ListRoomActivity extends GameBaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, MenuActionListener, ChatFragmentListener, RoomActionListener {
    // ring of game ids: the next and the previous game for each game
    private static final SparseIntArray nextPageMap = new SparseIntArray(10);
    private static final SparseIntArray prevPageMap = new SparseIntArray(10);
    private Button emailCounter;
    private View emailFrame;
    private Button globalCounter;
    private View globalFrame;
    private View headerFrame;
    private TextView logoText;
    TabAdapter adapter;
    /**
     * Game of the last settled page, taken from the intent at start; it is then changed only by
     * the settling branch of onPageSelected and is used by the menu actions, list requests and
     * board launch.
     */
    int gameId;
    CirclePageIndicator indicator;
    private View menuFrame;
    private ViewPager pager;
    /**
     * Room type sent with list requests and passed to ListBoard; it is set from AppState.lastValue
     * at start and from the code of the ChargeDetail chosen in the dialog.
     */
    int roomType;
    private View backFrame;
    private View chatFrame;
    private View notifyFrame;
    /**
     * Maps a game id to the page showing it. RoomHandler swaps the key when it reuses a page, so
     * commands are only delivered to games currently on screen.
     */
    SparseArray<RoomListFragment> pages = new SparseArray();

    /**
     * Game id the screen was opened with; on the first settled selection, a match skips the room
     * request because initViews has already sent one.
     */
    private int requestedGameId = Integer.MIN_VALUE;
    private boolean firstLoad = true;
    private boolean initialSelect = true;
    private boolean firstResume = true;

    /**
     * Created on the thread that builds the activity, so RoomHandler runs the page moves and room
     * requests on that thread's message queue.
     */
    private Handler handler = new RoomHandler(this);

    ConfirmDialog dialog = null;

    static {
        // Following nextPageMap from 8 gives 8, 9, 4, 3, 7, 6, 2, 1, 0, 11, and prevPageMap walks
        // the same order backwards. Integer.MIN_VALUE marks the two ends: 11 has no next game and
        // 8 has no previous one, so the window stops sliding there.
        nextPageMap.put(2, 1);
        nextPageMap.put(1, 0);
        nextPageMap.put(0, 11);
        nextPageMap.put(11, Integer.MIN_VALUE);
        nextPageMap.put(4, 3);
        nextPageMap.put(6, 2);
        nextPageMap.put(7, 6);
        nextPageMap.put(8, 9);
        nextPageMap.put(9, 4);
        nextPageMap.put(3, 7);
        prevPageMap.put(2, 6);
        prevPageMap.put(1, 2);
        prevPageMap.put(0, 1);
        prevPageMap.put(11, 0);
        prevPageMap.put(4, 9);
        prevPageMap.put(6, 7);
        prevPageMap.put(7, 3);
        prevPageMap.put(8, Integer.MIN_VALUE);
        prevPageMap.put(9, 8);
        prevPageMap.put(3, 4);
    }

    /**
     * Stores the second argument in AppState.lastValue before sending the pair. The next initViews
     * then reuses it as roomType and sends the same filter again. DialogResultHandler passes a
     * limit and a code here, while initViews passes a game id and the stored value.
     */
    public static void applyTableFilter(int roomType, int beetFrom) {
        AppState.lastValue = beetFrom;
        CommandSender.takePacket().sendPair(roomType, beetFrom);
    }

    /**
     * Attaches tutorial anchors to the three tab titles inside a page. It does nothing while the
     * page has no root view, which is why onFragmentCreated calls it again once the view exists.
     */
    private void setupTabTitles(BaseFragment baseFragment) {
        View rootView = baseFragment.getRootView();
        if (rootView != null) {
            addAnchorWithView("listroom_solotab", false, rootView.findViewById(R.id.solo_room_title), R.string.listroom_solotab);
            addAnchorWithView("listroom_viptab", false, rootView.findViewById(R.id.vip_room_title), R.string.listroom_viptab);
            addAnchorWithView("listroom_freetab", false, rootView.findViewById(R.id.tranning_room_title), R.string.listroom_freetab);
        }
    }

    /**
     * Shared by onBackClicked and the back key, so both leave to HomeActivity with the animations
     * at animIds[2] and animIds[1].
     */
    private void goHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        startWithAnimation(animIds[2], animIds[1], intent);
    }

    /**
     * If the name lookup or the view throws, the previous logo text stays as it is.
     */
    private void setLogoText(int gameId) {
        try {
            this.logoText.setText(Application.getGameName(gameId));
        } catch (Exception e) {
        }
    }

    @Override
    protected final void onTutorialLoaded() {
        super.onTutorialLoaded();
        // The menu-frame anchor is added after super has set up the base tutorial anchors.
        addAnchorById("listroom_setting", R.id.menu_frame, R.string.listroom_setting);
    }

    @Override
    public final void onCommand86(Command cmd2) {
        Map<String, String> params = cmd2.getParams();
        // The counts under keys 125 and 127 fall back to 0 when they do not parse, and each count
        // goes to applyCounter with its own frame and button.
        int emailCount = ParseUtils.toIntOrDefault(getParam(params, 125), 0);
        applyCounter(this.emailFrame, this.emailCounter, emailCount);
        int globalCount = ParseUtils.toIntOrDefault(getParam(params, 127), 0);
        applyCounter(this.globalFrame, this.globalCounter, globalCount);
    }

    @Override
    protected final void setupOnResume() {
        super.setupOnResume();
        // A heartbeat is sent on every resume, after the base resume setup.
        CommandSender.takePacket().sendHeartbeat();
    }

    @Override
    public final void onFragmentCreated(BaseFragment baseFragment) {
        setupTabTitles(baseFragment);
    }

    @Override
    public final void onListLoaded(BaseFragment baseFragment, ListView listView) {
    }

    @Override
    public final void onCommand9(Command command) {
        // Hides the connection indicator, then forwards the room list to the page for the game id
        // under key 23. A reply without that key, or for a game whose page has since been
        // recycled, is dropped.
        ConnectionManager.getInstance().hide();
        int iValue = ParseUtils.toIntOrDefault(getParam(command.getParams(), 23), Integer.MIN_VALUE);
        if (iValue != Integer.MIN_VALUE) {
            RoomListFragment roomListFragment = this.pages.get(iValue);
            if (roomListFragment != null) {
                roomListFragment.dispatchCommand(new TypedValue(9, command));
            }
        }
    }

    @Override
    public final void onRoomTransitionEnd() {
        // Resumes the application core only on the first transition end of this activity instance.
        if (this.firstResume) {
            this.firstResume = false;
            Application.getInstance().resumeCore();
        }
    }

    @Override
    public final void onRoomSelected(ScoredItem scoredItem, int[] intArr, int currentRoomId) {
        // The board screen receives the game, room type, the selected item's code and index, the
        // room id array and the current room id.
        Intent intent = new Intent(this, ListBoard.class);
        intent.putExtra(keyName(23), this.gameId);
        intent.putExtra(keyName(12), this.roomType);
        intent.putExtra(keyName(24), scoredItem.getCode());
        intent.putExtra(keyName(27), scoredItem.getIndex());
        intent.putExtra("room_id_array", intArr);
        intent.putExtra("room_id_current", currentRoomId);
        startActivity(intent);
    }

    @Override
    public final void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public final void onPageSelected(int i) {
        // The first selection does not count as a switch, so it skips hideAnchors.
        if (!this.initialSelect) {
            hideAnchors();
        }
        this.initialSelect = false;
        // Worked case: the pages hold games 9, 4 and 3, and the user swipes to page 2 (game 3).
        // nextPageMap gives 7, so 500 ms later RoomHandler takes the page at index 0 (game 9),
        // gives it game 7 and inserts it at index 2, which leaves 4, 3, 7. Swiping to page 0
        // mirrors this with prevPageMap and moves the page at index 2 to index 0.
        try {
            RoomListFragment roomListFragment = (RoomListFragment) this.adapter.getItem(i);
            int inheritedGameId = roomListFragment.getGameId();
            int gameId = Integer.MIN_VALUE;
            // Only an edge page looks up a neighbour. The middle page keeps Integer.MIN_VALUE and
            // takes the else branch, and so does an edge page at the end of the chain (game 8 or
            // 11).
            if (i == 2) {
                gameId = nextPageMap.get(inheritedGameId);
            } else if (i == 0) {
                gameId = prevPageMap.get(inheritedGameId);
            }
            if (gameId != Integer.MIN_VALUE) {
                // move the page on the far side next to the selected one and give it the following game
                int targetPage, sourcePage;
                if (i == 2) {
                    sourcePage = 0;
                    targetPage = 2;
                } else if (i == 0) {
                    sourcePage = 2;
                    targetPage = 0;
                } else {
                    sourcePage = Integer.MIN_VALUE;
                    targetPage = Integer.MIN_VALUE;
                }
                RoomListFragment movedFragment = (RoomListFragment) this.adapter.getItem(sourcePage);
                Message message = Message.obtain();
                message.what = 0;
                message.obj = movedFragment;
                message.arg1 = targetPage;
                message.arg2 = gameId;
                // The move runs later on RoomHandler rather than inside this callback, and
                // this.gameId is not changed on this path.
                this.handler.sendMessageDelayed(message, 500);
            } else {
                // This is the only branch that updates this.gameId, so the current game changes
                // when the middle page or a chain-end page is selected.
                this.gameId = inheritedGameId;
                String state = "_gameIdRequesting: " + this.requestedGameId + ",gameId: " + this.gameId + ",first: " + this.firstLoad;
                boolean gameChanged = firstLoad;
                // On the very first selection, rooms are requested only if the selected game
                // differs from the one initViews already asked for. Every later selection posts
                // the request, and RoomHandler sends it only when the Boolean says the page still
                // shows progress.
                if (!gameChanged || this.requestedGameId != this.gameId) {
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = roomListFragment.isShowProgress();
                    this.handler.sendMessage(message);
                }
                this.firstLoad = false;
            }
            // Runs on both paths, so the logo and anchors follow the selected page even before the
            // window slides.
            setLogoText(inheritedGameId);
            setupTabTitles(roomListFragment);
        } catch (Exception e) {
        }
    }

    @Override
    protected final void initViews(Bundle bundle) {
        super.initViews(bundle);
        // A missing game id extra gives 0.
        this.gameId = getIntent().getIntExtra(keyName(23), 0);
        this.requestedGameId = this.gameId;
        findViewById(R.id.free_chip_frame).setVisibility(View.GONE);
        this.menuFrame = findViewById(R.id.menu_frame);
        ClickAnimUtil.setClickListener(this.menuFrame, this);
        this.emailCounter = (Button) findViewById(R.id.v_counter_email);
        this.globalCounter = (Button) findViewById(R.id.v_counter_global);
        this.logoText = (TextView) findViewById(R.id.logo_game);
        this.headerFrame = findViewById(R.id.home_header_frame);
        this.emailFrame = findViewById(R.id.email_frame);
        this.backFrame = findViewById(R.id.back_frame);
        this.globalFrame = findViewById(R.id.global_frame);
        this.notifyFrame = findViewById(R.id.notify_frame);
        this.chatFrame = findViewById(R.id.chat_frame);
        setLogoText(this.gameId);
        this.adapter = new TabAdapter(getSupportFragmentManager());
        this.pager = (ViewPager) findViewById(R.id.pager);
        this.pager.setAdapter(this.adapter);
        int firstGameId;
        this.indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        this.indicator.setViewPager(this.pager);
        this.indicator.setOnPageChangeListener(this);
        // Chooses the game for page 0 so that the requested game has neighbours on both sides
        // where the chain allows it. Game 8 starts the chain and sits on page 0 (tabs 8, 9, 4).
        // Game 11 ends it and sits on page 2 (tabs 1, 0, 11). Any other game sits in the middle;
        // for example, 4 gives tabs 9, 4, 3.
        if (this.gameId == 8) {
            firstGameId = this.gameId;
        } else if (this.gameId == 11) {
            firstGameId = this.gameId;
            firstGameId = prevPageMap.get(firstGameId);
            firstGameId = prevPageMap.get(firstGameId);
        }else {
            firstGameId = this.gameId;
            firstGameId = prevPageMap.get(firstGameId);
        }
        // The first page gets no setTitle2 call; the next two get the game name for their id.
        RoomListFragment roomListFragment = new RoomListFragment();
        roomListFragment.setRoomListener(this);
        roomListFragment.setPresenter(this);
        roomListFragment.setGameId(firstGameId);
        this.adapter.addTab(roomListFragment);
        this.pages.put(firstGameId, roomListFragment);
        // Each following page takes the next game in the chain, and each page is registered in
        // pages under its own id.
        firstGameId = nextPageMap.get(firstGameId);
        roomListFragment = new RoomListFragment();
        roomListFragment.setRoomListener(this);
        roomListFragment.setPresenter(this);
        roomListFragment.setTitle2(Application.getGameName(firstGameId));
        roomListFragment.setGameId(firstGameId);
        this.adapter.addTab(roomListFragment);
        this.pages.put(firstGameId, roomListFragment);
        firstGameId = nextPageMap.get(firstGameId);
        roomListFragment = new RoomListFragment();
        roomListFragment.setRoomListener(this);
        roomListFragment.setPresenter(this);
        roomListFragment.setTitle2(Application.getGameName(firstGameId));
        roomListFragment.setGameId(firstGameId);
        this.adapter.addTab(roomListFragment);
        this.pages.put(firstGameId, roomListFragment);
        this.indicator.notifyDataSetChanged();
        // The variable is reused here as a page index, chosen by the same three cases: 0 for game
        // 8, 2 for game 11, otherwise 1.
        firstGameId = this.gameId == 8 ? 0 : this.gameId == 11 ? 2 : 1;
        this.indicator.setCurrentItem(firstGameId);
        this.requestedGameId = this.gameId;
        // A filter stored by an earlier dialog choice is sent again with this game and becomes
        // roomType. Without one, a map is sent with attribute 22 set to ext name 8 and attribute
        // 23 set to the game id.
        if (this.requestedGameId != Integer.MIN_VALUE && AppState.lastValue != Integer.MIN_VALUE) {
            this.roomType = AppState.lastValue;
            applyTableFilter(this.requestedGameId, AppState.lastValue);
        } else {
            CommandSender sender = CommandSender.takePacket();
            Map<String, String> map = new HashMap<>();
            map.put(AttrTable.getInstance().getId(22), ExtTable.getInstance().getName(8));
            map.put(AttrTable.getInstance().getId(23), String.valueOf(this.requestedGameId));
            sender.sendMap(map, false);
        }
        // The marquee is shown only when AppState.connection holds a command.
        if (AppState.connection != null) {
            super.showMarquee(AppState.connection);
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.list_room;
    }

    @Override
    public void onBackClicked(View view) {
        goHome();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_frame:
                // A new popup with three items is built on every click of the menu frame, with
                // this activity receiving its actions.
                ListItemHolder listItemHolder = new ListItemHolder(this, 1);
                listItemHolder.setListener(this);
                listItemHolder.addItem(createItem(0, R.string.menu_quick_play2));
                listItemHolder.addItem(createItem(1, R.string.menu_game_rules));
                listItemHolder.addItem(createItem(3, R.string.game_config));
                listItemHolder.show(v, false);
                return;
        }
    }

    @Override
    public final void onMenuAction(ListItemHolder listItemHolder, int position) {
        // Every action works on this.gameId, the game of the last settled page.
        switch (position) {
            case 0:
                CommandSender.takePacket().sendCode(this.gameId);
                return;
            case 1:
                HelpUtils.showHelp(this.gameId, false, this);
                return;
            case 2:
                HelpUtils.showHelpPage(getString(R.string.action_special), "huong-dan-cac-thao-tac-dac-biet", this, this);
                return;
            case 3:
                settings.show();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onCommand8(Command command) {
        ConnectionManager.getInstance().hide();
        // Only one confirm dialog is kept: a showing one is dismissed before it is replaced.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        this.dialog = new ConfirmDialog(this, command);
        // DialogResultHandler sends the chosen filter, stores its code as roomType and dismisses
        // this dialog.
        this.dialog.setListener(new DialogResultHandler(this));
        this.dialog.show();
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    protected final void showMarquee(ParsedCommand parsedCommand) {
        super.showMarquee(parsedCommand);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Any key other than back goes to the base handling. Back opens HomeActivity and returns
        // true, so the default back handling does not run.
        if (i != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(i, keyEvent);
        }
        goHome();
        return true;
    }
}
