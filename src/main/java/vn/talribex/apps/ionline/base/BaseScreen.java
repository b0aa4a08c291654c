/*
 * Runs one card-table screen: server commands arrive through dispatchCommand and the onCommandNN
 * callbacks, the affected seat is looked up in a TableManager by name or by command, and the
 * parameters become seat tips, card moves, sounds, menu changes or a return to the board list. Tip
 * popups are pooled per seat index in chat and normal SparseArrays, and each tip is dismissed by a
 * delayed message 777 on mainHandler. initViews must run before commands arrive, since it creates
 * the table manager and finds and attaches the layouts. Subclasses supply getInGameLayout and fill
 * the empty hooks (onSeatData, onTurnCommand, onBettingCommand and others) with game rules.
 */
package vn.talribex.apps.ionline.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import taltenor.ivg.com.ListBoard;
import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;

import vn.talribex.apps.ionline.chat.ItemClickCallback;
import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.heartbeat.HeartbeatClient;
import vn.talribex.apps.ionline.heartbeat.HeartbeatListener;
import vn.talribex.apps.ionline.commands.ParsedCommand;
import vn.talribex.apps.ionline.format.CardPopup;
import vn.talribex.apps.ionline.format.ChatLog;
import vn.talribex.apps.ionline.chat.ChatMessage;
import vn.talribex.apps.ionline.format.ChatMessage2;
import vn.talribex.apps.ionline.chat.ChatRepository;
import vn.talribex.apps.ionline.format.PopupBuilder;
import vn.talribex.apps.ionline.handler.WeakHandler;
import vn.talribex.apps.ionline.handler.card.CardFilter;
import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.host.context.BitmapLoader;
import vn.talribex.apps.ionline.listener.WidgetStateListener;
import vn.talribex.apps.ionline.layout.BaseLayout;
import vn.talribex.apps.ionline.layout.CommonLayout;
import vn.talribex.apps.ionline.layout.InGameLayout;
import vn.talribex.apps.ionline.layout.OnTopLayout;
import vn.talribex.apps.ionline.model.CardGroup;
import vn.talribex.apps.ionline.model.CardGroupList;
import vn.talribex.apps.ionline.model.DetailInfo;
import vn.talribex.apps.ionline.model.PaymentResult;
import vn.talribex.apps.ionline.model.PlanList;
import vn.talribex.apps.ionline.model.TableListener;
import vn.talribex.apps.ionline.model.TableManager;
import vn.talribex.apps.ionline.model.VersionInfo;
import vn.talribex.apps.ionline.ActivityHost.AttrTable;
import vn.talribex.apps.ionline.ActivityHost.ExtTable;
import vn.talribex.apps.ionline.registry.AppState;
import vn.talribex.apps.ionline.registry.GameId;
import vn.talribex.apps.ionline.sound.SoundEffects;
import vn.talribex.apps.ionline.ui.OpenCloseListener;
import vn.talribex.apps.ionline.support.Base64Codec;
import vn.talribex.apps.ionline.support.ParseUtils;
import vn.talribex.apps.ionline.support.SessionHelper;
import vn.talribex.apps.ionline.crypto.CipherManager;
import vn.talribex.apps.ionline.crypto.Xxtea;
import vn.talribex.apps.ionline.dialog.BaseDialog;
import vn.talribex.apps.ionline.dialog.ConnectionManager;
import vn.talribex.apps.ionline.dialog.DialogFactory;
import vn.talribex.apps.ionline.dialog.TitleConfirmDialog;
import vn.talribex.apps.ionline.widget.BottomMenu;
import vn.talribex.apps.ionline.widget.CardActionListener;
import vn.talribex.apps.ionline.widget.CardLayout;
import vn.talribex.apps.ionline.widget.HeaderBar;
import vn.talribex.apps.ionline.widget.ItemMenu;
import vn.talribex.apps.ionline.widget.MoneyPointWidget;
import vn.talribex.apps.ionline.widget.ProgressView;
import vn.talribex.apps.ionline.widget.SeatController;
import vn.talribex.apps.ionline.widget.UserSit;

