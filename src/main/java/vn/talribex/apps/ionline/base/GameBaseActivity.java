/*
 * Base activity for the game client's screens, tying the server connection, notifications,
 * tutorials, images and payments to each screen's lifecycle. On create it applies the saved
 * language, registers itself with the command sender, connection manager and resource cache, binds
 * a data service, pushes its class name onto the shared activity stack and inflates the layout the
 * subclass names. Server commands arrive through sendCommand and onCommand, get a numeric id from
 * GameId via attribute key 22, and are handled here or passed to overridable onCommand hooks.
 * Notifications become dialogs, toasts, a dropdown queue or a marquee, and tutorial tips are
 * queued and shown one at a time.
 */
package vn.talribex.apps.ionline.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AppEventsLogger;

import taltenor.ivg.com.BaiCaoScreen;
import taltenor.ivg.com.ChargingActivity;
import taltenor.ivg.com.HolaScreen;
import taltenor.ivg.com.HoldemHKScreen;
import taltenor.ivg.com.HomeActivity;
import taltenor.ivg.com.HomeChatActivity;
import taltenor.ivg.com.LiengScreen;
import taltenor.ivg.com.ListCategoryActivity;
import taltenor.ivg.com.MailActivity;
import taltenor.ivg.com.MaubinhScreen;
import taltenor.ivg.com.PokerScreen;
import taltenor.ivg.com.TLDemLa;
import taltenor.ivg.com.ThreeCardScreen;
import taltenor.ivg.com.VnThirteenScreen;
import taltenor.ivg.com.XamScreen;
import taltenor.ivg.com.iVG;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

import vn.talribex.apps.ionline.ui.popup.menu.MenuItem;
import vn.talribex.apps.ionline.chat.ChatMessage;
import vn.talribex.apps.ionline.chat.ChatRepository;
import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.command.Packet;
import vn.talribex.apps.ionline.commands.CommandManager;
import vn.talribex.apps.ionline.commands.ParsedCommand;
import vn.talribex.apps.ionline.ui.dropdown.NotifyQueue;
import vn.talribex.apps.ionline.support.Base64Codec;
import vn.talribex.apps.ionline.support.CacheListener;
import vn.talribex.apps.ionline.support.HelpUtils;
import vn.talribex.apps.ionline.support.ParseUtils;
import vn.talribex.apps.ionline.support.ResourceCache;
import vn.talribex.apps.ionline.crypto.CipherManager;
import vn.talribex.apps.ionline.crypto.Xxtea;
import vn.talribex.apps.ionline.dialog.AlertPanel;
import vn.talribex.apps.ionline.dialog.BaseDialog;
import vn.talribex.apps.ionline.dialog.BaseDialog3;
import vn.talribex.apps.ionline.dialog.ChoiceDialog;
import vn.talribex.apps.ionline.dialog.ConfirmDialog2;
import vn.talribex.apps.ionline.dialog.AlertDialogListener;
import vn.talribex.apps.ionline.dialog.DialogFactory;
import vn.talribex.apps.ionline.dialog.NotifyCenterPanel;
import vn.talribex.apps.ionline.dialog.ReadMailDialog;
import vn.talribex.apps.ionline.dialog.InviteDetailDialog;
import vn.talribex.apps.ionline.dialog.PopupHost;
import vn.talribex.apps.ionline.dialog.RewardDialog;
import vn.talribex.apps.ionline.dialog.SettingsStore;
import vn.talribex.apps.ionline.dialog.ConnectionManager;
import vn.talribex.apps.ionline.dialog.TutorialAnchorDialog;
import vn.talribex.apps.ionline.dialog.TutorialListener;
import vn.talribex.apps.ionline.dialog.WebDialog;
import vn.talribex.apps.ionline.dialog.model.ButtonModel;
import vn.talribex.apps.ionline.support.sms.SmsSender;
import vn.talribex.apps.ionline.handler.WeakHandler;
import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.handler.service.ServiceCallbacks;
import vn.talribex.apps.ionline.handler.service.ServiceClient;
import vn.talribex.apps.ionline.host.context.ScreenNames;
import vn.talribex.apps.ionline.listener.CardListener;
import vn.talribex.apps.ionline.listener.load.LoadListener;
import vn.talribex.apps.ionline.model.DetailInfo;
import vn.talribex.apps.ionline.model.PaymentClient;
import vn.talribex.apps.ionline.model.OrderInfo;
import vn.talribex.apps.ionline.model.PaymentResult;
import vn.talribex.apps.ionline.model.StatusInfo;
import vn.talribex.apps.ionline.model.Task;
import vn.talribex.apps.ionline.model.TaskList;
import vn.talribex.apps.ionline.model.ViewItem;
import vn.talribex.apps.ionline.ActivityHost.AttrTable;
import vn.talribex.apps.ionline.ActivityHost.ExtTable;
import vn.talribex.apps.ionline.registry.AppState;
import vn.talribex.apps.ionline.registry.GameId;
import vn.talribex.apps.ionline.sound.SoundEffects;
import vn.talribex.apps.ionline.widget.ClickAnimUtil;
import vn.talribex.apps.ionline.widget.MarqueeTextView;
import vn.talribex.billing.core.ErrorListener;
import vn.talribex.billing.core.PaymentHelper;
import vn.talribex.billing.core.PaymentListener;
import vn.talribex.billing.core.Response;
import vn.talribex.billing.core.ResponseListener;
import vn.talribex.billing.core.SetupListener;
import vn.talribex.billing.core.TimeoutListener;

/**
 * Abstract so each screen supplies its layout through getLayoutId. onCreate, onResume, onPause and
 * onDestroy are final, so subclasses customise through initViews, setupOnResume, onPauseCore and
 * releaseResources, which these call.
 */
public abstract class GameBaseActivity extends FragmentActivity implements
        ScreenNames, CardListener, LoadListener, ServiceCallbacks, ActivityHost,
        TutorialListener, AlertDialogListener, PopupHost, CacheListener {

    /**
     * Maps the two supported language codes to tags. applyLanguage sets languageTag from this
     * table, so any other code leaves languageTag null.
     */
    private static final Map<String, String> languageTags;

    /**
     * Static, so it is shared by every screen. While it is true, onPaymentResponse skips the
     * inventory query.
     */
    public static boolean paymentInProgress = false;

    static {

        languageTags = new HashMap<String, String>();
        languageTags.put("vi", "vi-VN");
        languageTags.put("en", "en-US");
    }

    /**
     * The single invite popup. Code 46 opens a new one only when none is showing, and
     * onImageLoaded pushes arriving avatars into it.
     */
    private InviteDetailDialog popupDialog = null;
    /**
     * Images keyed by resource token. onImageLoaded fills it, the notify center and the invite
     * popup read it, and it is cleared on destroy and on low memory.
     */
    protected final HashMap<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();
    protected ServiceClient serviceClient;
    protected ViewGroup rootView = null;
    /**
     * Makes showMessage run clearTaskToHome and the dismiss runnable at most once per instance.
     * The clear-task command and the connection close still run on every call.
     */
    private boolean handlingError = false;
    /**
     * Set to false on logout (code 33). Nothing in this class sets it to true.
     */
    public boolean loggedIn = false;
    /**
     * Open dialog pages, added through addPage and taken out through removePage. dismissDialogs
     * closes whatever is left.
     */
    protected List<BaseDialog> dialogs = new ArrayList<BaseDialog>();

    /**
     * Alert panels still waiting for their icon, mapped to the cache token they need.
     * handleParsedCommand fills it, onImageLoaded reads it and removePage prunes it.
     */
    private Map<AlertPanel, String> alertKeys = new HashMap<AlertPanel, String>();
    protected NotifyCenterPanel notifyCenter;

    /**
     * Returned by getHandler to the dialogs and panels that need a UI-thread handler.
     */
    protected Handler uiHandler = new IgnoreMessageHandler(this, this);
    /**
     * Set only at the end of onCreate and written into the saved state. onRestoreInstanceState
     * sends the user home when the restored value is true.
     */
    private boolean created = false;

	/**
	 * Every server parameter in this class is read through this lookup by attribute index rather
	 * than by a literal key.
	 */
	protected static String getMapValue(Map<String, String> map, int index) {
		return AttrTable.getInstance().lookup(map, index);
	}

	protected static String getParam(Map<String, String> map, int index) {
		return getMapValue(map, index);
	}

	/**
	 * Releases the backgrounds of a view tree depth first. Each background loses its callback and
	 * is detached, and a BitmapDrawable's bitmap is recycled if it isn't already. Errors are
	 * swallowed so teardown keeps going.
	 */
	private void recycleView(View count) {
		if (count != null) {
			try {
				Drawable root = count.getBackground();
				if (root != null) {
					root.setCallback(null);
					count.setBackgroundDrawable(null);
					if (root instanceof BitmapDrawable) {
						try {
							Bitmap bitmap = ((BitmapDrawable) root).getBitmap();
							if (bitmap != null && !bitmap.isRecycled()) {
								bitmap.recycle();
							}
						} catch (RuntimeException e) {
						}
					}
				}
				// Recursion stops at AdapterView, whose children come from its adapter and which
				// does not support removeAllViews. Views without children also stop here.
				if (!(count instanceof ViewGroup) || count instanceof AdapterView) {
					return;
				}
				// Children are released before removeAllViews detaches them, while getChildAt can
				// still reach them.
				for (int i = 0; i < ((ViewGroup) count).getChildCount(); i++) {
					recycleView(((ViewGroup) count).getChildAt(i));
				}
				((ViewGroup) count).removeAllViews();
			} catch (Throwable s) {

			}
		}
	}

	/**
	 * Default tag until applyLanguage replaces it from languageTags.
	 */
	protected String languageTag = "vi-VN";
	protected String languageCode = null;
	protected SettingsStore settings;
	/**
	 * The dark overlay toggled by setDarkViewVisible. It is null when the layout has no
	 * R.id.dark_view_bg, and the toggle is then ignored.
	 */
	private View dimView;
	/**
	 * Built lazily on the first code-2 notification from views in the current layout.
	 * releaseResources stops it.
	 */
	private NotifyQueue dropdown;
	/**
	 * Badge that shows how many notifications CommandManager holds.
	 */
	Button notifyButton;
	protected Button inviteButton;
	/**
	 * Created after initViews in onCreate. onActivityResult forwards every result to it.
	 */
	private InviteManager inviteManager;

	/**
	 * Display the notify center panel
	 */
	private void showNotifyCenter(View view, boolean silent) {
		// Three outcomes. If the panel is already open, a silent call refreshes it and a user tap
		// does nothing. If CommandManager has no data, a tap gets a hint toast and a silent call
		// stays quiet. Otherwise a new panel is built and opened.
		if (isDialogShowing()) {
			if (silent) {
				notifyCenter.refresh(true);
			}
		} else if (!CommandManager.getInstance().hasData()) {
			if (!silent) {
				showToast(getString(R.string.hint_notify_center_empty));
			}
		} else {
			onShowNotifyCenter();
			notifyCenter = new NotifyCenterPanel(this, bitmapCache);
			// The panel is anchored at the centre of the tapped view. A button at window position
			// (600, 20) that is 80 by 40 gives the offset (640, 40).
			int[] coord = new int[2];
			view.getLocationInWindow(coord);
			notifyCenter.setOffset(coord[0] + view.getWidth() / 2, coord[1]
					+ view.getHeight() / 2);
			notifyCenter.show();
			notifyCenter.setCallback(new ActionListener(this));
		}
	}

	protected Locale locale;
	/** Views of the dialog fragments shown over this screen (see findViewById). */
	public final List<View> dialogViews = new ArrayList<View>();

	/**
	 * support-v4 r7 has no child fragment managers: the pages of a pager inside a dialog fragment
	 * go through this activity's manager, which looks their container up here.
	 */
	@Override
	public View findViewById(int id) {
		View view = super.findViewById(id);
		// The activity's own views are searched first, then dialog views from newest to oldest.
		// The first match wins, and null means no view has the id.
		for (int i = dialogViews.size() - 1; view == null && i >= 0; i--) {
			view = dialogViews.get(i).findViewById(id);
		}
		return view;
	}

	private boolean restored = false;
	private void insertAnchor(ViewItem action, int offset) {
		// The queue and the key set are kept in step. Every queued ViewItem has its key in
		// queuedKeys, which addAnchor checks to reject duplicates.
		anchorQueue.add(offset, action);
		queuedKeys.add(action.key);
	}

	private void addAnchor(ViewItem action, boolean concurrent) {
		// A key that has already been shown (persisted) or is already queued is ignored, so each
		// tip appears once per class until tutorials are reset.
		if (shownTutorials.contains(action.key)
				|| queuedKeys.contains(action.key)) {
			return;
		}
		try {
			StringBuilder m = new StringBuilder();
			m.append("add anchor key: ").append(action.key);
			// A selected anchor goes before all non-selected ones but after the selected ones
			// already queued. The queue [S1, S2, N1] plus a new selected S3 gives index 2 and the
			// result [S1, S2, S3, N1].
			if (action.selected) {
				// priority anchors go after the other priority anchors
				Iterator<ViewItem> k = anchorQueue.iterator();
				int m2 = 0;
				while (k.hasNext()) {
					ViewItem v = k.next();
					if (!v.selected) {
						break;
					}
					m2++;
				}
				insertAnchor(action, m2);
			} else {
				anchorQueue.add(action);
				queuedKeys.add(action.key);
			}
			// When concurrent, a tip is tried at once. showAnchorTip returns early if tutorials
			// are off, a tip is open, one is pending or the screen is portrait.
			if (concurrent) {
				showAnchorTip();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Static helpers let the listener classes reach private members. In dismiss mode an empty
	 * extra does nothing, while a URL, mail, chat or news extra still acts.
	 */
	static void openCommandSilently(GameBaseActivity activity, ParsedCommand command) {
		activity.handleCommandAction(command, false, true);
	}

	/**
	 * Full open: a notification with no extra is presented through handleParsedCommand.
	 */
	static void openCommand(GameBaseActivity activity, ParsedCommand command) {
		activity.handleCommandAction(command, false, false);
	}

	/**
	 * Drops the reference to the delayed tip message, once it has been handled or cancelled.
	 */
	static void clearAnchorPending(GameBaseActivity activity) {
		activity.pendingMessage = null;
	}

	/**
	 * Restarts the badge animation from the beginning by clearing any running one first.
	 */
	static void animateNotifyButton(GameBaseActivity activity) {
		if (activity.notifyButton != null) {
			activity.notifyButton.clearAnimation();
			activity.notifyButton.startAnimation(ParseUtils.animationFor(5));
		}
	}

	/**
	 * Dispatches on the extra. If it is empty, the notification itself is presented unless dismiss
	 * is set. A URL opens a viewer, "mail" goes to openMailTab with push as its open flag, and
	 * "chat" or "news" open their screens unless already there. Any other extra is ignored, and
	 * all errors are swallowed.
	 */
	private void handleCommandAction(ParsedCommand popup, boolean push, boolean dismiss) {
		try {
			String action = popup.extra;
			if (TextUtils.isEmpty(action)) {
				if (!dismiss) {
					handleParsedCommand(popup);
				}
			} else {
				String currentActivity = getLocalClassName();
				if (action.startsWith("http://") || action.startsWith("https://")) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(popup.extra)));
				} else if (action.equals("mail")) {
					openMailTab(popup, push);
				} else if (action.equals("chat")) {
					if (!currentActivity.equals(HomeChatActivity.class
							.getSimpleName())) {
						openChat();
					}
				} else if (action.equals("news")) {
					if (!currentActivity.equals(ListCategoryActivity.class
							.getSimpleName())) {
						Intent sysNotify = new Intent(this,
								ListCategoryActivity.class);
						// The news list is opened with attribute-keyed extras and the charging
						// label as its caption.
						sysNotify.putExtra(keyName(116), 0);
						sysNotify.putExtra(keyName(84), 1);
						sysNotify.putExtra(
								keyName(30),
								getString(R.string.charging_label));
						startActivity(sysNotify);
					}
				}
			}
		} catch (Exception ignored) {
		}
	}

	protected final void addAnchorById(String key, int id, int hint) {
		// Defaults concurrent to true, so the tip is tried immediately.
		addAnchorById(key, id, hint, true);
	}

	protected final void addAnchorById(String key, int id, int hint, boolean concurrent) {
		// The looked-up view may be null. showNextAnchor skips null or invisible anchors when it
		// reaches them.
		addAnchor(new ViewItem(key, false, findViewById(id),
				getString(hint)),
				concurrent);
	}

	protected final void addAnchorWithView(String key, boolean orientation, View view, int hint) {
		// The boolean is passed as the second ViewItem argument, where addAnchorById always passes
		// false. These anchors are always tried at once.
		addAnchor(new ViewItem(key, orientation, view,
				getString(hint)), true);
	}

	/**
	 * Clear all pending anchors
	 */
	public final void clearAnchors() {
		// Closes the current tip without requeueing it and empties the queue. shownTutorials keeps
		// its keys, so those tips still won't come back.
		dismissAnchor(false);
		anchorQueue.clear();
		queuedKeys.clear();
	}

	@Override
	public void onNext() {
		// Advances to the next tip at once, with no delay.
		showNextAnchor(false);
    }

	/**
	 * Ask whether the tutorial should be closed
	 */
	@Override
	public final void onCancel() {

		// Asks whether to close the tutorial. The two callback objects handle the yes and no
		// answers.
		String s1 = getString(R.string.qst_view_tutorial);
		RefreshCallback confirmListener = new RefreshCallback(
				this);
		CloseCallback cancelListener = new CloseCallback(this);
		String s2 = getString(R.string.str_ok), s3 = getString(R.string.str_no);
		new ConfirmDialog2(s1, confirmListener, cancelListener, s2, s3, this)
				.show();
	}

	/**
	 * Hide the tutorial
	 */
	public final void hideAnchors() {
		dismissAnchor(false);
	}

	@Override
	public final Activity getActivity() {
		return this;
	}

	public static void pauseApplication() {
		// Both static helpers only delegate to the Application singleton.
		Application.getInstance().pauseCore();
	}

	public static void resumeApplication() {
		Application.getInstance().resumeCore();
	}

	public static String keyName(int attrKey) {
		// Unknown indexes become the empty string rather than null, so bundles and parameter maps
		// never get a null key.
		String key = AttrTable.getInstance().getName(attrKey);
		return key != null ? key : "";
	}

    protected static String extName(int extKey) {
        String ext = ExtTable.getInstance().nameAt(extKey);
        return ext != null ? ext : "";
    }

	private void sendClearTask(String string) {
		// Sends the bound service a command carrying the clear-task value. This class sends "1"
		// after a login reply and "0" after logout or an error message.
		Command cm = new Command();
		cm.putParam(keyName(22), extName(113));
		cm.putParam("cleartask", string);
		serviceClient.sendCommand(cm);
	}

	private boolean connectToIp(String ips) {
		// Tries each address from the split list in order and stops at the first one where connect
		// returns 1. That address is saved under IP_CONNECTED so connectSocket tries it first next
		// time. A null or empty list, or no success, returns false.
		boolean connected = false;
		String[] items = ParseUtils.split(ips);
		if (items != null) {
			for (int i = 0; i < items.length; i++) {
				if ((connected = (CommandSender.takePacket()
						.connect(items[i]) == 1))) {
					String ip = items[i];
					SharedPreferences.Editor share = getSharedPreferences(
							"vn.talribex.apps.iVegas", Context.MODE_PRIVATE).edit();
					share.putString("IP_CONNECTED", ip);
					share.commit();
					break;
				}
			}
			return connected;
		}
		return false;
	}

	private void handleParsedCommand(ParsedCommand popup) {
		// The code picks the presentation: 0 a dialog, 1 a toast, 2 the dropdown queue, 3 the
		// marquee. Other codes are ignored. For code 0 the slot picks the dialog kind, its icon
		// and its sound.
		int flags = popup.code;
		int layoutOutcome = popup.slot;
		switch (flags) {
		case 0: {
			List<Task> tmp = null;
			// The hint text is parsed into tasks, and each task becomes a button on the dialog.
			if (!TextUtils.isEmpty(popup.hint)) {
				TaskList tasks = new TaskList();
				tasks.parse(popup.hint);
				tmp = tasks.getSortedTasks(true);
			}
			BaseDialog3 dialog;
			// Slot 0 gives a ChoiceDialog sized by the task count. Any other slot gives an
			// AlertPanel whose icon is the cached bitmap, the slot value or a deferred load.
			if (layoutOutcome == 0) {
				dialog = new ChoiceDialog(this, popup.title, popup.message,
						tmp != null ? tmp.size() : 0, popup.timestamp,
						this);
				dialog.show();
			} else {
				boolean hasIconKey = !TextUtils.isEmpty(popup.detail);
				// A cached icon is used directly, so no load or bookkeeping is needed.
				if (hasIconKey && this.bitmapCache.containsKey(popup.detail)) {
					dialog = new AlertPanel(this, popup.title, popup.message,
							this.bitmapCache.get(popup.detail), popup.timestamp,
							this);
					dialog.show();
				} else {
					// -1: the icon is loaded later through the resource cache
					dialog = new AlertPanel(this, popup.title, popup.message,
							hasIconKey ? -1 : layoutOutcome, popup.timestamp, this);
					dialog.show();
					// The panel is recorded against its token so onImageLoaded can set the icon
					// when the image arrives.
					if (hasIconKey) {
						alertKeys.put((AlertPanel) dialog, popup.detail);
						ResourceCache.getInstance().loadImage(popup.detail);
					}
				}
			}
			// Buttons are added after show. Task ids serve as both button ids.
			if (tmp != null) {
				for (Task task : tmp) {
					ButtonModel item = new ButtonModel(task.getId(),
							task.getId(), task.getName(),
							task.getUrl());
					if (dialog instanceof ChoiceDialog) {
						((ChoiceDialog) dialog).addButton(item);
					} else {
						((AlertPanel) dialog).addButton(item);
					}
				}
			}
			// The extra is Base64-decoded, and only text starting with "http:" adds a link button
			// that opens that address.
			if (!TextUtils.isEmpty(popup.extra)) {
				String address = new String(Base64Codec.decode(popup.extra));
				if (address.startsWith("http:")) {
					ButtonModel b = new ButtonModel(0, 0, "",
							getResources().getString(R.string.view_marqueue), false);
					b.url = address;
					dialog.addButton(b);
				}
			}
			// Sound by slot: 0, 3/4 and 5 each have their own effect, and other slots are silent.
			switch (layoutOutcome) {
			case 0:
				SoundEffects.noOpG();
				break;
			case 3:
			case 4:
				SoundEffects.noOpJ();
				break;

			case 5:
				SoundEffects.noOpK();
				break;

			}
			break;
		}
		case 1:
			showToast(popup.message);
			break;
		case 2:
			// The dropdown is built once from the layout's views and reused for later
			// notifications.
			if (dropdown == null) {
				LinearLayout layout = (LinearLayout) findViewById(R.id.dropdown_layout_id);
				TextView hint = (TextView) findViewById(R.id.dropdown_hint);
				ImageView icon = (ImageView) findViewById(R.id.dropdown_icon);
				dropdown = new NotifyQueue(this, layout, hint,
						icon);
			}
			dropdown.enqueue(popup);
			break;
		case 3:
			showMarquee(popup);
			break;
		}
	}

	@Override
	public final Handler getHandler() {
		return uiHandler;
	}

	protected final void showServerNotice(Command command) {
		// Alert with the app name as title and parameter 2 as text, a single dismiss button and
		// sound.
		final String payload = getMapValue(command.getParams(), 2);
		final AlertPanel d = new AlertPanel(this,
				getString(R.string.app_name), payload, 5, -1L,
				this);
		d.show();
		d.addButton(new ButtonModel(-1, 0, null, getString(R.string.dimiss)));
		SoundEffects.noOpK();
	}

	protected final boolean connectSocket(boolean temporary) throws Exception {
		// Any open connection is closed first. The saved address is tried before the configured
		// list. With temporary false, a failing saved address throws without trying the list.
		// Since a failing list also throws, the method only ever returns true.
		Application.getInstance();
		Application.closeConnection();
		// the ip that connected last time
		SharedPreferences getPrefs = getSharedPreferences("vn.talribex.apps.iVegas",
				Context.MODE_PRIVATE);
		String ip = getPrefs.getString("IP_CONNECTED", "");
		// An empty saved value is treated as no saved address.
		ip = TextUtils.isEmpty(ip) ? null : ip;
		if (ip != null) {
			if (CommandSender.takePacket().connect(ip) == 1) {
				return true;
			} else {
				if (!temporary) {
					throw new Exception("Socket error connect to server");
				}
			}
		}
		// otherwise try the configured ip list
		if (!connectToIp(getString(R.string._ip_url))) {
			throw new Exception("Socket error connect to server");
		}
		return true;
	}

	public final boolean ensureConnected() throws Exception {
		// Uses the lenient mode, so a stale saved address falls back to the configured list.
		return connectSocket(true);
	}

	protected void setupClickListeners() {
		// Binds the shared top-bar buttons through ClickAnimUtil. Subclasses may override this to
		// add or change bindings.
		this.bindClick(R.id.v_global_button, new GlobalClickListener(this));
		this.bindClick(R.id.v_email_button,
				new EmailClickListener(this));
		this.bindClick(R.id.v_back_button,
				new BackClickListener(this));
		this.bindClick(R.id.v_notify_button,
				new NotifyClickListener(this));
		this.bindClick(R.id.v_chat_button, new ChatClickListener(this));

	}

	/**
	 * Posts the delayed tip as message what -1. hasMessages(-1) is how the tutorial code tells
	 * that a tip is pending.
	 */
	private WeakHandler<GameBaseActivity> anchorHandler = new PopupHandler(
			this, this);

	protected final void dismissDialogs() {
		// Each page is taken out of the list before it is closed, so the loop ends even if closing
		// does not call removePage.
		List<BaseDialog> dialogs = this.dialogs;
		while (dialogs.size() > 0) {
			final BaseDialog page = dialogs.remove(0);
			if (page != null && page.isShowing()) {
				page.close();
			}
		}
	}

	protected void setupOnResume() {
		// Re-registers this activity as listener on each resume so the foreground screen gets the
		// singletons' callbacks, then reloads tutorial keys.
		initServices();
		loadTutorialState();
	}

	protected final void bindClick(int id, View.OnClickListener listener) {
		ClickAnimUtil.setClickListener(findViewById(id), listener);
	}

	@Override
	public final void setDelegate(Packet object) {
		// Incoming resource packets go straight to the resource cache, which later calls
		// onResourceLoaded.
		ResourceCache.getInstance().handleResponse(object);
	}

	/**
	 * Receives an image loaded by the resource cache
	 */
	@Override
	public final void onResourceLoaded(int id, String token, String session,
			Object value) {
		// The loaded value must be a Bitmap, or the cast throws.
		onImageLoaded(id, token, session, (Bitmap) value);
	}

	/**
	 * Called when the application receives an image
	 * 
	 * @param action
	 *            the image id
	 * @param token
	 *            the image key
	 * @param session
	 *            the host url
	 * @param transport
	 *            the loaded bitmap
	 */
	protected void onImageLoaded(int action, String token, String session,
			Bitmap transport) {
		// A null bitmap is neither cached nor passed on.
		if (transport == null) {
			return;
		}
		try {
			bitmapCache.put(token, transport);
			try {
				// The containsValue check skips the scan of waiting panels when no panel wants
				// this token.
				if (alertKeys.containsValue(token)) {
					for (AlertPanel d : alertKeys.keySet()) {
						if (token.equals(alertKeys.get(d))) {
							d.setIcon(transport);
						}
					}
				}
			} catch (Exception e) {

			}
			// update bitmap in notifications
			if (notifyCenter != null && notifyCenter.isShowing()) {
				notifyCenter.refresh(false);
			}

			// fire callback for child class
			onAvatarLoaded(action, token, session, transport);
			// update bitmap in popup
			if (popupDialog != null && popupDialog.isShowing()) {
				popupDialog.setAvatar(token, transport);
			}
		} catch (Exception e) {

		}
	}

	protected void onAvatarLoaded(int action, String token, String session,
			Bitmap transport) {
	}

	/**
	 * Dispatch a command without children by its id
	 */
	protected void dispatchCommand(int code, Command command) {
		// Handles leaf commands, those without children, whose id comes from attribute key 22. Ids
		// not listed only dismiss the connection progress.
		switch (code) {
		case 11:
			launchGame(command);
			break;
		case 14:
			onChipTransfer(command);
			break;
		case 25:
			onCommand25(command);
			break;
		case 29:
			onCommand29(command);
			break;
		case 31:
			updateCounter(command);
			break;
		case 33: {
			// Logout. On status "0" a request keyed by attribute 22 is sent and the user goes
			// home. In every case loggedIn is cleared, state is reset and clear-task "0" is sent.
			ConnectionManager.getInstance().dismiss();
			String resultStatus = getMapValue(command.getParams(), 1);
			String cid = "@" + getLocalClassName() + " LOGOUT: "
					+ resultStatus;
			if (("0").equals(resultStatus)) {
				CommandSender s = CommandSender.takePacket();
				Map<String, String> map = new HashMap<String, String>();
				map.put(AttrTable.getInstance().getName(22),
						ExtTable.getInstance().nameAt(84));
				s.sendMap(map, false);
				clearTaskToHome();
			}
			loggedIn = false;
			resetState();
			sendClearTask("0");
			break;
		}
		case 32: { // login
			// Login reply. Server settings go into AppState before the error check, so they are
			// updated even when login fails.
			final Map<String, String> map = command.getParams();
			int errorCode = ParseUtils.parseInt(map.get(keyName(1)));
			String errorString = getMapValue(map, 2);
			String email = getMapValue(map, 3);
			AppState.serverConfig = getMapValue(map, 198);
			AppState.email = email;
			try {
				AppState.noticeText = new String(
						Base64Codec.decode(getMapValue(map, 202)),
						"UTF-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			AppState.noticeImage = getMapValue(map, 203);
			AppState.noticeFlag = ("1").equals(getMapValue(map, 204));
			AppState.smsChargingEnabled = ParseUtils.parseInt(map.get(keyName(196))) == 1;
			AppState.cardChargingEnabled = ParseUtils.parseInt(map.get(keyName(195))) == 1;
			// In-app billing needs both the billing permission and flag 197 equal to 1.
			AppState.iapEnabled = this
					.checkCallingOrSelfPermission("com.android.vending.BILLING") == PackageManager.PERMISSION_GRANTED
					&& ParseUtils.parseInt(map.get(keyName(197))) == 1;
			// The billing flag is also persisted in the topupIAP preferences.
			SharedPreferences.Editor share = getSharedPreferences("topupIAP",
					MODE_PRIVATE).edit();
			share.putBoolean("iap", AppState.iapEnabled);
			share.commit();
			// A non-zero code disconnects, shows the server's text and returns home.
			if (errorCode != 0) {
				ConnectionManager.getInstance().dismiss();
				CommandSender sender = CommandSender.takePacket();
				sender.sendDisconnect();
				showToast(errorString);
				clearTaskToHome();
			} else {
				// An existing user object is reused and its fields overwritten from the reply.
				if (AppState.user == null) {
					AppState.user = new DetailInfo();
				}
				AppState.user.fromMap(map);
				handleLoginResult(map, errorString);
			}
			// Sent in both branches, after success or failure.
			sendClearTask("1");

			break;
		}
		case 35:
			onCommand35(command);
			break;
		case 38:
			onCommand38(command);
			break;
		case 41:
			onCommand41(command);
			break;
		case 42:
			openOrderInfo(command);
			break;
		case 43:
			onCommand43(command);
			break;
		case 48: {
			// Title and body are Base64-decoded, and a missing value becomes an empty string.
			ConnectionManager.getInstance().dismiss();
			Map<String, String> data = command.getParams();
			String responseWeb = getMapValue(data, 93);
			responseWeb = (responseWeb == null) ? "" : new String(
					Base64Codec.decode(responseWeb));
			String header = getMapValue(data, 30);
			header = (header == null) ? "" : new String(
					Base64Codec.decode(header));
			WebDialog dialog = new WebDialog(this);
			dialog.setContent(header, responseWeb);
			HelpUtils.showDialog(dialog);
			break;
		}
		case 46:
			// The popup is skipped while popups are blocked or one is already showing.
			if (!AppState.popupBlocked
					&& (this.popupDialog == null || !this.popupDialog
							.isShowing())) {
				this.popupDialog = new InviteDetailDialog(this, command,
						this, bitmapCache);
				popupDialog.show();
				SoundEffects.noOpL();
			}
			break;
		case 51:
			onCommand51(command);
			break;
		case 52:
			onCommand52(command);
			break;
		case 55:
			onCommand55(command);
			break;
		case 56:
			onCommand56(command);
			break;
		case 58:
			onCommand58(command);
			break;
		case 60:
		case 61:
			onCommand60And61(command);
			break;
		case 62:
			onCommand62(command);
			break;
		case 63:
			onCommand63(command);
			break;
		case 66:
			onCommand66(command);
			break;
		case 67:
			onCommand67(command);
			break;
		case 69:
			ConnectionManager.getInstance().dismiss();
			DialogFactory.showSimpleConfirm(getMapValue(command.getParams(), 2),
					new DismissCallback(this), this);
			break;
		case 70:
			routeCommand(command);
			break;
		case 71:
			ConnectionManager.getInstance().dismiss();
			showToast(getMapValue(command.getParams(), 2));
			break;
		case 72:
			onCommand72(command);
			break;
		case 73:
			ConnectionManager.getInstance().dismiss();
			showToast(getMapValue(command.getParams(), 2));
			break;
		case 74: { // SMS
			// A server-supplied number and text are passed to SmsSender. Without a number only a
			// toast is shown.
			ConnectionManager.getInstance().dismiss();
			Map<String, String> info = command.getParams();
			String content = getMapValue(info, 31);
			String phone = getMapValue(info, 32);
			if (!TextUtils.isEmpty(phone)) {
				SmsSender.send(this, phone, content);
			} else {
				showToast(getString(R.string.notfound_phone_number));
			}
			break;
		}
		case 75:
			showToast(getMapValue(command.getParams(), 2));
			break;
		case 120:
			onCommand120(command);
			break;
		case 106:
			onCommand106(command);
			break;
		case 86:
			onCommand86(command);
			break;
		case 122:
			onCommand122(command);
			break;

		case 105:
			showServerNotice(command);
			break;
		case 111:
			onCommand111(command);
			break;

		case 119: { // notify center data
			// Parameter 146 holds Base64 UTF-8 JSON. A non-zero result code shows the message.
			// Code 0 loads the data into CommandManager and opens or refreshes the notify center
			// silently. Parse errors are swallowed.
			String data119 = getMapValue(command.getParams(), 146);
			try {
				String base64 = new String(Base64Codec.decode(data119),
						"UTF-8");
				if (!TextUtils.isEmpty(base64)) {
					JSONObject object = new JSONObject(base64);
					int resultCode = object.getInt(keyName(1));
					String message = object.getString(keyName(2));
					if (resultCode != 0) {
						showToast(message);
					} else {
						JSONObject dataResponse = object
								.getJSONObject(keyName(146));
						CommandManager.getInstance()
								.parseResponse(dataResponse,
										new ContextListener(this));
						showNotifyCenter(
								findViewById(R.id.v_notify_button),
								true);
					}
					String msg = "data: " + base64;
				}
			} catch (Exception ignored) {
			}
		}
			break;

		default:
			ConnectionManager.getInstance().dismiss();
			break;

		}

	}

	@Override
	public void onDialogButton(ButtonModel item) {
		// A URL opens a viewer, and a Base64 payload is decoded and sent to the server as raw
		// bytes. One button can do both.
		if(!TextUtils.isEmpty(item.url)){
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.url)));
			} catch (Exception e) {

			}
		}
		String payload = item != null ? item.payload : null;
		if (!TextUtils.isEmpty(payload)) {
			CommandSender.takePacket().sendBytes(Base64Codec.decode(payload));
		}
	}

	protected void onMoneyChanged(long updatedValue) {

	}

	protected void pushCurrentActivity() {
		// The second argument is true for activities that are not BaseScreen instances.
		Application.getInstance();
		Application.pushActivity(this,
				!BaseScreen.class.isInstance(this));
	}

	boolean tutorialEnabled = false;

	public final void showToast(CharSequence message) {
		// Null or empty text is ignored, so callers can pass parameters that may be missing.
		if (!TextUtils.isEmpty(message)) {
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public final void addPage(BaseDialog page) {
		dialogs.add(page);
	}

	@Override
	public final void removePage(BaseDialog page) {
		// Alert panels also leave alertKeys, so a late image is not applied to a closed panel.
		if (page instanceof AlertPanel) {
			alertKeys.remove(page);
		}
		dialogs.remove(page);
	}

	@Override
	public final void onTutorial(boolean enabled, String cls) {
		// Enabling clears the whole tutorial preferences file, every class's keys, so all tips can
		// replay. A tip is shown only if cls is this activity's class. Disabling closes the
		// current tip.
		tutorialEnabled = enabled;
		if (enabled) {
			shownTutorials.clear();
			tutorialPrefs = getSharedPreferences("tutorial_sharedpref", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = tutorialPrefs.edit();
			edit.clear();
			edit.commit();

			if (getLocalClassName().equals(cls)) {
				showAnchorTip();
			}
		} else {
			dismissAnchor(false);
		}
	}

	@Override
	public void onDarkView(boolean darkEnabled) {
		setDarkViewVisible(darkEnabled);
	}

	protected void onConnectionError(Throwable throwable, String label) {
		// Disconnects first, then runs the label runnable on the UI thread because this may be
		// called off it.
		CommandSender.takePacket().sendDisconnect();
		runOnUiThread(new StringRunnable(this, label));
	}

	@Override
	public void onClearTaskParam(String s) {

	}

	@Override
	public void onStateFlagChanged(boolean flag) {

	}

	@Override
	public void showMessage(String message) {
		if (!handlingError) {
			handlingError = true;
			clearTaskToHome();
			runOnUiThread(new DismissRunnable(this, message));
		}
		sendClearTask("0");
		Application.getInstance();
		Application.closeConnection();
	}

	/**
	 * Controls whether startActivity and onActivityResult override the transition animations.
	 */
	protected boolean isBackAllowed() {
		return true;
	}

	/**
	 * Keys of tips already shown for this class, loaded from and saved to preferences.
	 */
	private Set<String> shownTutorials = new HashSet<String>();
	/**
	 * Keys currently in anchorQueue, used for duplicate checks.
	 */
	private Set<String> queuedKeys = new HashSet<String>();
	/**
	 * Tips waiting to be shown. Selected anchors come first.
	 */
	private List<ViewItem> anchorQueue = new ArrayList<ViewItem>();
	private SharedPreferences tutorialPrefs = null;
	TutorialAnchorDialog anchorDialog;
	/**
	 * The delayed tip message, kept so dismissAnchor can requeue its anchor.
	 */
	Message pendingMessage = null;

	protected void loadTutorialState() {
		shownTutorials.clear();
		tutorialPrefs = getSharedPreferences("tutorial_sharedpref", Context.MODE_PRIVATE);
		// The value is a comma-joined key list stored under the class name. "a,b" gives {a, b}.
		String preference = tutorialPrefs.getString(getLocalClassName(), null);
		if (!TextUtils.isEmpty(preference)) {
			for (String key : preference.split(",")) {
				shownTutorials.add(key);
			}
		}
		onTutorialLoaded();
	}

	protected void onTutorialLoaded() {

	}

	public void showAnchorTip() {
		if (tutorialEnabled) {
			// skip if a tip is open or pending
			if (anchorDialog != null && anchorDialog.isShowing()
					|| anchorHandler.hasMessages(-1)) {
				return;
			}
			// only in landscape
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			// Width greater than or equal to height counts as landscape, so a square display
			// qualifies.
			if (wm.getDefaultDisplay().getWidth() >= wm.getDefaultDisplay()
					.getHeight()) {
				showNextAnchor(true);
			}
		}
	}

	private void forgetAnchor(String key) {
		// Removing both keys lets the anchor be requeued and shown again.
		queuedKeys.remove(key);
		shownTutorials.remove(key);
	}

	protected final void dismissAnchor(boolean removeCache) {
		// With removeCache the pending or showing anchor is forgotten and put back at the head of
		// the queue, so it returns next time. Without it the anchor is dropped. The pending
		// message is cleared either way.
		if (removeCache && anchorHandler.hasMessages(-1) && pendingMessage != null) {
			ViewItem action = (ViewItem) pendingMessage.obj;
			if (action != null) {
				forgetAnchor(action.key);
				insertAnchor(action, 0);
			}
		}
		anchorHandler.removeMessages(-1);
		if (anchorDialog != null && anchorDialog.isShowing()) {
			if (removeCache) {
				ViewItem action = anchorDialog.tutorial;
				if (action != null) {
					forgetAnchor(action.key);
					insertAnchor(action, 0);
				}
			}
			anchorDialog.close();
		}
		pendingMessage = null;
	}

	protected final void showNextAnchor(boolean forceDelayed) {
		// Pops anchors until one with a visible view. Skipped anchors are gone for good. At most
		// one tip is handled per call.
		while (!anchorQueue.isEmpty()) {
			ViewItem action = anchorQueue.remove(0);
			queuedKeys.remove(action.key);
			if (action.view == null || action.view.getVisibility() != View.VISIBLE) {
				continue;
			}
			if (anchorDialog != null && anchorDialog.isShowing()) {
				anchorDialog.close();
			}
			String temp = action.key;
			// The key is persisted before the tip appears, so it counts as seen even if it is
			// dismissed at once.
			shownTutorials.add(temp);
			if (!shownTutorials.isEmpty()) {
				StringBuffer buffer = new StringBuffer();
				Iterator<String> iterator = shownTutorials.iterator();
				// Joins the keys with commas. {a, b} gives "a,b", the format loadTutorialState
				// splits.
				int len = shownTutorials.size(), i = 0;
				while (iterator.hasNext()) {
					String temps = iterator.next();
					buffer.append(temps);
					if (i++ < len - 1) {
						buffer.append(",");
					}
				}
				SharedPreferences.Editor edit = tutorialPrefs.edit();
				edit.putString(getLocalClassName(), buffer.toString());
				edit.commit();
			}
			StringBuilder m = new StringBuilder("play anchor key: ");
			m.append(temp);
			// The message reaches anchorHandler after getAnchorDelay milliseconds. Otherwise the
			// dialog opens at once.
			if (forceDelayed) {
				// delay before display
				Message msg = Message.obtain();
				msg.what = -1;
				msg.obj = action;
				this.pendingMessage = msg;
				this.anchorHandler.sendMessageDelayed(msg,
						getAnchorDelay());
			} else {
				anchorDialog = new TutorialAnchorDialog(this, action);
				anchorDialog.setListener(this);
				anchorDialog.showTutorial();
			}
			break;
		}
	}

	protected long getAnchorDelay() {
		// 1.5 seconds by default. Subclasses may change the delay.
		return 1500L;
	}

	public void routeCommand(Command command) {
		// On the first screen of screenNames the command goes back to the service after 400 ms.
		// Elsewhere it is parsed and presented, and special ones are also stored in the notify
		// center.
		String cls = getLocalClassName();
		if (cls != null && cls.equals(screenNames[0])) {
			serviceClient.sendCommandDelayed(command, 400);
		} else {
			ParsedCommand pc = new ParsedCommand();
			pc.parse(command);
			if (TextUtils.isEmpty(pc.hint)) {
				// With no hint, a single-task hint built from the dismiss label gives the dialog
				// one button.
				StringBuffer b = new StringBuffer("0::").append(
						getString(R.string.dimiss));
				pc.hint = b.toString();
			}
			if (pc.isSpecial) {
				CommandManager
						.getInstance().addCommand(pc,
								new ActivityContextListener(this));
				if (notifyCenter != null) {
					notifyCenter.refresh(true);
				}
			}
			handleParsedCommand(pc);
		}
	}

	@Override
	public final void sendCommand(Command command) {
		// Commands with children and parameters go to hooks by id. Children without parameters are
		// a batch passed to Application. Commands without children go to dispatchCommand.
		if (command != null) {
			Map<String, String> map = command.getParams();
			Vector<Command> list = command.getChildren();
			if (list != null) {
				if (map != null) {
					GameId kind = GameId.fromName(getMapValue(map, 22));
					switch (kind.value) {
					case 106:
						onCommand106(command);
						break;
					case 8:
						onCommand8(command);
						break;
					case 9:
						onCommand9(command);
						break;

					case 10:
						onCommand10(command);
						break;
					case 36:
						openCategory(command);
						break;
					case 27:
						openCharging(command);
						break;
					case 37:
					case 59:
						onCommand37And59(command);
						break;
					case 58:
						onCommand58(command);
						break;

					case 67:
						onCommand67(command);
						break;
					case 44:
						onCommand44(command);
						break;
					case 45:
						onCommand45(command);
						break;

					case 68:
						onCommand68(command);
						break;

					case 120:
						onCommand120(command);
						break;

					case 47:
						onCommand47(command);
						break;
					case 123:
						onCommand123(command);
						break;
					case 38:
						onCommand38(command);
						break;
					case 66:
						onCommand66(command);
						break;
					case 111:
						onCommand111(command);
						break;
					case 114:
						onCommand114(command);
						break;
					case 41:
						onCommand41(command);
						break;
					default:
						break;
					}
				} else { // no params: a batch of compressed commands
					Application.getInstance();
					Application.dispatchCommands(list);
				}
			} else {
				dispatchCommand(GameId.fromName(getMapValue(
						command.getParams(), 22)).value, command);
			}
		}
	}

	@Override
	public final void onCommand(Command command) {
		String name = getMapValue(command.getParams(), 22);
		// Only unhandled commands with id 70 are acted on here. They are routed like
		// notifications.
		if (!command.isHandled()) {
			GameId kind = GameId.fromName(name);
			if (kind != null) {
				switch (kind.value) {
				case 70: {
					String ac = "@" + getLocalClassName() + " onReceiveCommand";
					routeCommand(command);
					break;
				}
				default:
					break;
				}
			}
		}
	}

	protected void onCommand123(Command command) {
		// Base behaviour only dismisses the connection progress. Subclasses override to act on the
		// reply.
		ConnectionManager.getInstance().dismiss();
	}

	/**
	 * Empty hooks like this do nothing here. Screens that care override them.
	 */
	protected void onCommand120(Command command) {

	}

	public void onCommand114(Command command) {
	}

	public void onCommand106(Command command) {
	}

	public void onCommand43(Command command) {
		// Default reply: dismiss progress and show the server message from parameter 2.
		ConnectionManager.getInstance().dismiss();
		showToast(getMapValue(command.getParams(), 2));
	}

	/**
	 * Show the chat lobby
	 */
	protected void openChat() {
		final Intent intent = new Intent(this, HomeChatActivity.class);
		this.startActivity(intent);
	}

	public void onCommand37And59(Command command) {
	}

	public void onCommand72(Command command) {
	}

	public void onCommand8(Command command) {

	}

	public void onCommand86(Command command) {
	}

	public void onCommand35(Command command) {
	}

	public void onCommand122(Command command) {
	}

	public void onCommand25(Command command) {
	}

	public void onCommand29(Command command) {
	}

	public final InviteManager getInviteManager() {
		return inviteManager;
	}

	public void openOrderInfo(Command command) {
		// Builds an OrderInfo from the command and shows it in a ReadMailDialog.
		ConnectionManager.getInstance().dismiss();
		OrderInfo info = new OrderInfo();
		info.load(command);
		showOrderInfo(info);
	}

	protected final ReadMailDialog showOrderInfo(OrderInfo info) {
		ReadMailDialog orderInfo = new ReadMailDialog(this, info);
		orderInfo.show();
		return orderInfo;
	}

	protected final void openHome(String appName, String lastActivity, boolean suggest, boolean force) {
		// The force flag is always set. App name, message and suggest flag are added only when
		// appName is non-empty.
		Intent homeIntent = new Intent(this, HomeActivity.class);
		Bundle bundle = new Bundle();
		bundle.putBoolean(keyName(160), force);
		if (!TextUtils.isEmpty(appName)) {
			bundle.putString(keyName(98),
					appName);
			bundle.putString(keyName(2), lastActivity);
			bundle.putBoolean(keyName(0), suggest);
		}
		homeIntent.putExtras(bundle);
		this.startActivity(homeIntent);
	}

	/**
	 * Show a marquee notice on the screen
	 */
	protected void showMarquee(ParsedCommand popup) {
		// Stores the notice in AppState. Nothing is shown if the layout lacks the marquee view.
		// The container is hidden by the done callback, and the link view shows only when extra is
		// set.
		AppState.connection = popup;
		MarqueeTextView v = (MarqueeTextView) findViewById(R.id.ads_marquee_view);
		if (v != null) {
			View layout = findViewById(R.id.view_marqueue);
			v.setMarqueeText(popup.message);
			v.startMarquee();
			v.setVisibility(View.VISIBLE);
			View parent = findViewById(R.id.marqueue_layout);
			if (parent != null) {
				parent.setVisibility(View.VISIBLE);
                v.setDoneListener(new HideViewCallback(this, parent));
				MarqueeTextView.resumeAll();
			}
			if (layout != null) {
				layout.setVisibility(!TextUtils.isEmpty(popup.extra) ? View.VISIBLE : View.GONE);
				layout.setOnClickListener(new ItemClickListener(this,
						popup));
			}
		}
	}

	protected void openMailTab(ParsedCommand popup, boolean open) {

		// With open set, or slot 1 with a payload, the payload bytes go to the server. Otherwise
		// the mail screen opens unless it is already current.
		String cls = getLocalClassName();
		int action = popup.slot;
		final String alias = popup.payload;
		if (open || action == 1 && !TextUtils.isEmpty(alias)) {
			CommandSender.takePacket().sendBytes(popup.getPayloadBytes());
		} else if (!cls.equals(MailActivity.class.getSimpleName())) {
			Intent inbox = new Intent(this, MailActivity.class);
			startActivity(inbox);
		}
	}

	public void onCommand47(Command command) {

	}

	protected void handleLoginResult(Map<String, String> data, String message) {

		// Goes home when parameter 0 is 1 or parameter 4 is empty. With 0 = "0" and 4 = "x"
		// nothing happens and the progress stays up.
		boolean applyInstantly = TextUtils.isEmpty(getMapValue(data, 4));
		boolean logged = (ParseUtils.parseInt(getMapValue(data, 0)) == 1);
		if (logged || applyInstantly) {
			ConnectionManager.getInstance().dismiss();
			openHome(getMapValue(data, 98), message, logged, false);
		}
	}

	public void onCommand10(Command command) {
	}

	protected final void finishWithIntent(String first, String last,
			Intent intent) {
		// With an empty stack nothing happens, not even finish. If first is on top it is popped,
		// and if last is then on top the intent is skipped. Stack [Home, A] with first A and last
		// Home pops A and only finishes.
		if (AppState.activityStack.size() > 0) {
			boolean canRedirect = true;
			if (first.equals(AppState.activityStack.peek())) {
				AppState.activityStack.pop();
				if (AppState.activityStack.size() > 0
						&& last.equals(AppState.activityStack.peek())) {
					canRedirect = false;
				}
			}
			if (canRedirect && intent != null) {
				startActivity(intent);
			}
			finish();
		}
	}

	public void onChipTransfer(Command command) {
		// When flag 159 is 1, a user matching parameter 124 sees amount 72, else a user matching
		// 71 sees amount 73. The chip sound plays either way.
		Map<String, String> data = command.getParams();
		String zero = getMapValue(data, 71);
		String first = getMapValue(data, 124);
		String player = getMapValue(data, 73);
		String bystander = getMapValue(data, 72);
		if (ParseUtils.parseInt(getMapValue(data, 159)) == 1) {
			if (StatusInfo.isCurrentUser(first)) {
				showToast(ParseUtils.formatMoney(bystander));
			} else if (StatusInfo.isCurrentUser(zero)) {
				showToast(ParseUtils.formatMoney(player));
			}
		}
		SoundEffects
				.playChip(false, true);
	}

	public void updateCounter(Command command) {
		Map<String, String> data = command.getParams();
		ChatMessage message = new ChatMessage();
		message.from = getMapValue(data, 87);
		message.to = getMapValue(data, 68);
		message.content = getMapValue(data, 67);
		message.time = getMapValue(data, 92);
		// A missing or unparseable type becomes -1.
		message.type = ParseUtils.parseIntOr(
				getMapValue(data, 84), -1);

		int error = ParseUtils.parseIntOr(getMapValue(data, 1), -1);
		// Only result 0 stores the message and updates the badge with animation and sound.
		if (error == 0) {
			ChatRepository.getInstance()
					.add(message);
			updateInviteCount(ChatRepository.getInstance().getUnreadCount(),
					true);
		}
	}

	/**
	 * Refresh invite count whenever a new incoming message comes
	 * 
	 * @param count
	 *            the count from server
	 * @param notify
	 *            if set, animate the counter and play a sound
	 */
	public final void updateInviteCount(int count, boolean notify) {
		// A positive count shows the number. Zero or less hides the button with GONE, so the
		// layout closes up.
		if (inviteButton != null) {
			if (count > 0) {
				inviteButton.setText(String.valueOf(count));
				inviteButton.setVisibility(View.VISIBLE);
				if (notify) {
					inviteButton.startAnimation(ParseUtils.animationFor(3));
					SoundEffects.noOpM();
				}
			} else {
				inviteButton.setVisibility(View.GONE);
			}
		}
	}

	protected void applyCounter(View view, Button button, int count) {
		// Zero hides the button as INVISIBLE, keeping its space. It animates only when the shown
		// number changes, and unparseable text counts as 0. Text "3" with count 3 does not
		// animate.
		if (button != null) {
			button.clearAnimation();
			if (count == 0) {
				button.setVisibility(View.INVISIBLE);
			} else {
				if (ParseUtils.parseIntOr(button.getText().toString(), 0) != count) {
					button.startAnimation(ParseUtils.animationFor(5));
				}
				button.setVisibility(View.VISIBLE);
				button.setText(String.valueOf(count));
			}
		}
	}

	public final void startPurchase(String sku) {
		// Needs payClient to have been set up by startPayments or registerPayment. The account id
		// is the user name, or empty with no user.
		if (AppState.iapEnabled) {
			String accountId = AppState.user != null ? AppState.user.name
					: "";
			payClient.launchPurchase(this, sku, "inapp",
					paymentCallback, accountId);
		}
	}

	/**
	 * Opens the top-up: the server charging list, or in-app billing
	 */
	public final void openTopUp() {
		// With card and SMS charging both off, the billing product list is requested if billing is
		// on. With either on, the server's charging list is requested instead.
		if (!AppState.cardChargingEnabled && !AppState.smsChargingEnabled) {
			if (AppState.iapEnabled) {
				ConnectionManager.getInstance().show(true);
				PaymentClient.requestAsync(this, new ResponseCallback(this));
			}
		} else {
			CommandSender sender = CommandSender.takePacket();
			Map<String, String> map = new HashMap<String, String>();
			map.put(AttrTable.getInstance().getName(22),
					ExtTable.getInstance().nameAt(27));
			sender.sendMap(map, true);
		}
	}

	/**
	 * Update the badge in the notify icon
	 */
	protected final void updateNotifyBadge() {
		if (notifyButton != null) {
			// The badge is INVISIBLE at zero, so its space is kept.
			int count = CommandManager.getInstance().size();
			notifyButton.setText(String.valueOf(count));
			notifyButton.setVisibility(count > 0 ? View.VISIBLE
					: View.INVISIBLE);
		}
	}

	public void openCategory(Command command) {
		ConnectionManager.getInstance().dismiss();
		Map<String, String> data = command.getParams();
		// Parameter 84 must be a decimal integer, because Integer.parseInt throws otherwise.
		int alias = Integer.parseInt(data.get(keyName(84)));
		String caption = getMapValue(data, 30);
		Bundle bundle = new Bundle();
		bundle.putString(keyName(30), caption);
		bundle.putInt(keyName(84), alias);
		bundle.putParcelable("command_obj_key", command);
		Intent intent = new Intent(this, ListCategoryActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	public void onCommand111(Command command) {
	}

	public void onCommand60And61(Command command) {
	}

	public void openCharging(Command command) {
		ConnectionManager.getInstance().dismiss();
		Bundle bundle = new Bundle();
		bundle.putParcelable("command_obj_key", command);
		Intent intent = new Intent(this, ChargingActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);

	}

	public void onCommand45(Command command) {
	}

	public void onCommand41(Command command) {
	}

	public void onCommand44(Command command) {
	}

    public void onCommand68(Command command) {

	}

	public void onCommand9(Command command) {

	}

	public void onCommand67(Command command) {

	}

	public void onCommand38(Command command) {
	}

	public void onCommand58(Command command) {
	}

	public void onCommand66(Command command) {
	}

	public void onCommand55(Command command) {
	}

	public void onCommand62(Command command) {
		ConnectionManager.getInstance().dismiss();
		showToast(getMapValue(command.getParams(), 2));
	}

	public void onCommand63(Command command) {
		ConnectionManager.getInstance().dismiss();
		Map<String, String> data = command.getParams();
		// On result 0 the profile value and the user label are updated. The message is shown in
		// every case.
		if (ParseUtils.parseInt(getMapValue(data, 1)) == 0) {
			AppState.profileValue = getMapValue(data, 6);
			if (AppState.user != null) {
				AppState.user.label = AppState.profileValue;
			}
		}
		showToast(getMapValue(data, 2));
	}

	protected void resetState() {
		// Clears notifications, closes the connection and returns the session fields in AppState
		// to their start values.
		CommandManager.getInstance().clear();
		Application.getInstance();
		Application.closeConnection();
		AppState.user = null;
		AppState.popupBlocked = false;
		AppState.firstLoad = true;
		AppState.profileValue = null;
		AppState.cachedData = null;
		AppState.connection = null;
		AppState.flags = new boolean[] { true, false, false, false };
	}

	@Override
	public void sendData(byte[] bytes) {
		// The received bytes key a new Xxtea cipher installed in CipherManager for later traffic.
		CipherManager.getInstance().setCipher(new Xxtea(bytes));
	}

	protected void onLanguageChanged() {

	}

	protected abstract int getLayoutId();

	/**
	 * Get animation opened for Forward Activity
	 * 
	 * @return the anim id
	 */
	protected int getEnterAnimation() {
		return R.anim.slide_in_right;
	}

	/**
	 * Get animation opened for current Activity
	 * 
	 * @return the anim id
	 */
	protected int getExitAnimation() {
		return R.anim.slide_out_left;
	}

	/**
	 * Get animation opened for Back Activity
	 * 
	 * @return the anim id
	 */
	protected int getEnterBackAnimation() {
		return R.anim.slide_in_left;
	}

	/**
	 * Get animation opened for current Back Activity
	 * 
	 * @return the anim id
	 */
	protected int getBackExitAnimation() {
		return R.anim.slide_out_right;
	}

	protected final void forwardActivityResult(int requestCode, int resultCode,
			Intent data) {
		// The result reaches super only when billing is on and the helper did not consume it. With
		// billing off nothing is forwarded here.
		if (AppState.iapEnabled && payClient != null
				&& !payClient.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	protected void onResult(PaymentResult result, JSONArray iap,
			String message) {
		// On code 0 the charging screen opens with the message text passed under json_iap_key.
		if (result.getCode() == 0) {
			Bundle bundle = new Bundle();
			bundle.putString("json_iap_key", message);
			Intent dialog = new Intent(this, ChargingActivity.class);
			dialog.putExtras(bundle);
			startActivity(dialog);
		}
	}

	public final Map<String, Bitmap> getBitmapCache() {
		return bitmapCache;
	}

	/**
	 * Show or hide the dark view
	 * 
	 * @param darkView
	 *            whenever enabled, a view will be displayed on top of current
	 *            one
	 */
	@Override
	public final void setDarkViewVisible(boolean darkView) {
		if (dimView != null) {
			dimView.setVisibility(darkView ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public final String getToken() {
		// The class name serves as this screen's token.
		return getLocalClassName();
	}

	@Override
	public final Context getContext() {
		return this;
	}

	@Override
	public final View getAnchorView() {
		return getWindow().getDecorView();
	}

	protected final boolean isDialogShowing() {
		// Only the notify center counts as an open dialog here.
		return (notifyCenter != null && notifyCenter.isShowing());

	}

	protected void onPrepare() {
	}

	protected void onShowNotifyCenter() {
	}

	/**
	 * Apply the language to the application
	 * 
	 * @param submit
	 *            if set, the server is notified
	 */
	protected void applyLanguage(String code, boolean submit) {
		// Persists the code, sets tag, locale and app resources, then calls the hook. With submit
		// the server gets 0 for "vi" and 1 otherwise. Errors are swallowed, so a failure part-way
		// keeps the earlier steps.
		try {
			final SharedPreferences prefs = getSharedPreferences("CommonPrefs",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor sharedEditor = prefs.edit();
			sharedEditor.putString("Language", code);
			sharedEditor.commit();
			languageTag = languageTags.get(code);
			languageCode = code;
			locale = new Locale(code);
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getApplicationContext().getResources().updateConfiguration(config,
					null);
			onLanguageChanged();
			if (submit) {
				CommandManager.getInstance().setLanguage(
						("vi".equals(languageCode)) ? 0 : 1);
			}
		} catch (Exception ignored) {

		}
	}

	protected final String getSpid() {
		// Reads META-INF/app.properties on each call. It falls back to "0" when the file or key is
		// missing or unreadable.
		try {
			InputStream is = getClass().getClassLoader().getResourceAsStream(
					"META-INF/app.properties");
			if (is != null) {
				Properties properties = new Properties();
				try {
					properties.load(is);
				} finally {
					is.close();
				}
				return properties.getProperty("spid", "0");
			}
		} catch (Exception e) {
		}
		return "0";
	}

	protected final String getDtid() {
		// Same file as getSpid, with a fallback of "1".
		try {
			InputStream is = getClass().getClassLoader().getResourceAsStream(
					"META-INF/app.properties");
			if (is != null) {
				Properties properties = new Properties();
				try {
					properties.load(is);
				} finally {
					is.close();
				}
				return properties.getProperty("dtid", "1");
			}
		} catch (Exception e) {
		}
		return "1";
	}

	/**
	 * Register payment here
	 */
	protected final void startPayments() {
		// Only with billing on. The listener is told when setup completes.
		if (AppState.iapEnabled) {
			payClient = new PaymentHelper(this, "");
			payClient.init();
			payClient.startSetup(new PurchaseUpdateListener(this));
		}
	}

	protected final void stopPayments() {
		// The helper is nulled even if dispose throws, so billing calls check for null afterwards.
		if (AppState.iapEnabled && payClient != null) {
			try {
				payClient.dispose();
			} catch (Exception e) {
			} finally {
				payClient = null;
			}
		}
	}

	protected PaymentHelper payClient;
	/**
	 * Listener objects for the billing flow, each bound to this activity.
	 */
	final PurchaseHelper purchaseHelper = new PurchaseHelper(this);
	protected ResponseListener responseCallback = new InventoryListener(
			this);
	protected ErrorListener errorCallback = new ConsumeListener(
			this);
	protected TimeoutListener timeoutCallback = new PurchasesListener(
			this);
	protected PaymentListener paymentCallback = new PurchaseFinishedListener(
			this);

	protected final void registerPayment(SetupListener listener) {
		// Same setup as startPayments but with the caller's listener.
		if (AppState.iapEnabled) {
			payClient = new PaymentHelper(this, "");
			payClient.init();
			payClient.startSetup(listener);
		}
	}

	protected final void onPaymentResponse(Response result) {
		// Queries inventory only after a successful response and while no purchase is running.
		if (AppState.iapEnabled && payClient != null && result != null && result.isSuccess()
				&& paymentInProgress == false) {
			payClient.queryInventory(responseCallback);
		}
	}

	public void onCommand51(Command command) {
		ConnectionManager.getInstance().dismiss();
	}

	protected final void hideKeyboard() {
		// Hides the keyboard from the focused view's window. With no focus nothing is done.
		try {
			View view = getCurrentFocus();
			if (view != null) {
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(view.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception ignored) {
		}
	}

	public void onCommand52(Command command) {
		ConnectionManager.getInstance().dismiss();
	}

	public void onCommand56(Command command) {
		ConnectionManager.getInstance().dismiss();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every launch uses startActivityForResult, so this runs on each return and refreshes both
		// badges.
		super.onActivityResult(requestCode, resultCode, data);

		inviteManager.forwardActivityResult(requestCode, resultCode, data);
		if (isBackAllowed()) {
			TransitionHelper.overridePendingTransition(this,
					getEnterBackAnimation(),
					getBackExitAnimation());
		}
		updateInviteCount(ChatRepository.getInstance().getUnreadCount(), false);
		updateNotifyBadge();
	}

	@Override
	public void setTitle(String message) {
		showToast(message);
		ConnectionManager.getInstance().dismiss();
	}

	@Override
	public void setVolumeEnabled(boolean enable) {

	}

	@Override
	public void setMusicEnabled(boolean enabled) {
		SoundEffects.setSoundEnabled(enabled);
	}

	@Override
	public void setSoundEnabled(boolean enabled) {
		SoundEffects.setVibrateEnabled(enabled);
	}

	@Override
	public void refresh() {
	}

	protected final MenuItem createItem(int icon, int text) {
		// Menu entry with an icon and a string resource as its label.
		final MenuItem item = new MenuItem(icon,
				getResources().getString(text));
		return item;
	}

	/**
	 * Broadcast the tutorial setting to all tabs
	 */
	@Override
	public final void setTutorialEnabled(boolean enabled) {
		// Sets the flag here and sends it to the service with this class name, so other screens
		// can be updated.
		tutorialEnabled = enabled;
		Command c = new Command();
		c.putParam("name", "tutorial");
		c.putParam("v", Boolean.toString(enabled));
		c.putParam("class_name", getLocalClassName());
		serviceClient.sendCommand(c);
	}

	@Override
	public boolean isReady() {
		return false;
	}

	public final boolean isSmallScreen() {
		// True only for the small screen-size class.
		int size = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
		return (size == Configuration.SCREENLAYOUT_SIZE_SMALL);
	}

	/**
	 * Broadcast dark view update message to all tabs
	 */
	@Override
	public final void sendDarkView(boolean enabled) {
		// Sends the dark-view setting to the service so other screens can follow.
		Command command = new Command();
		command.putParam("name", "DARK-VIEW");
		command.putParam("v", Boolean.toString(enabled));
		serviceClient.sendCommand(command);
	}

	public final String formatRoomName(int index) {
		// The zero-based index is shown one-based. Index 0 is formatted as 1.
		return ParseUtils.format(getString(R.string.room_formater),
				new Integer[] { Integer.valueOf(index + 1) });
	}

	@Override
	public void finish() {
		String cid = "@" + getLocalClassName() + " finished";
		// The stack is popped only when this class is on top. The activity also leaves the
		// Application list.
		if (!AppState.activityStack.isEmpty()) {
			String top = AppState.activityStack.peek();
			if (getLocalClassName().equals(top)) {
				AppState.activityStack.pop();
			}
		}
		ConnectionManager.getInstance().dismiss();
		Application.getInstance().popActivity(getLocalClassName());
		super.finish();
	}

	protected void releaseResources() {
		String cid = "@" + getLocalClassName() + " onDestroy";

		// Unbinds the service before closing dialogs, releasing views and clearing images.
		serviceClient.unregister();
		serviceClient.stopDataService();
		dismissDialogs();
		recycleView(rootView);
		bitmapCache.clear();
		if (dropdown != null) {
			dropdown.stop();
		}

	}

	protected void initServices() {
		// Points the singletons' callbacks at this activity. The last activity to call this gets
		// them.
		CommandSender.takePacket().setListener(this);
		ConnectionManager.getInstance().attach(this);
		ResourceCache.getInstance().setListener(this);
	}

	protected void initViews(Bundle savedInstanceState) {
		// The saved language defaults to "vi". languageCode is set from the device first, then
		// applyLanguage replaces it.
		String lang = getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE)
				.getString("Language", "vi");
		languageCode = getResources().getConfiguration().locale.getLanguage();
		applyLanguage(lang, false);

		initServices();
		serviceClient = new ServiceClient(this);
		serviceClient.setCallbacks(this);
		// Bind & start service
		serviceClient.register();
		serviceClient.startDataService();
		AppState.activityStack.push(getLocalClassName());
		setContentView(getLayoutId());

		settings = new SettingsStore(this);
		settings.setListener(this);
		// Views are looked up only after setContentView, and any of them may be null if the layout
		// lacks it.
		rootView = (ViewGroup) findViewById(R.id.ROOT_VIEW_ID);
		dimView = findViewById(R.id.dark_view_bg);

		inviteButton = (Button) findViewById(R.id.v_counter_invite);
		notifyButton = ((Button) findViewById(R.id.notify_num));

		updateNotifyBadge();
		updateInviteCount(ChatRepository.getInstance()
				.getUnreadCount(), false);

		setupClickListeners();
		setDarkViewVisible(settings.getBoolean("setting.darkview",
				false));
		tutorialEnabled = settings.getBoolean(
				"setting.tutorial", false);
	}

	public void notifyClicked(View view) {
		showNotifyCenter(view, false);
	}

	public void dropdownClicked(View view) {
		ParsedCommand tag = (ParsedCommand) view.getTag();
		if (tag != null) {
			if (tag.isSpecial) {
				CommandManager.getInstance().removeCommand(tag, false,
						new ContextProvider(this));
				if (notifyCenter != null) {
					notifyCenter.refresh(false);
				}
			}
			handleCommandAction(tag, true, false);
		}
	}

	public void onEmailClicked(View view) {
		startActivity(new Intent(view.getContext(), MailActivity.class));
	}

	public void onChatClicked(View view) {
		startActivity(new Intent(view.getContext(), HomeChatActivity.class));
	}

	public void onBackClicked(View view) {
		finish();
	}

	public void onGlobalClicked(View view) {
		// Sends a rating request with fixed arguments.
		CommandSender.takePacket().sendRating(1, 0, 150);
	}

	public void settingClicked(View view) {

	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		try {
			// Reapplies the chosen locale so a system configuration change doesn't undo the
			// language.
			configuration.locale = locale;
			getApplicationContext().getResources().updateConfiguration(
					configuration, null);
		} catch (Exception ignored) {
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			String cid = "@" + getLocalClassName() + " ON CREATE";
			// Window features must be requested before setContentView, which initViews calls.
			// Errors are swallowed, and inviteManager and created are set regardless.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

			initViews(savedInstanceState);
			pushCurrentActivity();
			try {
				applySoundSettings();
			} catch (Exception ignored) {
			}
		} catch (Throwable ex) {
		}
		inviteManager = new InviteManager(this);

		created = true;
	}

	protected void applySoundSettings() {
		// sound and vibrator
		SoundEffects.setSoundEnabled(settings
				.getBoolean("setting.sound", true));
		SoundEffects.setVibrateEnabled(settings.getBoolean(
				"setting.vibrator", false));
	}

	@Override
	protected void onStop() {
		super.onStop();
		com.google.analytics.tracking.android.p.a((Context) this).a();
	}

	@Override
	protected void onStart() {
		super.onStart();
		String cid = "@" + getLocalClassName() + " on onStart";
		com.google.analytics.tracking.android.p.a((Context) this).a(this);
	}

	@Override
	protected final void onRestart() {
		// Reapplies the language in case another screen changed it.
		super.onRestart();
		String cid = "@" + getLocalClassName() + " on onRestart";
		try {
			applyLanguage(languageCode, false);
		} catch (Exception ignored) {
		}
	}

	@Override
	protected final void onResume() {
		super.onResume();
		String cid = "@" + getLocalClassName() + " on Resume";
		try {
			// Errors are swallowed so the app events logger still activates.
			setupOnResume();
		} catch (Throwable ignored) {
		}
		AppEventsLogger.activateApp(this);
	}

	@Override
	protected final void onDestroy() {
		try {
			// Errors are swallowed so super.onDestroy always runs.
			releaseResources();
		} catch (Throwable e) {
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back pops this class from the stack only if it is on top, then the default key handling
		// continues.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!AppState.activityStack.isEmpty()) {
				String top = AppState.activityStack.peek();
				if (getLocalClassName().equals(top)) {
					AppState.activityStack.pop();
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void onPauseCore() {
		// Leaving the screen drops all queued and showing tips.
		clearAnchors();
	}

	@Override
	protected final void onPause() {
		try {
			onPauseCore();
		} catch (Throwable ignored) {

		}
		super.onPause();
		String cid = "@" + getLocalClassName() + " on Pause";
	}

	/** Enter, exit, enter-back and back-exit animations, in the order of the getters above. */
	protected final int[] animIds = { R.anim.slide_in_right, R.anim.slide_out_left,
			R.anim.slide_in_left, R.anim.slide_out_right };

	protected final void startWithAnimation(int enter, int exit, Intent intent) {
		// The given animations are applied after those set in startActivity.
		startActivity(intent);
		TransitionHelper.overridePendingTransition(this, enter, exit);
	}

	@Override
	public void startActivity(Intent intent) {
		// Launches that are not VIEW or DIAL pause the core. Every launch uses request code 1000
		// so onActivityResult runs on return.
		boolean external = !Intent.ACTION_VIEW.equals(intent.getAction())
				&& !Intent.ACTION_DIAL.equals(intent.getAction());
		if (external) {
			Application.getInstance().pauseCore();
		}
		this.startActivityForResult(intent, 1000);
		if (isBackAllowed()) {
			TransitionHelper.overridePendingTransition(this, getEnterAnimation(),
					getExitAnimation());
		}
		
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves whether onCreate finished, for onRestoreInstanceState.
		outState.putBoolean("activityCreated", this.created);
		String message = "onSaveInstanceState: " + (this.created) + ",org: "
				+ created;
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		boolean created = savedInstanceState.getBoolean("activityCreated");
		String message = "onRestoreInstanceState: " + created + ",org: "
				+ this.created;
		// the process was recreated: go back to the start screen
		if (created) {
			clearTaskToHome();
		}
	}

	public final void clearTaskToHome() {
		// On screens other than screenNames[0] it finishes all activities, sends a clear-task to
		// the service and starts iVG. If the name lookup throws, moveHome stays true.
		String cls = getLocalClassName();
		boolean moveHome = true;
		try {
			moveHome = !screenNames[0].equals(cls);
		} catch (Exception ignored) {
		}
		if (moveHome) {
			Application.getInstance();
			Application.finishAll();
			Command command = new Command();
			command.putParam("name", "CLEAR-TASK");
			command.putParam("cleartask", "0");
			serviceClient.sendCommand(command);
			Intent intent = new Intent(this, iVG.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			startActivity(intent);
		}
	}

	@Override
	public void onLowMemory() {
		// Drops the image cache. Images needed later must be loaded again.
		super.onLowMemory();
		bitmapCache.clear();
		System.gc();
		String cid = "@" + getLocalClassName() + " onLowMemory";
	}

	public static void sendDetailedAction(int partnerId, int subId, int roomId,
			int seatId, int gameType) {
		// Passes the five ids through with fixed extra arguments.
		CommandSender.takePacket().sendDetailed(partnerId, subId, roomId,
				seatId, gameType, Integer.MIN_VALUE, null, true);
	}

	@Override
	public void onClearTask() {
		String cid = "@" + getLocalClassName() + " onprocess clear task command";
		// A clear-task from the service finishes this screen.
		finish();
	}

	public void launchGame(Command command) {
		// Reward mode 1 opens the reward dialog with the game values and stops. Otherwise the game
		// type picks the screen, and types without a case get no intent, so only the progress is
		// dismissed.
		Map<String, String> data = command.getParams();
		int gameType = ParseUtils.parseInt(getMapValue(data, 23));
		int roomId = ParseUtils.parseInt(getMapValue(data, 12));
		int displayMode = ParseUtils.parseInt(getMapValue(data, 24));
		int sequenceId = ParseUtils.parseInt(getMapValue(data, 27));
		int cardBset = ParseUtils.parseInt(getMapValue(data, 18));
		String rewardMode = getMapValue(data, 1);
		String tableId = getMapValue(data, 139);
		if (!TextUtils.isEmpty(rewardMode)) {
			if (ParseUtils.parseInt(rewardMode) == 1) {
				new RewardDialog(this).open(new DialogButtonCallback(this,
						gameType, roomId, displayMode, sequenceId,
						cardBset));
				return;
			}
		}
		Intent intent = null;
		switch (gameType) {
		case 0:
			intent = new Intent(GameBaseActivity.this,
					VnThirteenScreen.class);
			break;
		case 1:
			intent = new Intent(GameBaseActivity.this, HolaScreen.class);
			break;
		case 2:
			intent = new Intent(GameBaseActivity.this, XamScreen.class);
			break;
		case 3:
			intent = new Intent(GameBaseActivity.this, MaubinhScreen.class);
			break;
		case 4:
			intent = new Intent(GameBaseActivity.this, HoldemHKScreen.class);
			break;
		case 6:
			intent = new Intent(GameBaseActivity.this, BaiCaoScreen.class);
			break;
		case 7:
			intent = new Intent(GameBaseActivity.this, TLDemLa.class);
			break;
		case 8:
			intent = new Intent(GameBaseActivity.this, LiengScreen.class);
			break;
		case 9:
			intent = new Intent(GameBaseActivity.this, PokerScreen.class);
			break;
		case 11:
			intent = new Intent(GameBaseActivity.this,
					ThreeCardScreen.class);
			break;

		}
		ConnectionManager.getInstance().dismiss();
		Bundle bundle = new Bundle();
		bundle.putParcelable("command_obj_key", command);
		bundle.putInt(keyName(23), gameType);
		bundle.putInt(keyName(12), roomId);
		bundle.putInt(keyName(24), displayMode);
		bundle.putInt(keyName(27), sequenceId);
		// The table id is added only when present. An unparseable one becomes -1.
		if (!TextUtils.isEmpty(tableId)) {
			bundle.putInt(keyName(139),
					ParseUtils.parseIntOr(tableId, -1));
		}
		if (intent != null) {
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

}