public abstract class BaseScreen extends GameBaseActivity implements TableListener, BitmapLoader,
		WidgetStateListener, HeartbeatListener, CardActionListener {
	/**
	 * Created lazily by getTableManager, which also registers this screen as its listener; most
	 * handlers use it without a null check, so initViews must have run first.
	 */
	protected TableManager tableManager;
	public BottomMenu bottomMenu;
	protected CommonLayout commonLayout;
	protected InGameLayout inGameLayout;
	protected OnTopLayout topLayout;
	protected HeaderBar headerBar;
	protected UserSit userSit;
	protected ProgressView centerProgress, activeProgress;
	/**
	 * Seat name to the last non-empty param-55 text seen with command 13; dispatchCommand matches
	 * later param-22 codes against it to decide when that seat's progress and tip are cleared.
	 */
	protected HashMap<String, String> lastNotices = new HashMap<String, String>();
	/**
	 * Key/value strings stored by onEvent; read by getPlayerToken, onItemAction and leaveGame, and
	 * pruned by value in removeTokenByValue.
	 */
	protected HashMap<String, String> playerTokens = new HashMap<String, String>();
	/**
	 * Set once in initViews from the default display; animateSeatEnter uses them as slide
	 * distances towards the screen edges.
	 */
	private int screenLongSide = 0, screenShortSide = 0;
	List<ChatMessage2> chatMessages;
	/**
	 * Seats waiting for an avatar bitmap: added in dispatchCommand case 12 on a cache miss,
	 * drained in onAvatarLoaded when the loaded URL equals the seat label.
	 */
	private Set<SeatController> pendingBoards = new HashSet<SeatController>(4);
	ImageView networkStateIcon;
	TextView networkHintView;
	/**
	 * Set by setLoadingState and cleared by resetRoomState.
	 */
	boolean isLoading = false;
	ChatLog chatLog = null;
	/**
	 * Receives the avatar file name as msg.obj when case 12 finds no cached bitmap.
	 */
	private WeakHandler<BaseScreen> imageHandler = new StringMessageHandler(this, this);
	private ItemClickCallback resultListener = new ChargeClickListener(this);
	/**
	 * The one dialog tracked by replaceDialog, which closes the previous one when a new one (or
	 * null) takes its place.
	 */
	private BaseDialog currentDialog = null;
	/**
	 * Handles message 777, whose obj is the popup to dismiss, and message 666, whose obj is a
	 * connection error text.
	 */
	protected WeakHandler<BaseScreen> mainHandler = new ActivityMessageHandler(this, this);
	/**
	 * Receives message 127 with a seat as obj, sent 30 s after command 13 finds the player's own
	 * seat idle; onLeaveCleanup cancels it.
	 */
	private WeakHandler<BaseScreen> timeoutHandler = new WidgetMessageHandler(this, this);

	/**
	 * Separates elements with commas and adds none after the last: {1, 2, 3} gives "1,2,3", an
	 * empty array gives "" and a null element is appended as "null".
	 */
	public static String joinIntegers(Integer[] integers) {
		int length = integers.length;
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < length; i++) {
			if (i != length - 1) {
				buffer.append(integers[i] + ",");
			} else {
				buffer.append(integers[i]);
			}
		}
		return buffer.toString();
	}

	/**
	 * Keeps list order, so majors.get(i) belongs to cards.get(i); an empty list gives an empty
	 * list.
	 */
	protected static List<Integer> getMajors(List<VersionInfo> cards) {
		List<Integer> majors = new ArrayList<Integer>();
		for (VersionInfo card : cards) {
			majors.add(Integer.valueOf(card.getMajor()));
		}
		return majors;
	}

	/**
	 * The dialog has only a confirm button; passing it to replaceDialog closes any dialog shown
	 * before.
	 */
	void showReconnectDialog() {
		String title = getString(R.string.notify_label);
		String message = getString(R.string.msg_try_connect);
		DismissAndCloseListener listener = new DismissAndCloseListener(this);
		TitleConfirmDialog dialog = new TitleConfirmDialog(title, message, listener, null, null, null, this);
		dialog.hideCancel();
		dialog.show();
		replaceDialog(dialog);
	}

	void showNetworkHint(boolean slow) {
		// Only acts while the hint is hidden, so repeated calls during the 3 s window neither
		// change the text nor post a second hider.
		if (networkHintView != null && networkHintView.getVisibility() != View.VISIBLE) {
			try {
				networkHintView.setText(slow ? R.string.hint_network_state_slowly
						: R.string.hint_network_state_fast);
				networkHintView.setVisibility(View.VISIBLE);
				// ViewHider runs on uiHandler after 3000 ms; any exception while showing the hint
				// is ignored.
				uiHandler.postDelayed(new ViewHider(this), 3000L);
			} catch (Exception err) {
			}
		}
	}

	@Override
	public final void onCommand68(Command cmd) {
		// These forwarding handlers hand the command to commonLayout; the ones that call
		// hideLoading close the loading indicator before the layout reacts.
		commonLayout.sendGameCommand(cmd);
	}

	@Override
	public final void onCommand58(Command cmd) {
		commonLayout.sendCommandCheck(cmd);
	}

	@Override
	public final void onCommand44(Command cmd) {
		ConnectionManager.getInstance().hideLoading();
		commonLayout.sendCommandWithDeal(cmd);
	}

	@Override
	public final void onCommand45(Command cmd) {
		ConnectionManager.getInstance().hideLoading();
		commonLayout.sendLeaveCommand(cmd);
	}

	@Override
	public final void onCommand114(Command cmd) {
		ConnectionManager.getInstance().hideLoading();
		commonLayout.sendCommandShow(cmd);
	}

	@Override
	public final void onCommand35(Command command) {
		// Param 35 names the seat and param 50 holds the hint; an unknown name is ignored, an
		// inactive seat gets the hint as a tip, and an active seat is left to the superclass.
		Map<String, String> params = command.getParams();
		String uname = getParam(params, 35);
		String hint = getParam(params, 50);
		SeatController handler = tableManager.getSeatByName(uname);
		if (handler != null) {
			if (!handler.sitInfo.isActive()) {
				showSeatTipAt(handler, hint, false);
				new StringBuilder("@ProcessNotice,Handler null? ").append(handler == null ? true : false)
						.append(",uname: ").append(uname).append(",hint: ").append(hint).toString();
			} else {
				super.onCommand35(command);
			}
		}
	}

	@Override
	public final void openCategory(Command cmd) {
		ConnectionManager.getInstance().hideLoading();
		Map<String, String> params = cmd.getParams();
		// Integer.parseInt throws NumberFormatException when the keyName(84) parameter is missing
		// or not a number; only the value 1 forwards the command.
		int key = Integer.parseInt(params.get(keyName(84)));
		if (key == 1) {
			commonLayout.sendCommandAllIn(cmd);
		}
	}

	@Override
	public final void onCommand47(Command cmd) {
		commonLayout.sendCommandExit(cmd);
	}

	/**
	 * Makes this screen the callback of every seat's cycle progress; it runs at the end of
	 * onSeatsLaidOut, once the seat views exist.
	 */
	private void refreshSeatStates() {
		// isActive returns the seats as a SparseArray, so it is walked by position with keyAt
		// rather than by seat code.
		SparseArray<SeatController> seats = tableManager.isActive();
		int seatCount = seats.size();
		for (int i = 0; i < seatCount; i++) {
			SeatController seat = seats.get(seats.keyAt(i));
			seat.sit.cycleProgress.setCallback(this);
		}
	}

	/**
	 * Resets each seat whose sitInfo is not open; onJoinRoom calls it first when a round begins.
	 */
	public final void hideUnreadySeats() {
		SparseArray<SeatController> seats = tableManager.isActive();
		int seatCount = seats.size();
		for (int i = 0; i < seatCount; i++) {
			SeatController seat = seats.get(seats.keyAt(i));
			if (!seat.sitInfo.isOpen()) {
				seat.reset();
			}
		}
	}

	@Override
	public final void onCommand38(Command cmd) {
		ConnectionManager.getInstance().hideLoading();
		commonLayout.sendCommandBet(cmd);
	}

	@Override
	public final void onCommand51(Command cmd) {
		ConnectionManager.getInstance().hideLoading();
		Map<String, String> params = cmd.getParams();
		// Param 1 is the status: 0 forwards the fold to commonLayout, any other value shows the
		// param-2 text as a toast. onCommand52 follows the same rule for a call.
		String msg = getParam(params, 2);
		int state = ParseUtils.parseInt(getParam(params, 1));
		if (state == 0) {
			commonLayout.sendCommandFold(cmd);
		} else {
			showToast(msg);
		}
	}

	@Override
	public final void openCharging(Command cmd) {
		ConnectionManager.getInstance().hideLoading();
		if (commonLayout.getCommandSender() != null) {
			commonLayout.getCommandSender().showCharging(cmd, resultListener);
		}
	}

	@Override
	public final void onCommand52(Command cmd) {
		ConnectionManager.getInstance().hideLoading();
		Map<String, String> params = cmd.getParams();
		String msg = getParam(params, 2);
		int state = ParseUtils.parseInt(getParam(params, 1));
		if (state == 0) {
			commonLayout.sendCommandCall(cmd);
		} else {
			showToast(msg);
		}
	}

	@Override
	public final void onCommand62(Command cmd) {
		ConnectionManager.getInstance().hideLoading();
		Map<String, String> params = cmd.getParams();
		String msg = getParam(params, 2);
		showToast(msg);
	}

	@Override
	public final void updateCounter(Command cmd) {
		Map<String, String> params = cmd.getParams();
		// The chat message is built from params 87, 68, 67, 92 and 84, but it is only used when
		// the status is 0 and the command sender is not ready: it is stored in ChatRepository and
		// the menus are refreshed for the seat tableManager.hasType() returns.
		ChatMessage chatMsg = new ChatMessage();
		chatMsg.from = getParam(params, 87);
		chatMsg.to = getParam(params, 68);
		chatMsg.content = getParam(params, 67);
		chatMsg.time = getParam(params, 92);
		chatMsg.type = ParseUtils.parseInt(getParam(params, 84));
		String status = getParam(params, 1);
		int state = ParseUtils.parseInt(status);
		if (state == 0) {
			if (commonLayout.isCommandSenderReady()) {
				commonLayout.sendCommandRaise(cmd);
			} else {
				ChatRepository.getInstance().add(chatMsg);
				refreshMenus(tableManager.hasType(), true);
			}
		} else {
			// A non-zero status shows the param-2 text instead.
			showToast(getParam(params, 2));
		}
	}

	@Override
	public final void onCommand56(Command cmd) {
		ConnectionManager.getInstance().hideLoading();
		commonLayout.sendCommand(cmd);
	}

	@Override
	public final void onGlobalClicked(View view) {
		// When the command sender is not ready, sendRating(1, 0, 150) is sent and the connection
		// indicator is shown.
		if (!commonLayout.isCommandSenderReady()) {
			CommandSender.takePacket().sendRating(1, 0, 150);
			ConnectionManager.getInstance().show(true);
		}
	}

	@Override
	protected final void onTutorialLoaded() {
		// The anchors are added after the superclass load so they join the tutorial it has set up.
		super.onTutorialLoaded();
		addAnchorById("game_networkquality", R.id.network_state, R.string.game_networkquality);
		addAnchorById("game_setting", R.id.setting_button, R.string.game_setting);
	}

	@Override
	protected final int getEnterAnimation() {
		// Forward navigation slides in from the right and out to the left; going back mirrors
		// this.
		return R.anim.alpha_in_right;
	}

	@Override
	protected final int getExitAnimation() {
		return R.anim.alpha_out_left;
	}

	@Override
	protected final int getEnterBackAnimation() {
		return R.anim.alpha_in_left;
	}

	@Override
	protected final int getBackExitAnimation() {
		return R.anim.alpha_out_right;
	}

	public final String getStringById(int resId) {
		// The resource id is mapped through extName and the result is looked up in playerTokens,
		// so it is null until onEvent has stored that key.
		return getPlayerToken(extName(resId));
	}

	protected CardLayout findCardView(List<CardLayout> sitList, int el) {
		// Looks the card up by major value through SeatController.removeSitById on the given list;
		// moveCardsBetweenSeats passes the seat's mainSits.
		return SeatController.removeSitById(sitList, el);
	}

	@Override
	protected final void onAvatarLoaded(int id, String url, String str, Bitmap bitmap) {
		// Each pending seat whose label equals the URL gets the bitmap and leaves the set, so it
		// is not updated twice; seats waiting for other URLs stay pending.
		super.onAvatarLoaded(id, url, str, bitmap);
		synchronized (pendingBoards) {
			if (!pendingBoards.isEmpty()) {
				Iterator<SeatController> iterator = pendingBoards.iterator();
				while (iterator.hasNext()) {
					SeatController seat = iterator.next();
					if (url.equals(seat.sitInfo.getLabel())) {
						seat.setAvatar(bitmap);
						iterator.remove();
					}
				}
			}
		}
		// The command sender is stopped after every avatar load, whether or not a pending seat
		// matched.
		commonLayout.stopCommandSender();
	}

	@Override
	protected final void dispatchCommand(int cmdId, Command command) {
		// The superclass runs first; then come three steps: the param-74 floating text, the notice
		// matching and the switch on the command id.
		super.dispatchCommand(cmdId, command);

		Map<String, String> params = command.getParams();
		String multipleStr = getParam(params, 74);
		if (!TextUtils.isEmpty(multipleStr)) {
			int multiple = ParseUtils.parseInt(multipleStr, 0);
			// A non-negative multiplier gets a plus sign and every hint ends in "xp": "5" gives
			// "+5xp", "-3" gives "-3xp"; a value parseInt cannot read falls back to 0 and so gets
			// the plus, as "abc" gives "+abcxp".
			String multipleHint = multiple >= 0 ? "+" + multipleStr : multipleStr;
			multipleHint = new StringBuilder(String.valueOf(multipleHint)).append("xp").toString();
			String name = getParam(params, 35);
			SeatController seat = tableManager.getSeatByName(name);
			if (seat != null && topLayout != null) {
				topLayout.showFloatingText(seat, multipleHint, true);
			}
		}

		String msgCode = getParam(params, 22);
		if (params != null) {
			String name2 = getParam(params, 35);
			if (name2 != null) {
				String strNotice = lastNotices.get(name2);
				SeatController notice = tableManager.getSeatByName(name2);
				// Without a seat, ParseUtils.isCurrentUser decides whether the name is the local
				// player; with one, the seat's active flag does.
				boolean isMe = notice == null ? ParseUtils.isCurrentUser(name2) : notice.sitInfo.isActive();
				boolean isCurrent = cmdId == 13;
				if (isMe) {
					// bottomMenu.update is told whether this is command 13 and whether it is
					// command 93.
					bottomMenu.update(params, notice, isCurrent, cmdId == 93);
				}

				String strRemove = null;
				if (notice != null) {
					if (isCurrent) {
						String text = getParam(params, 55);
						if (!TextUtils.isEmpty(text)) {
							// HashMap.put returns the old value, so strRemove is the notice being
							// replaced rather than the new text. With {"bob": "A,B"}, command 13
							// carrying param 55 "C" and param 22 "B" matches through the old text,
							// clears the progress and removes bob's entry, so "C" is not kept.
							strRemove = lastNotices.put(name2, text);
						}
					}

					// A matching code stops the active progress, forgets the notice, runs
					// onLeaveCleanup for the local player's seat and restores the seat name in
					// place of the tip.
					if (msgCode != null && ((strNotice != null && strNotice.contains(msgCode))
							|| (strRemove != null && strRemove.contains(msgCode)))) {
						dismissCenterProgress();
						lastNotices.remove(name2);
						if (isMe) {
							onLeaveCleanup();
						}
						hideSeatTip(notice);
					}
				}
			}
		}

		switch (cmdId) {
		case 6:
			// The param-50 tip is shown even when no seat is found, then as a toast; cards in
			// param 40 move with the seat named by param 71 as the other end and param 63 as the
			// delay.
			SeatController handler = tableManager.findSeatByCommand(command);
			Map<String, String> params2 = command.getParams();
			String from = getParam(params2, 43);
			String tip = getParam(params2, 50);
			showSeatTipAt(handler, tip, false);
			if (handler == null) {
				break;
			}
			String strCards = getParam(params2, 40);
			if (handler.sitInfo.isActive()) {
				handler.refreshSitName();
				handler.setStatusText(getParam(params2, 60));
			}
			if (!TextUtils.isEmpty(strCards)) {
				CardGroupList list = new CardGroupList();
				list.parseGroups(strCards);
				String deals = getParam(params2, 63);
				long deal_time = TextUtils.isEmpty(deals) ? 0 : ParseUtils.parseLong(deals);
				SeatController from_holder = tableManager.getSeatByName(getParam(params2, 71));
				// Param 43 is passed as from_name, and moveCardsBetweenSeats recycles the group's
				// old cards first when it reads as 1.
				moveCardsBetweenSeats(handler, from_holder, list, from, deal_time, params2);
			}
			break;
		case 7:
			onTipCommand(command);
			break;
		case 0:
			handler = tableManager.findSeatByCommand(command);
			if (handler != null) {
				handler.sitInfo.setReady(true);
				handler.updateSeatStates();
				SoundEffects.playPlayerReady();
			}
			break;
		case 1:
			handler = tableManager.findSeatByCommand(command);
			if (handler == null) {
				return;
			}
			// A seat with rank 1 keeps its ready state; any other seat is marked not ready.
			if (handler.sitInfo.getRank() != 1) {
				handler.sitInfo.setReady(false);
				handler.updateSeatStates();
			}
			break;
		case 3:
			onJoinRoom(command);
			break;
		case 5:
			onLeaveRoom(command);
			break;
		case 12:
			params2 = command.getParams();
			String strCards2 = getParam(params2, 40);
			boolean hasCards2 = !TextUtils.isEmpty(strCards2);
			// The seat is updated with a flag that is true when param 40 carries no cards; cards
			// that are present are laid out by dealActions afterwards.
			handler = tableManager.updateSeat(command, !hasCards2);
			if (handler != null) {
				onSeatRefresh(handler);
				if (hasCards2) {
					CardGroupList groups = new CardGroupList();
					groups.parseGroups(strCards2);
					dealActions(handler, groups, params2);
				}

				handler.setStatusText(getParam(params2, 60));
				String filename = handler.sitInfo.getLabel();
				if (!TextUtils.isEmpty(filename)) {
					// A cached bitmap is applied at once; otherwise the seat waits in
					// pendingBoards and imageHandler is asked to load the file, and onAvatarLoaded
					// completes it.
					Bitmap bitmap = bitmapCache.get(filename);
					if (bitmap != null) {
						handler.setAvatar(bitmap);
					} else {
						pendingBoards.add(handler);
						Message msg = Message.obtain();
						msg.obj = filename;
						imageHandler.sendMessage(msg);
					}
				}
				applyTimeout(handler, params2);
				// The join sound plays for the player's own seat, or for any seat when auto play
				// is off.
				if (handler.sitInfo.isActive() || !tableManager.getSettings().isAutoPlay()) {
					SoundEffects.playPlayerJoin();
				}
				hideSeatCard(handler);
			}
			break;
		case 15:
			params2 = command.getParams();
			String tip2 = getParam(params2, 50);
			handler = tableManager.findSeatByCommand(command);
			showSeatTipAt(handler, tip2, false);
			if (handler == null) {
				break;
			}
			if (!handler.sitInfo.isActive()) {
				// An inactive seat's ready flag is set to whether its rank is 1.
				handler.sitInfo.setReady(handler.sitInfo.getRank() == 1);
				handler.updateSeatStates();
			}
			String cards = getParam(params2, 44);
			String delaystr = getParam(params2, 63);
			long delay_time = 0;
			if (!TextUtils.isEmpty(delaystr)) {
				delay_time = ParseUtils.parseLong(delaystr);
			}
			if (!TextUtils.isEmpty(cards)) {
				CardGroupList groups = new CardGroupList();
				groups.parseGroups(cards);
				// With a positive param-63 delay the core is paused and DataLoadTask deals the
				// cards later; without one they are dealt now.
				if (delay_time > 0) {
					Application.getInstance().pauseCore();
					uiHandler.postDelayed(new DataLoadTask(this, handler, groups, params2), delay_time);
				} else {
					dealActionsDelayed(handler, groups, params2);
				}
			}
			String msg = getParam(params2, 75);
			String bg = getParam(params2, 76);
			if (!TextUtils.isEmpty(msg)) {
				int color = 0;
				if (!TextUtils.isEmpty(bg)) {
					// The param-76 colour is kept only when it is 1, 2 or 3: "7", "0" or a missing
					// value all end as 3.
					color = ParseUtils.parseInt(bg, 3);
				}
				if (color > 3 || color <= 0) {
					color = 3;
				}
				showSeatMessage(handler, color, msg);
				// Only the player's own seat hears a result sound: 1 plays win, 2 plays the
				// special win and 3 plays lose.
				if (handler.sitInfo.isActive()) {
					switch (color) {
					case 1:
						SoundEffects.playWin();
						break;
					case 2:
						SoundEffects.playWinSpecial();
						break;
					default:
						SoundEffects.playLose();
						break;
					}
				}
			}
			break;
		case 16:
			ConnectionManager.getInstance().hideLoading();
			params = command.getParams();
			String name = getParam(params, 35);
			handler = tableManager.removeSeatByName(name);
			tip = getParam(params, 50);
			showSeatTipAt(handler, tip, false);
			// The leaver counts as local when the removed seat was active or, failing that, when
			// ParseUtils.isCurrentUser accepts the name.
			boolean isLocal = handler != null && handler.sitInfo.isActive();
			isLocal = isLocal ? true : ParseUtils.isCurrentUser(name);
			if (isLocal) {
				// The local player goes back to ListBoard with the game, board, room and table
				// indexes of this table as extras; another player's seat is only removed.
				Intent intent = new Intent(this, ListBoard.class);
				intent.putExtra(keyName(23), tableManager.gameId);
				intent.putExtra(keyName(12), tableManager.boardIndex);
				intent.putExtra(keyName(24), tableManager.roomIndex);
				intent.putExtra(keyName(27), tableManager.tableIndex);
				finishWithIntent(this.getLocalClassName(), screenNames[3], intent);
				SoundEffects.playPlayerLeave();
			} else if (handler != null) {
				tableManager.removeSeat(handler);
				if (!tableManager.getSettings().isAutoPlay()) {
					SoundEffects.playPlayerLeave();
				}
			}
			break;
		case 13:
			params2 = command.getParams();
			handler = tableManager.findSeatByCommand(command);
			String noticeToPlayer = getParam(params2, 52);
			String noticeFromPlayer = getParam(params2, 53);
			// A param-52 value, for the seat's own progress, wins over param 53, for the centre
			// progress.
			boolean currPlayer = noticeToPlayer != null;
			if (currPlayer) {
				noticeFromPlayer = noticeToPlayer;
			}
			if (noticeFromPlayer != null && (!currPlayer || handler != null)) {
				dismissCenterProgress();
				// Whatever progress was running is stopped first; "12/30" then sets 12 of 30,
				// while a maximum of 0, as in "5/0", leaves the new progress as it is.
				activeProgress = currPlayer ? handler.sit.cycleProgress : centerProgress;
				String[] splits = noticeFromPlayer.split("/");
				int curVal = ParseUtils.parseInt(splits[0], 0);
				int maxVal = ParseUtils.parseInt(splits[1], 0);
				if (maxVal > 0) {
					activeProgress.setProgress(curVal, maxVal);
				}
			} else if (handler != null && handler.sitInfo.isActive() && !handler.sit.cycleProgress.isRunning()) {
				timeoutHandler.removeMessages(127);
				Message message = timeoutHandler.obtainMessage();
				message.what = 127;
				message.obj = handler;
				timeoutHandler.sendMessageDelayed(message, 30000);
			}

			tip2 = getParam(params2, 50);
			showSeatTipAt(handler, tip2, false);
			if (handler == null) {
				break;
			}
			String cardBoard = getParam(params2, 46);
			String cardsForNext = getParam(params2, 45);
			// The card filter is built from the cards on the board (param 46) and the cards for
			// the next play (param 45).
			handler.getCardStack().setRuleSet(new CardFilter(cardBoard, cardsForNext));
			String game_notice = getParam(params2, 64);
			// onSeatMap runs only when param 64 contains the extName(6) text; onSeatData runs for
			// every command 13 that has a seat.
			if (game_notice != null && game_notice.indexOf(extName(6)) != -1) {
				onSeatMap(params2, handler);
			}

			onSeatData(handler, params2);
			break;
		case 17:
			params2 = command.getParams();
			String tooltipTip = getParam(params2, 50);
			handler = tableManager.parseCommand(command);
			showSeatTipAt(handler, tooltipTip, false);
			break;
		case 18:
			onTurnCommand(command);
			break;
		case 20:
			onSeatActionCommand(command);
			break;
		case 22:
			handler = tableManager.findSeatByCommand(command);
			Map<String, String> params1 = command.getParams();
			if (handler != null) {
				handler.setStatusText(getParam(params1, 60));
			}
			tip = getParam(params1, 50);
			showSeatTipAt(handler, tip, false);
			String listFields = getParam(params1, 40);
			String delay = getParam(params1, 63);
			long deal_time = TextUtils.isEmpty(delay) ? 0L : ParseUtils.parseLong(delay);

			CardGroupList list = new CardGroupList();
			list.parseGroups(listFields);
			// Only the group with id 0 from param 40 is shown, delayed by param 63 or 0 when that
			// is empty.
			CardGroup step = findActionById(list, 0);
			if (step != null) {
				showActionStep(handler, step, deal_time, params1, false);
			}
			break;
		case 23:
			onShowCardsCommand(command);
			break;
		case 24:
			onHideCardsCommand(command);
			break;
		case 26:
			onRankingCommand(command);
			break;
		case 30:
			onBettingCommand(command);
			break;
		case 34:
			params2 = command.getParams();
			from = getParam(params2, 71);
			tip2 = getParam(params2, 50);
			// The clone of the seat copies its position, texts and avatar, so it is made before
			// removeSeat drops the seat.
			handler = tableManager.removeSeatByName(from);
			animateSeatEnter(handler);
			if (handler == null) {
				break;
			}
			// The player's own seat gets the param-89 text as a toast and has its bottom menu
			// cleared; other seats get it as a tip.
			if (handler.sitInfo.isActive()) {
				showToast(tip2);
			} else {
				showSeatTipAt(handler, tip2, false);
			}
			if (handler != null && handler.sitInfo.isActive()) {
				bottomMenu.clearAll();
			}
			tableManager.removeSeat(handler);
			SoundEffects.playPlayerKick();
			break;
		case 39:
			params2 = command.getParams();
			tip = getParam(params2, 50);
			showSeatTipAt(tableManager.getSeatByName(getParam(params2, 35)), tip, false);
			tip2 = getParam(params2, 89);
			// Param 89 is stored as the sort key and shown as floating text over the bet label.
			tableManager.getSettings().setSortKey(tip2);
			commonLayout.updateBetText();
			commonLayout.showFloatingText(tip2);
			SoundEffects.playChip(false, true);
			break;
		case 53:
			onBonusCommand(command);
			break;
		case 57:
			handleCommand(command);
			break;
		case 63:
			onPushCommand(command);
			break;
		case 89:
			params2 = command.getParams();
			name = getParam(params2, 35);
			tip2 = getParam(params2, 50);
			handler = tableManager.removeSeatByName(name);
			showSeatTipAt(handler, tip2, false);
			if (handler != null && handler.sitInfo.isActive()) {
				bottomMenu.clearAll();
			}
			tableManager.removeSeat(handler);
			break;
		case 90:
			onSeatEvent(command);
			break;
		case 91:
			onTableEvent(command);
			break;
		case 92:
			onGameEvent(command);
			break;
		case 94:
			onCommandDefault(command);
			break;
		case 95:
			showCommandTip(command, true);
			break;
		case 96:
			showCommandTip(command, true);
			break;
		case 97:
			showCommandTip(command, true);
			break;
		case 98:
			showCommandTip(command, true);
			break;
		case 100:
			onCommandHook(command);
			break;
		case 105:
			onSyncCommand(command);
			break;
		// These ids need nothing beyond the superclass call; ids not named in the switch only
		// close the loading indicator.
		case 19:
		case 21:
		case 40:
		case 49:
		case 50:
		case 65:
		case 93:
		case 99:
		case 104:
			break;
		default:
			ConnectionManager.getInstance().hideLoading();
			break;
		}
	}

	/**
	 * Returns the first group whose id equals code, or null when the list is null, empty or has no
	 * such group.
	 */
	protected static CardGroup findActionById(CardGroupList list, int code) {
		List<CardGroup> groups = list.getGroups();
		CardGroup juice = null;
		if (groups != null && groups.size() > 0) {
			Iterator<CardGroup> iterator = groups.iterator();
			while (iterator.hasNext()) {
				CardGroup action = iterator.next();
				if (action.getId() == code) {
					juice = action;
					break;
				}
			}
		}
		return juice;
	}

	/**
	 * Joins items from startIdx to the end with newlines: ["a", "b", "c"] from 1 gives "b\nc", and
	 * a start past the end gives "".
	 */
	private static String joinMessages(Vector<String> chatList, int startIdx) {
		String txt = "";
		int size = chatList.size();
		for (int i = startIdx; i < size; i++) {
			CharSequence item = (CharSequence) chatList.get(i);
			txt = TextUtils.isEmpty(txt) ? item.toString() : new StringBuffer(txt).append("\n").append(item)
					.toString();
		}
		return txt;
	}

	@Override
	protected void initViews(Bundle bundle) {
		super.initViews(bundle);

		// The table manager must exist before the layouts are attached and commands arrive, so it
		// is created first.
		getTableManager();

		networkStateIcon = (ImageView) findViewById(R.id.network_state);
		networkHintView = (TextView) findViewById(R.id.hint_network_state);
		headerBar = (HeaderBar) findViewById(R.id.header_bar);
		bottomMenu = (BottomMenu) findViewById(R.id.bottom_menu);
		chatMessages = new ArrayList<ChatMessage2>();
		userSit = (UserSit) findViewById(R.id.sit0);

		bottomMenu.setClickListener(new PollStarterListener(this));
		bottomMenu.setMenuListener(this);

		commonLayout = (CommonLayout) findViewById(R.id.commont_layout);
		inGameLayout = (InGameLayout) findViewById(R.id.ingame_layout);
		topLayout = (OnTopLayout) findViewById(R.id.top_layout);
		centerProgress = (ProgressView) findViewById(R.id.center_progress);

		if (centerProgress != null) {
			centerProgress.setCallback(this);
		}

		// Each layout gets this screen and is initialised before use; the user seat is added to
		// commonLayout after its init.
		attachLayout(commonLayout);
		commonLayout.addUserSit(userSit);
		attachLayout(headerBar);
		attachLayout(bottomMenu);
		attachLayout(inGameLayout);
		attachLayout(topLayout);
		attachLayout((BaseLayout) centerProgress);

		headerBar.setClickListener(new ShowClickListener(this));

		WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display disp = manager.getDefaultDisplay();
		// Keeping the long and short sides makes the values the same in either orientation.
		screenLongSide = Math.max(disp.getWidth(), disp.getHeight());
		screenShortSide = Math.min(disp.getWidth(), disp.getHeight());

		Bundle extra = getIntent().getExtras();
		if (uiHandler != null) {
			// Posting CommandRunnable with the intent extras makes it run after initViews and
			// onPrepare have returned.
			uiHandler.post(new CommandRunnable(this, extra));
		}

		networkStateIcon.setOnClickListener(new RefreshClickListener(this));

		onPrepare();
	}

	/**
	 * Seat positions are only valid after layout, so this is where each seat's progress callback
	 * is registered through refreshSeatStates.
	 */
	protected void onSeatsLaidOut(Bundle savedInstanceState) {
		SparseArray<SeatController> seats = tableManager.isActive();
		int seatCount = seats.size();
		for (int i = 0; i < seatCount; i++) {
			SeatController seat = seats.get(seats.keyAt(i));
			Point position = seat.sit.getAvatarCenter();
			String msg = "sit: " + seat.sitInfo.getCode() + ",posX: " + position.x + ",posY: " + position.y
					+ ",width: " + seat.sit.getWidth() + ",height: " + seat.sit.getHeight();
		}

		refreshSeatStates();
	}

	/**
	 * Empty hook; onRoomJoined calls it with the param-62 text when there is one.
	 */
	protected void onLayoutMessage(String tip, Map<String, String> params) {

	}

	@Override
	public void onChipTransfer(Command command) {
		Map<String, String> params = command.getParams();

		// Param 71 names the receiver, 124 the sender, 73 and 72 the transfer data and title, and
		// 69 and 70 the tips for each side.
		String to_name = getParam(params, 71);
		String from_name = getParam(params, 124);
		String data = getParam(params, 73);
		String title = getParam(params, 72);

		String visibleStr = getParam(params, 159);
		boolean showCards = true;
		// Cards are shown unless param 159 is present and reads as something other than 1.
		if (!TextUtils.isEmpty(visibleStr)) {
			showCards = ParseUtils.parseInt(visibleStr) == 1;
		}
		String tip1 = getParam(params, 69);
		String tip2 = getParam(params, 70);

		SeatController from = tableManager.getSeatByName(from_name);
		SeatController to = tableManager.getSeatByName(to_name);

		if (topLayout != null) {
			topLayout.showMoneyTransfer(from, to, data, title, showCards);
		}
		showSeatTipAt(from, tip1, false);
		showSeatTipAt(to, tip2, false);

		// When exactly one side is a seat the collect sound plays; when both or neither are seats
		// the plain chip sound plays.
		if ((from != null && to == null) || (from == null && to != null)) {
			SoundEffects.playCollectChip();
		} else {
			SoundEffects.playChip(false, false);
		}
	}

	@Override
	public void onSeatRemoved(SeatController seat) {
		// If this seat's countdown is running, the active progress is stopped, since it belongs to
		// the seat being removed.
		if (seat.sit.cycleProgress.isRunning()) {
			dismissCenterProgress();
		}
		if (topLayout != null) {
			topLayout.removeSeat(seat);
		}
		getInGameLayout().hideSlotView(seat);
	}

	protected void applyTimeout(SeatController seat, Map<String, String> params) {
		// Param 101 becomes both the seat's end time and the amount shown on its panel; a missing
		// value changes nothing.
		String timeoutStr = getParam(params, 101);
		if (!TextUtils.isEmpty(timeoutStr)) {
			long timeout = ParseUtils.parseLong(timeoutStr);
			seat.setEndTime(timeout);
			MoneyPointWidget panel = seat.sitPanel;
			if (panel != null) {
				panel.setAmount(timeout, true);
			}
		}
	}

	protected void dealActionsDelayed(SeatController seat, CardGroupList list, Map<String, String> params) {
		dealActionsWithCallback(seat, list, params, new ConfirmListener(this));
	}

	/**
	 * Walks every card of every plan in group 0, reusing the view already in mainSits for its
	 * major or placing a new one, then replaces mainSits with that order, so cards not listed in
	 * the group drop out of the list.
	 */
	protected void dealActionsWithCallback(SeatController seat, CardGroupList list, Map<String, String> params,
			OpenCloseListener listener) {
		CardGroup action = findActionById(list, 0);
		List<CardLayout> sitList = seat.mainSits;
		Queue<CardLayout> resultList = new LinkedBlockingQueue<CardLayout>();
		List<PlanList> actions = action != null ? action.getCards() : new ArrayList<PlanList>();
		int sz = actions.size();
		for (int i = 0; i < sz; i++) {
			List<VersionInfo> cards = actions.get(i).getItems();
			int sz2 = cards.size();
			for (int j = 0; j < sz2; j++) {
				VersionInfo card = cards.get(j);
				CardLayout sitView = seat.findSitInMain(card.getMajor());
				if (sitView == null) {
					sitView = getInGameLayout().placeCard(seat, seat, card, 0L, 0);
				}
				resultList.add(sitView);
			}
		}

		sitList.clear();
		sitList.addAll(resultList);
		// The listener is wrapped in ListenerAdapter and isAutoStart decides whether the animated
		// arrangement starts at once.
		getInGameLayout().arrangeCardsAnimated(seat, sitList, isAutoStart(), new ListenerAdapter(this, listener));
	}

	protected boolean isAutoStart() {
		return true;
	}

	/**
	 * Only the first plan's items are shown; an empty first plan does nothing.
	 */
	protected void showActionStep(SeatController seat, CardGroup action, long next, Map<String, String> params,
			boolean scrollIfHidden) {
		List<VersionInfo> cards = action.getFirstCardItems();
		if (!cards.isEmpty()) {
			showCardsWithDelay(seat, cards, next, params, scrollIfHidden);
		}
	}

	protected void showSeatMessage(SeatController seat, int color, String tip) {
		if (topLayout != null) {
			topLayout.setVisibility(View.VISIBLE);
			topLayout.showResult(seat, tip, color);
		}
	}

	/**
	 * Restoring the seat name replaces any status tip shown in its place.
	 */
	protected void hideSeatTip(SeatController seat) {
		seat.refreshSitName();
	}

	protected void moveCardsBetweenSeats(SeatController from_sit, SeatController to_sit, CardGroupList list,
			String from_name, long next, Map<String, String> params) {
		List<CardGroup> cards = list.getGroups();
		long nextTime = 0;
		// The arrangement delay is 280 ms shorter than the given one and never negative: 1000
		// gives 720, 200 gives 0.
		if (next > 280) {
			nextTime = next - 280;
		}
		for (int i = 0; i < cards.size(); i++) {
			boolean lastLayout = false;
			try {
				CardGroup cardGroup = cards.get(i);
				int groupId = cardGroup.getId();

				// A from_name that reads as 1 recycles the cards already in this group before the
				// new ones are added.
				if (!TextUtils.isEmpty(from_name) && ParseUtils.parseInt(from_name) == 1) {
					List<CardLayout> item = from_sit.getSitList(groupId);
					if (item != null) {
						SeatController.recycleAll(item);
					}
				}

				PlanList pack = cardGroup.getCards().get(0);
				List<VersionInfo> item2s = pack.getItems();
				boolean isMySit = from_sit.sitInfo.isActive();

				List<CardLayout> fromSitArr = from_sit.mainSits;
				List<CardLayout> fromSitArr2 = from_sit.getSitList(groupId);

				Iterator<VersionInfo> iterator = item2s.iterator();
				while (iterator.hasNext()) {
					VersionInfo item = iterator.next();

					// Cards already on the seat are moved out of mainSits into the group list; the
					// player's own cards are refreshed face up, and missing cards are placed only
					// when isSeatReady allows.
					CardLayout sit = findCardView(fromSitArr, item.getMajor());
					if (sit == null) {
						if (isSeatReady(from_sit)) {
							sit = getInGameLayout().placeCard(from_sit, to_sit, item, 0L, groupId);
						}
					} else if (isMySit) {
						sit.refreshFace();
					}

					if (sit != null) {
						fromSitArr2.add(sit);
					}
				}

				// Only the last group carries the delayed callback with the shortened time;
				// earlier groups use PanelListener, and each pass also re-arranges what is left in
				// mainSits.
				if (i == cards.size() - 1) {
					lastLayout = true;
					getInGameLayout().arrangeCardsWithCallbackFlag(from_sit, fromSitArr2, groupId, to_sit == null,
							new DelayedCallback(this, nextTime));
				} else {
					getInGameLayout().arrangeCardsWithCallbackFlag(from_sit, fromSitArr2, groupId, to_sit == null,
							new PanelListener(this));
				}

				getInGameLayout().arrangeCardsInGroup(from_sit, fromSitArr, 0);
			} catch (Exception e) {
			} finally {
				// after the last group the app is resumed from the delayed callback
				if (!lastLayout) {
					Application.getInstance().resumeCore();
				}
			}
		}
	}

	protected void showCardsWithDelay(SeatController seat, List<VersionInfo> cards, long next,
			Map<String, String> params, boolean flag) {
		// The size before dealing shows whether any card went straight into mainSits; only then is
		// the hand re-arranged.
		int origin = seat.mainSits.size();
		for (VersionInfo card : cards) {
			// No source seat is given, so each card is placed for this seat with the given delay.
			CardLayout sit = getInGameLayout().placeCard(null, seat, card, next, 0);
			dealCard(seat, seat.mainSits, sit);
		}
		if (origin != seat.mainSits.size()) {
			getInGameLayout().arrangeCardsWithCallback(seat, seat.mainSits, 0, new LayoutCallback(this));
		}
	}

	/**
	 * Default readiness check for moveCardsBetweenSeats; subclasses may refuse new card placement
	 * by overriding it.
	 */
	public boolean isSeatReady(SeatController seat) {
		return true;
	}

	protected void dealCard(SeatController seat, List<CardLayout> sitList, CardLayout sit) {
		// An unflipped card is shrunk and moved so its centre lands on the avatar centre, and
		// WidgetCallback receives it at the end; a flipped card goes straight into the list.
		if (!sit.isFlipped()) {
			Point pos = seat.sit.getAvatarCenter();

			sit.bringToFront();
			sit.setCardSize(getDimen(R.dimen.resize_card_width), getDimen(R.dimen.resize_card_height));
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sit.getLayoutParams();

			// For an avatar centred at (400, 300) and a 60 x 80 card, the target top-left is (370,
			// 260).
			int posX = pos.x - params.width / 2;
			int posY = pos.y - params.height / 2;

			sit.moveTo(posX, posY, new WidgetCallback(this, sit));
		} else {
			sitList.add(sit);
		}
	}

	protected void dealActions(SeatController seat, CardGroupList list, Map<String, String> params) {
		List<CardGroup> mActions = list.getGroups();
		for (CardGroup action : mActions) {
			// Every group is arranged for this seat with the same fixed flags, in list order.
			getInGameLayout().arrangeGroupsFrom(seat, action, null, false, false, false, true, null);
		}
	}

	@Override
	public final void onShow() {
		SoundEffects.playButtonCheck();
	}

	@Override
	public final void onHide() {
		if (topLayout != null) {
			topLayout.hideAll();
		}
	}

	@Override
	public final void onWidgetVisibilityChanged(SeatController seat, boolean changed) {
		// onSeatReady runs only for the player's own seat and only when the visibility changed;
		// the menus are refreshed in every case.
		if (changed && seat != null && seat.sitInfo.isActive()) {
			onSeatReady(seat);
		}
		refreshMenus(seat, changed);
	}

	void refreshMenus(SeatController seat, boolean visible) {
		// Acts for the player's own seat, or when the widget was hidden while
		// tableManager.hasType() still returns a seat; the pointer tour starts only when some menu
		// item has an action.
		if ((seat != null && seat.sitInfo.isActive()) || (!visible && tableManager.hasType() != null)) {
			List<ItemMenu> items = collectActiveMenus();
			if (!items.isEmpty()) {
				showMenuChain(items);
			}
		}
	}

	/**
	 * Keeps bottom menu items that have an action, in menu order; the ArrayList returned can be
	 * shortened by showMenuChain.
	 */
	private List<ItemMenu> collectActiveMenus() {
		ItemMenu item = null;
		List<ItemMenu> list = new ArrayList<ItemMenu>(3);
		List<ItemMenu> items = Arrays.asList(bottomMenu.getMenuItems());
		for (Iterator<ItemMenu> iter = items.iterator(); iter.hasNext();) {
			item = iter.next();
			if (item.getAction() != null) {
				list.add(item);
			}
		}
		return list;
	}

	/**
	 * Takes the first item off the list and points at its centre in window coordinates;
	 * ListCallback gets the rest so the tour can go on item by item. An item at (100, 600) of 80 x
	 * 40 is pointed at (140, 620).
	 */
	void showMenuChain(List<ItemMenu> items) {
		int[] poss = new int[2];
		// An empty list is refilled from the current menu state before the next item is taken.
		if (items.isEmpty()) {
			items = collectActiveMenus();
		}

		if (!items.isEmpty()) {
			ItemMenu item = items.remove(0);
			if (item != null) {
				item.getLocationInWindow(poss);
				topLayout.showPointer(new int[] { poss[0] + item.getWidth() / 2, poss[1] + item.getHeight() / 2 },
						new ListCallback(this, items));
			}
		}
	}

	protected final void replaceDialog(BaseDialog dialog) {
		// Closing may throw IllegalArgumentException, which is ignored; the new dialog, or null,
		// is tracked in either case.
		if (currentDialog != null && currentDialog.isShowing()) {
			try {
				currentDialog.close();
			} catch (IllegalArgumentException err) {
			}
		}
		currentDialog = dialog;
	}

	public void handleCommand(Command command) {
		showCommandTip(command, true);
	}

	protected void onCommandDefault(Command command) {
		showCommandTip(command, true);
	}

	protected final void showCommandTip(Command command, boolean display) {
		Map<String, String> params = command.getParams();
		SeatController seat = tableManager.findSeatByCommand(command);
		// Param 140 holds the tip; with no seat it is a toast, and with a seat it is shown for
		// 2000 ms without merging into earlier tips.
		String tip = getParam(params, 140);
		if (!TextUtils.isEmpty(tip)) {
			// A seat that is not open also shows the tip as its status text, with the display flag
			// passed on.
			if (seat != null && !seat.sitInfo.isOpen()) {
				seat.setStatusText(display, tip);
			}
			if (seat == null) {
				showToast(tip);
			} else if (!TextUtils.isEmpty(tip)) {
				showTipAt(getWindow().getDecorView(), seat, tip, false, false, 2000);
			}
		}
	}

	/**
	 * Dismisses every popup of the chosen kind and drops each seat's list; the PopupBuilder maps
	 * are left in place.
	 */
	private void clearPopups(boolean isChat) {
		SparseArray<List<CardPopup>> plist = getPopupList(isChat);
		while (plist.size() > 0) {
			int key = plist.keyAt(0);
			List<CardPopup> tips = plist.get(key);
			for (Iterator<CardPopup> iterator = tips.iterator(); iterator.hasNext();) {
				CardPopup view = iterator.next();
				view.dismiss();
				iterator.remove();
			}
			plist.remove(key);
		}
	}

	private void showTipAt(View host, SeatController handler, CharSequence tip, boolean isChat, boolean needStack,
			long dismissDelay) {
		try {
			int sit_index = handler.sitInfo.getCode();
			SparseArray<PopupBuilder> maps = getTipMap(isChat);
			PopupBuilder builder = maps.get(sit_index);

			SparseArray<List<CardPopup>> popupList = getPopupList(isChat);
			List<CardPopup> views = popupList.get(sit_index);
			Vector<String> result = null;
			if (views != null) {
				// Only popups whose 777 dismiss message is still pending count as visible; each is
				// dismissed now and its message cancelled, so its lines are not also shown by the
				// handler later.
				if (needStack) {
					// gather the lines of this seat's still visible tips so they are shown as one
					Iterator<CardPopup> iterator = views.iterator();
					result = new Vector<String>();
					while (iterator.hasNext()) {
						CardPopup view = iterator.next();
						if (view != null && mainHandler.hasMessages(777, view)) {
							CharSequence text = view.getText();
							if (!TextUtils.isEmpty(text)) {
								String[] split_token = text.toString().split("\n");
								for (String tk : split_token) {
									result.add(tk.trim());
								}
								mainHandler.removeMessages(777, view);
								view.dismiss();
								if (builder != null) {
									builder.release(view);
								}

								iterator.remove();
							}
						}
					}
				}
			} else {
				popupList.put(sit_index, new ArrayList<CardPopup>());
			}

			views = getPopupList(isChat).get(sit_index);
			String temp = tip.toString().trim();
			if (result != null) {
				result.add(temp);
				int sz = result.size();
				// At most the last three lines are kept: visible lines "a", "b", "c" plus a new
				// "d" give "b\nc\nd".
				int st = sz >= 3 ? sz - 3 : 0;
				temp = joinMessages(result, st);
			}
			CharSequence formatted = ChatRepository.with(this).format(temp);
			// One builder per seat index and kind is created on first use with the layout for that
			// seat's side, then reused for later tips.
			if (builder == null) {
				builder = new PopupBuilder(this);
				builder.setLayoutId(getChatLayoutId(sit_index, isChat));
				maps.put(sit_index, builder);
			}
			builder.setText(formatted);

			CardPopup tooltipView = (CardPopup) builder.build();
			tooltipView.setText(formatted);
			Point pos = null;
			int popupWidth = 0;
			int popupHeight = 0;
			if (isChat) {
				popupWidth = tooltipView.getContentView().getMeasuredWidth();
				popupHeight = tooltipView.getContentView().getMeasuredHeight();
				int posX = 0, posY = 0;
				Point point = handler.sit.getAvatarCenter();
				int pivotY = handler.sit.getAvatarHeight();
				int h = point.y + pivotY / 4;
				// Chat bubbles for seats 2, 4, 7, 9 and 11 end 26 px right of the avatar centre;
				// those for 3, 5, 6, 8 and 10 start 26 px left of it, both a quarter of the avatar
				// height below the centre; an unlisted code leaves the bubble at (0, 0).
				switch (handler.sitInfo.getCode()) {
				case 2:
				case 4:
				case 7:
				case 9:
				case 11:
					posX = point.x - (popupWidth - 26);
					posY = h;
					break;
				case 3:
				case 5:
				case 6:
				case 8:
				case 10:
					posX = point.x - 26;
					posY = h;
					break;
				case 0:
					// Seat 0 puts the bubble above the avatar with an extra layy20 gap; seat 1
					// centres it horizontally below the avatar centre.
					posX = point.x - popupWidth / 2;
					posY = (point.y - handler.sit.getAvatarHeight() / 2 - popupHeight)
							- getDimen(R.dimen.layy20);
					break;
				case 1:
					posX = point.x - popupWidth / 2;
					posY = h;
					break;
				default:
					break;
				}
				pos = new Point(posX, posY);
			} else {
				popupWidth = tooltipView.getContentView().getMeasuredWidth();
				popupHeight = tooltipView.getContentView().getMeasuredHeight();
				int posX = 0, posY = 0;
				Point point = handler.sit.getAvatarCenter();
				// Plain tips sit above the avatar on its left for 2, 4 and 7 and on its right for
				// 3, 5 and 6; seats 9 and 8 place them beside the avatar, and 10, 11 and 0 centre
				// them above it.
				switch (handler.sitInfo.getCode()) {
				case 2:
				case 4:
				case 7:
					posX = point.x - popupWidth;
					posY = point.y - handler.sit.getAvatarHeight() / 2 - popupHeight;
					break;
				case 9:
					posX = point.x - handler.sit.getAvatarWidth() / 2 - popupWidth;
					posY = point.y - handler.sit.getAvatarHeight() / 4;
					break;
				case 3:
				case 5:
				case 6:
					posX = point.x;
					posY = point.y - handler.sit.getAvatarHeight() / 2 - popupHeight;
					break;
				case 8:
					posX = point.x + handler.sit.getAvatarWidth() / 2;
					posY = point.y - handler.sit.getAvatarHeight() / 4;
					break;
				case 10:
				case 11:
					posX = point.x - popupWidth / 2;
					posY = (point.y - handler.sit.getAvatarHeight() / 2 - popupHeight);
					break;
				case 0:
					posX = point.x - popupWidth / 2;
					posY = (point.y - handler.sit.getAvatarHeight() / 2 - popupHeight)
							- getDimen(R.dimen.layy20);
					break;
				case 1:
					posX = point.x - popupWidth / 2;
					posY = (point.y + handler.sit.getAvatarHeight() / 2 - popupHeight / 2);
					break;
				default:
					break;
				}
				pos = new Point(posX, posY);
			}

			tooltipView.showAtLocation(host, Gravity.NO_GRAVITY, pos.x, pos.y);
			tooltipView.setSitIndex(sit_index);
			tooltipView.setChat(isChat);
			// The 777 message carries the popup, is stored on it as its dismiss message and fires
			// after dismissDelay; any exception while showing, including a null seat, leaves no
			// tip.
			Message msg = mainHandler.obtainMessage();
			msg.what = 777;
			msg.obj = tooltipView;
			views.add(tooltipView);
			tooltipView.setDismissMessage(msg);
			mainHandler.sendMessageDelayed(msg, dismissDelay);
		} catch (Exception err) {
		}

	}

	/**
	 * Does nothing for a popup that is no longer showing; otherwise it leaves its seat list, is
	 * dismissed and goes back to its builder.
	 */
	protected final void removeTip(CardPopup tooltipView) {
		if (tooltipView.isShowing()) {
			int index = tooltipView.getSitIndex();
			boolean isChat = tooltipView.isChat();
			List<CardPopup> popups = getPopupList(isChat).get(index);
			if (popups != null) {
				popups.remove(tooltipView);
				tooltipView.dismiss();
				PopupBuilder builder = getTipMap(isChat).get(index);
				if (builder != null) {
					builder.release(tooltipView);
				}
			}
		}
	}

	/**
	 * Non-chat tips always use tip_layout; chat bubbles take the layout for the side that
	 * showTipAt positions them on, with below as the fallback.
	 */
	protected static int getChatLayoutId(int type, boolean isChat) {
		int layoutId = 0;
		if (!isChat) {
			layoutId = R.layout.tip_layout;
		} else {
			switch (type) {
			case 0:
				layoutId = R.layout.chat_bellow_layout;
				break;
			case 1:
				layoutId = R.layout.chat_top_layout;
				break;
			case 2:
			case 4:
			case 7:
			case 9:
			case 11:
				layoutId = R.layout.chat_right_layout;
				break;
			case 3:
			case 5:
			case 6:
			case 8:
			case 10:
				layoutId = R.layout.chat_left_layout;
				break;
			default:
				layoutId = R.layout.chat_bellow_layout;
				break;
			}
		}
		return layoutId;
	}

	/**
	 * Popups and builders are keyed by seat code, with separate maps for chat and plain tips so
	 * the two never merge.
	 */
	protected SparseArray<List<CardPopup>> chatPopups = new SparseArray<List<CardPopup>>();
	protected SparseArray<List<CardPopup>> normalPopups = new SparseArray<List<CardPopup>>();
	protected SparseArray<PopupBuilder> chatTips = new SparseArray<PopupBuilder>();
	protected SparseArray<PopupBuilder> normalTips = new SparseArray<PopupBuilder>();

	private SparseArray<List<CardPopup>> getPopupList(boolean isChat) {
		return isChat ? chatPopups : normalPopups;
	}

	private SparseArray<PopupBuilder> getTipMap(boolean isChat) {
		return isChat ? chatTips : normalTips;
	}

	@Override
	protected final void onResult(PaymentResult result, JSONArray array, String message) {
		// The charging view receives the JSON array, and only when commonLayout has a command
		// sender.
		if (commonLayout.getCommandSender() != null) {
			commonLayout.getCommandSender().showCharging(array, resultListener);
		}
	}

	@Override
	protected final void openMailTab(ParsedCommand parse, boolean isResponse) {
		// The payload bytes are sent for a response, or when the payload text is non-empty.
		if (isResponse || !TextUtils.isEmpty(parse.payload)) {
			CommandSender.takePacket().sendBytes(parse.getPayloadBytes());
		}
	}

	protected void onSeatMap(Map<String, String> params, SeatController seat) {
	}

	@Override
	public final void onCommand25(Command command) {
		Map<String, String> params = command.getParams();
		String msg = getParam(params, 67);
		String displayName = getParam(params, 35);
		SeatController handler = tableManager.getSeatByName(displayName);
		if (msg != null) {
			// Param 67 is base64; new String(byte[]) decodes the bytes with the platform default
			// charset.
			String chat = new String(Base64Codec.decode(msg));
			showSeatTipAt(handler, chat, true);
			// The decoded chat is kept in chatMessages and an open chat log is refreshed.
			chatMessages.add(new ChatMessage2(displayName, chat));
			if (chatLog != null) {
				chatLog.refresh();
			}
		}
	}

	@Override
	public void onEvent(SeatController seat, Map<String, String> params, String acts, GameId type, String strVal) {
		// A later event with the same acts key replaces the stored value.
		playerTokens.put(acts, strVal);
	}

	@Override
	public final void showMessage(String message) {
		// With a logged-in user a PollThread is started unless the sender is reconnecting, in
		// which case nothing happens; without a user the message goes out as a connection error.
		if (AppState.user != null) {
			if (!CommandSender.takePacket().reconnecting) {
				Thread mPollingThread = new PollThread(this, message);
				mPollingThread.start();
			}
		} else {
			notifyConnectionError(message);
		}
	}

	@Override
	public final void sendData(byte[] data) {
		ConnectionManager.getInstance().hideLoading();
		// The given bytes become the Xxtea cipher set in CipherManager before the registration is
		// sent.
		Xxtea xxtea = new Xxtea(data);
		CipherManager manager = CipherManager.getInstance();
		manager.setCipher(xxtea);
		if (AppState.user != null) {
			String tag = "@" + getLocalClassName() + " request login ";
			DetailInfo d = AppState.user;
			CommandSender parser = CommandSender.takePacket();
			// Registration fields come from AppState.user, with AppState.pendingUrl and this app's
			// package name.
			parser.sendRegistration(d.userName, d.password, d.deviceId, d.deviceModel, AppState.pendingUrl, d.platform,
					d.osVersion, 0, d.appVersion, d.partnerId, d.refCode, null, d.loginType, null,
					d.payload, AppState.user.token, getApplicationContext().getPackageName());
		} else {
			notifyConnectionError(getString(R.string.msg_try_connect));
		}
	}

	void notifyConnectionError(String message) {
		// mainHandler shows the text through message 666, then the application queue is cleared.
		Message msg = Message.obtain();
		msg.what = 666;
		msg.obj = message;
		mainHandler.sendMessage(msg);
		Application.getInstance();
		Application.clearQueue();
	}

	@Override
	public final void onStall() {
		// A stall marks the screen as loading; refresh clears it after the superclass refresh.
		setLoadingState(true);
	}

	@Override
	public final void refresh() {
		super.refresh();
		setLoadingState(false);
	}

	private void setLoadingState(boolean flag) {
		isLoading = flag;
		if (networkStateIcon != null) {
			ImageView btn = networkStateIcon;
			// SignalUpdater runs through the icon's post, so the icon changes on its UI thread.
			btn.post(new SignalUpdater(this, btn, flag));
		}
	}

	@Override
	public final void onWidgetStateChanged(SeatController seat, boolean changed, boolean isCurrent) {
		// The alert sound plays for changes that are not about the current turn, and for turn
		// changes only on the player's own seat.
		if (!isCurrent || (seat != null && seat.sitInfo.isActive())) {
			SoundEffects.playAlertTime(changed);
		}
	}

	protected void onSeatData(SeatController seat, Map<String, String> params) {
	}

	protected void onSeatAction(SeatController seat, int val) {

	}

	protected void onSeatReady(SeatController seat) {
	}

	protected void onSeatRefresh(SeatController seat) {
	}

	protected final void showSeatTip(SeatController seat, CharSequence tip) {
		showSeatTipAt(seat, tip, false);
	}

	protected final void showSeatTipAt(SeatController seat, CharSequence tip, boolean isChat) {
		// An empty tip is ignored; without a seat it is a toast; otherwise it merges with the
		// seat's visible tips and lasts 4000 ms for chat or 2500 ms for plain tips.
		if (!TextUtils.isEmpty(tip)) {
			if (seat == null) {
				showToast(tip);
			} else {
				showTipAt(getWindow().getDecorView(), seat, tip, isChat, true, isChat ? 4000L : 2500L);
			}
		}
	}

	@Override
	public final boolean isReady() {
		return true;
	}

	@Override
	protected final void onPauseCore() {
	}

	public void onJoinRoom(Command command) {
		// A new round: the last round's cards leave every seat.
		hideUnreadySeats();
		continueGame();
		// continueGame sets mode 0 on the way, so mode 2 must be set after it to stick.
		tableManager.setMode(2);
		// Passing false makes the player's waiting seat clickable.
		setSeatsVisible(false);
	}

	public void onLeaveRoom(Command command) {
		SeatController handler = tableManager.findSeatByCommand(command);
		if (handler != null && handler.sitInfo.isActive()) {
			// The player's own seat has its unused menu items hidden; then the waiting seat stops
			// being clickable and the mode goes back to 0.
			bottomMenu.hideUnusedItems();
		}
		setSeatsVisible(true);
		tableManager.setMode(0);
		dismissCenterProgress();
	}

	protected void hideSeatCard(SeatController seat) {
		// Only turns clickability on for a waiting seat; it never turns it off.
		if (seat.isWaitingTurn()) {
			seat.setSitClickable(true);
		}
	}

	public void onTipCommand(Command command) {
		Map<String, String> params = command.getParams();
		String from = getParam(params, 35);
		String tip = getParam(params, 50);
		showSeatTipAt(tableManager.getSeatByName(from), tip, false);
	}

	protected void onLeaveCleanup() {
		bottomMenu.hideUnusedItems();
		// Cancels the pending 30 s timeout and closes the tracked dialog before the subclass hook
		// runs.
		timeoutHandler.removeMessages(127);
		replaceDialog(null);
		onResetState();
	}

	protected void onResetState() {
	}

	public void onTurnCommand(Command command) {
	}

	public void onSeatActionCommand(Command command) {
		Map<String, String> params = command.getParams();
		String value = getParam(params, 100);
		SeatController handler = tableManager.findSeatByCommand(command);
		if (value != null) {
			// Param 100 is parsed with -1 as the fallback, and -1 means no action reaches
			// onSeatAction; the hook may get a null seat.
			int actValue = ParseUtils.parseInt(value, -1);
			if (actValue != -1) {
				onSeatAction(handler, actValue);
			}
		}
		if (handler != null && handler.sitInfo.isActive()) {
			bottomMenu.hideUnusedItems();
		}
		String tip = getParam(params, 50);
		showSeatTipAt(handler, tip, false);
	}

	public void onBonusCommand(Command command) {
	}

	public void onShowCardsCommand(Command command) {
	}

	public void onHideCardsCommand(Command command) {
	}

	public void onRankingCommand(Command command) {
	}

	public void onBettingCommand(Command command) {
	}

	protected void onGameEvent(Command command) {
	}

	protected void onTableEvent(Command command) {
	}

	protected void onSeatEvent(Command command) {
	}

	/**
	 * Only the first seat that is active and waiting is changed, and it becomes clickable when
	 * visible is false.
	 */
	protected void setSeatsVisible(boolean visible) {
		SparseArray<SeatController> seats = tableManager.isActive();
		int seatCount = seats.size();
		for (int i = 0; i < seatCount; i++) {
			SeatController seat = seats.get(seats.keyAt(i));
			if (seat.sitInfo.isActive() && seat.isWaitingTurn()) {
				seat.setSitClickable(!visible);
				break;
			}
		}
	}

	private void dismissCenterProgress() {
		// Stops whichever progress is active, a seat countdown or the centre one, and forgets it
		// so it is not stopped twice.
		if (activeProgress != null) {
			activeProgress.stop();
			activeProgress = null;
		}
	}

	private void continueGame() {
		// Mode goes to 0, the top layout and inactive slots are cleared, and onContinue is told
		// this is not a new game.
		tableManager.setMode(0);
		hideTopLayout();
		resetGameLayout();
		onContinue(false, "processContinueGame");
	}

	@Override
	public void onAllSeatsRemoved(boolean reset) {
		// The same reset as continueGame but without the mode change, with onContinue told whether
		// this is a reset.
		hideTopLayout();
		resetGameLayout();
		onContinue(reset, "onResetGames");
	}

	@Override
	public final int getScreenShortSide() {
		return this.screenShortSide;
	}

	@Override
	public final int getScreenLongSide() {
		return this.screenLongSide;
	}

	@Override
	public final int getCardWidth() {
		// getDimen truncates the pixel size, so 12.6 px gives 12.
		return getDimen(R.dimen.card_width);
	}

	@Override
	public final int getCardHeight() {
		return getDimen(R.dimen.card_height);
	}

	@Override
	public final int getResizeCardWidth() {
		return getDimen(R.dimen.resize_card_width);
	}

	@Override
	public final int getResizeCardHeight() {
		return getDimen(R.dimen.resize_card_height);
	}

	@Override
	public final int getLayy74() {
		return getDimen(R.dimen.layy74);
	}

	@Override
	public final int getLayy44() {
		return getDimen(R.dimen.layy44);
	}

	@Override
	public final int getLayx86() {
		return getDimen(R.dimen.layx86);
	}

	@Override
	public final int getCardTransparentWidth() {
		return getDimen(R.dimen.card_transparent_w);
	}

	@Override
	public final int getVCardMargin() {
		return getDimen(R.dimen.v_card_margin);
	}

	@Override
	public final int getVGroupMargin() {
		return getDimen(R.dimen.v_group_margin);
	}

	@Override
	public int getHCardMargin() {
		return getDimen(R.dimen.h_card_margin);
	}

	@Override
	public int getHGroupMargin() {
		return getDimen(R.dimen.h_group_margin);
	}

	@Override
	public final int getVDistanceLayer() {
		return getDimen(R.dimen.v_distrance_layer);
	}

	@Override
	public final int getCardSelectMargin() {
		return getDimen(R.dimen.card_select_margin);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.tlmn_screen;
	}

	public final TableManager getTableManager() {
		// Created on first call and registered with this screen as its listener; later calls
		// return the same instance.
		if (tableManager == null) {
			tableManager = new TableManager();
			tableManager.setListener(this);
		}
		return tableManager;
	}

	public abstract InGameLayout getInGameLayout();

	protected final void attachLayout(BaseLayout layout) {
		// The screen is set before init so init can already use it.
		layout.setScreen(this);
		layout.init();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back never reaches the superclass: it goes to onExitRequested and the key is reported as
		// not handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onExitRequested();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	public final void onExitRequested() {
		try {
			SeatController current = tableManager.hasType();
			boolean waiting = current != null && current.isWaitingTurn();
			// Asks for confirmation when the player's seat is waiting and the table index is not
			// 3; otherwise it leaves at once, and any exception is ignored.
			if (waiting && tableManager.tableIndex != 3) {
				DialogFactory.showSimpleConfirm(getString(R.string.qst_sure_exit_game), new DismissDialogListener(this),
						this);
			} else {
				leaveGame();
			}
		} catch (Exception err) {
		}
	}

	void leaveGame() {
		String cmdId = extName(16);
		String belVal = playerTokens.get(cmdId);
		CommandSender stub = CommandSender.takePacket();
		Map<String, String> cmdMap = new HashMap<String, String>();
		// The key and value names come from the AttrTable and ExtTable lookups by index.
		cmdMap.put(AttrTable.getInstance().getName(22), ExtTable.getInstance().nameAt(16));
		// The token stored under extName(16) is sent with the leave command when present.
		// Afterwards every entry holding that value is dropped, not only that key.
		if (belVal != null) {
			cmdMap.put(AttrTable.getInstance().getName(56), belVal);
		}
		stub.buildAndSend(cmdMap, true, true, false);
		if (belVal != null) {
			removeTokenByValue(belVal);
		}
	}

	public final void removeTokenByValue(String token) {
		// Removal goes through the iterator so the map can change during the walk: {a: "x", b:
		// "x", c: "y"} without "x" leaves {c: "y"}.
		Iterator<String> keys = playerTokens.keySet().iterator();
		while (keys.hasNext()) {
			String key = keys.next();
			String value = playerTokens.get(key);
			if (value != null && value.equals(token)) {
				keys.remove();
			}
		}
	}

	protected void onContinue(boolean isNew, String from) {
		// Clears the in-game history; isNew and from are not used here.
		getInGameLayout().clearHistory();
	}

	protected void resetGameLayout() {
		// Hides in-game slots that are not in use.
		getInGameLayout().hideInactiveSlots();
	}

	public final String getPlayerToken(String key) {
		return playerTokens.get(key);
	}

	private void hideTopLayout() {
		if (topLayout != null) {
			topLayout.reset();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result is also passed on through forwardActivityResult after the superclass has
		// handled it.
		forwardActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void finish() {
		super.finish();
		String tag = "@" + getClass().getSimpleName() + " finish";
	}

	@Override
	public final void setMusicEnabled(boolean enabled) {
		// The music switch sets SoundEffects' sound flag, and the sound switch sets its vibrate
		// flag.
		SoundEffects.setSoundEnabled(enabled);
	}

	@Override
	public final void setSoundEnabled(boolean enabled) {
		SoundEffects.setVibrateEnabled(enabled);
	}

	protected void onCommandHook(Command cmd) {
	}

	protected void onPushCommand(Command cmd) {
	}

	protected void onSyncCommand(Command cmd) {
	}

	protected final int getDimen(int resId) {
		return (int) getResources().getDimension(resId);
	}

	/**
	 * Adds a copy of the leaving seat at its place and slides it away; a null seat does nothing.
	 */
	protected void animateSeatEnter(SeatController handler) {
		if (handler == null) {
			return;
		}

		Point destination = new Point();
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) handler.sit.getLayoutParams();
		destination.x = params.leftMargin;
		destination.y = params.topMargin;

		LayoutInflater inflater = LayoutInflater.from(this);
		int layout = R.layout.clone_desk_sit;
		// Seat 0 uses clone_desk_sit_0, seats 1 and 10 use clone_desk_sit_10, seat 11 uses
		// clone_desk_sit_11 and all others the plain clone.
		switch (handler.sitInfo.getCode()) {
		case 0:
			layout = R.layout.clone_desk_sit_0;
			break;
		case 1:
		case 10:
			layout = R.layout.clone_desk_sit_10;
			break;
		case 11:
			layout = R.layout.clone_desk_sit_11;
			break;
		}

		View view = inflater.inflate(layout, null);
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(handler.sit.getWidth(), handler.sit
				.getHeight());
		param.leftMargin = destination.x;
		param.topMargin = destination.y;

		commonLayout.addView(view, param);

		TextView highlightText = (TextView) view.findViewById(R.id.status);
		TextView mainText = (TextView) view.findViewById(R.id.money);
		// Status, money and avatar are copied from the real seat so the clone looks the same.
		highlightText.setText(handler.sit.statusText.getText());
		mainText.setText(handler.sit.moneyText.getText());
		if (handler.sit.getAvatarBitmap() != null) {
			((ImageView) view.findViewById(R.id.avatar)).setImageBitmap(handler.sit.getAvatarBitmap());
		}

		int destX = destination.x;
		int destY = destination.y;
		int x = 0;
		int y = 0;
		// Seat 0 slides down to the short-side edge, seat 1 up until it is above the top, seat 2
		// right to the long-side edge (leftMargin 900 on a 1280 side moves 380) and seat 3 left
		// past the edge; other seats do not move.
		switch (handler.sitInfo.getCode()) {
		case 0:
			y = screenShortSide - destY;
			break;
		case 1:
			y = -destY - handler.sit.getHeight();
			break;
		case 2:
			x = screenLongSide - destX;
			break;
		case 3:
			x = -destX - handler.sit.getWidth();
			break;
		}
		AnimationSet animSet = new AnimationSet(true);
		Animation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		// The avatar frame spins for 200 ms, then the slide runs for 200 ms, and AnimationRemover
		// takes the clone away when it ends.
		animation.setDuration(200);
		View avatar_frame = view.findViewById(R.id.bound_avatar_frame);
		avatar_frame.startAnimation(animation);

		animation = new TranslateAnimation(0, x, 0, y);
		animation.setStartOffset(200);
		animation.setDuration(200);
		animSet.addAnimation(animation);
		animSet.setAnimationListener(new AnimationRemover(this, view));
		view.startAnimation(animSet);
	}

	@Override
	protected final void setupOnResume() {
		super.setupOnResume();
		// The progress is stopped but stays set as activeProgress; all chat and plain tips are
		// cleared.
		if (activeProgress != null) {
			activeProgress.stop();
		}
		clearPopups(true);
		clearPopups(false);

		hideKeyboard();
		ConnectionManager.getInstance().hideLoading();
	}

	@Override
	protected final void initServices() {
		super.initServices();
		// Heartbeat events go to this screen after the superclass services start.
		HeartbeatClient.getInstance().setListener(this);
	}

	public void onRoomJoined(Command command) {
		Map<String, String> params = command.getParams();
		// Fields are loaded, the room state is reset (ignoring any exception), and only then are
		// the fields parsed and the session saved.
		tableManager.loadFields(params);
		try {
			resetRoomState();
		} catch (Exception err) {
		}
		tableManager.parseFields(params);

		SessionHelper.save(getTableManager());

		commonLayout.updateBoardInfo();
		// A param-62 text goes to onLayoutMessage, and the param-50 text is shown as a toast.
		String data = getParam(params, 62);
		if (!TextUtils.isEmpty(data)) {
			onLayoutMessage(data, params);
		}

		String joinTip = getParam(params, 50);
		showToast(joinTip);
	}

	/**
	 * True while a round is being played.
	 */
	public final boolean isGameActive() {
		// A missing settings object counts as no game running.
		return tableManager.getSettings() != null && tableManager.getSettings().isAutoPlay();
	}

	/**
	 * The in-game chat tabs moved to page tab: the friends page (0) asks the server for the
	 * friend list again, as the chat screen does when it opens.
	 */
	public final void switchTab(int tab, boolean loading) {
		// Other tab indexes do nothing, and the loading flag is not used.
		if (tab == 0) {
			CommandSender.getInstance().sendLimit(1000);
		}
	}

	protected void resetRoomState() {
		// Inactive seats are dropped, the bottom menu is cleared and the loading flag is reset for
		// the new room.
		tableManager.removeInactiveSeats();
		bottomMenu.clearAll();
		isLoading = false;
	}

	@Override
	public boolean onItemAction(View view, int action, String cmdId) {
		// Without a hasType seat nothing happens; the method returns true only when the named
		// command is sent with the token stored under cmdId.
		SeatController current = tableManager.hasType();
		if (current == null) {
			return false;
		}

		String value = getPlayerToken(cmdId);
		switch (action) {
		case 64:
			// Action 64 resets the table locally and still sends the command.
			continueGame();
			break;
		case 4:
			// Action 4 only lays out group 0 of the seat's pending cards and sends nothing.
			CardGroupList list = current.getPendingMessage();
			if (list != null) {
				CardGroup action2 = findActionById(list, 0);
				if (action2 != null) {
					getInGameLayout().arrangeGroups(current, action2);
				}
			}
			return false;
		case 3:
			// Action 3 from a rank-1 seat counts the other seats that are not open and how many of
			// them are not ready. With three such seats and one not ready, a confirm tooltip is
			// shown and nothing is sent; with none, or with all unready, it stops.
			if (current.sitInfo.getRank() == 1) {
				SparseArray<SeatController> seats = tableManager.isActive();
				int seatCount = seats.size();
				boolean flag = false;
				int num = 0;
				int activeCount = 0;
				for (int i = 0; i < seatCount; i++) {
					SeatController seat = seats.get(seats.keyAt(i));
					boolean active = seat.sitInfo.getRank() != 1 && !seat.sitInfo.isOpen();
					if (active) {
						activeCount++;
					}
					if (active && !seat.sitInfo.isReady()) {
						if (!flag) {
							flag = true;
						}
						num++;
					}
				}

				String tip = "num: " + num + ", flag: " + flag + ", count: " + activeCount;
				if (activeCount == 0) {
					return false;
				}
				// When every counted seat is unready a toast explains it; when only some are,
				// CardSelectListener sends the action after confirmation.
				if (num == activeCount) {
					String errorTip = getString(R.string.msg_not_exits_player_ready);
					showToast(errorTip);
					return false;
				}
				if (flag) {
					CardSelectListener listener = new CardSelectListener(this, action, value);
					BaseDialog dialog = DialogFactory.showTooltip(view,
							getString(R.string.qst_play_not_ready), listener, this);
					replaceDialog(dialog);
					return false;
				}
			}
			break;
		}
		// Any other action, and action 3 when every counted seat is ready or the seat's rank is
		// not 1, is sent at once.
		CommandSender.takePacket().sendNamed(action, value);
		return true;
	}

}
