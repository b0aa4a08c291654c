/*
 * Drives the lobby home screen: it binds the header, counters and game icons, reacts to incoming
 * commands, and opens the room list or other screens on clicks. initViews caches the views, may
 * start the banner timer, and shows a kick-out or notice dialog from the intent extras before
 * sending a request. onCommand111 then fills in the money, VIP icon, progress wheel, star level
 * and up to three or four item images from the command's parameters. Item images not in
 * bitmapCache wait in pendingImages and are requested through ImageLoadHandler; onImageLoaded
 * fills them in by URL and also updates the avatar. Resume and pause start and stop the banner
 * timer, and the back key opens the save-account dialog.
 */
package vn.talribex.apps.ionline.game;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import taltenor.ivg.com.HomeVictoryActivity;
import taltenor.ivg.com.ListRoom;
import taltenor.ivg.com.ProfileActivity;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import vn.talribex.apps.ionline.base.Application;
import vn.talribex.apps.ionline.base.GameBaseActivity;
import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.commands.ParsedCommand;
import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.ActivityHost.AttrTable;
import vn.talribex.apps.ionline.ActivityHost.ExtTable;
import vn.talribex.apps.ionline.registry.AppState;
import vn.talribex.apps.ionline.support.CountdownTimer;
import vn.talribex.apps.ionline.support.HelpUtils;
import vn.talribex.apps.ionline.support.ParseUtils;
import vn.talribex.apps.ionline.support.ResourceCache;
import vn.talribex.apps.ionline.dialog.BaseDialog;
import vn.talribex.apps.ionline.dialog.BaseDialog2;
import vn.talribex.apps.ionline.dialog.CommentDialog;
import vn.talribex.apps.ionline.dialog.DialogFactory;
import vn.talribex.apps.ionline.dialog.InfoDialog;
import vn.talribex.apps.ionline.dialog.SaveAccountDialog;
import vn.talribex.apps.ionline.support.sms.SmsSender;
import vn.talribex.apps.ionline.widget.MarqueeTextView;
import vn.talribex.apps.ionline.widget.ProgressWheel;

public class HomeActivity2 extends GameBaseActivity implements
        View.OnClickListener,
        vn.talribex.apps.ionline.ui.popup.menu.MenuActionListener {
    /**
     * Progress wheel that onCommand111 updates by posting a ProgressUpdater with the parsed
     * percentage.
     */
    ProgressWheel cycleProgress;

    private LinearLayout itemContainer;
    private Button emailButton;
    private Button globalButton;

    /**
     * Its tag holds the shown amount as a plain decimal string, because onMoneyChanged parses that
     * tag back to add a delta; showMoney keeps the tag and the formatted text in step.
     */
    private TextView moneyInfo;
    private ImageView avatarButton;

    private ImageView vipIcon;
    private ImageView starLevel;

    private View headerFrame;
    private View backFrame;
    private View emailFrame;

    private View notifyFrame;

    private View globalFrame;

    private View chatFrame;
    private View bottomLayer;

    /**
     * Package-visible because BannerToggleListener swaps its background on each timer callback.
     */
    TextView suggestLabel;
    /**
     * Created only when AppState.redirectUrl is non-empty and null otherwise, which is why resume
     * and pause check it before use.
     */
    private CountdownTimer countdownTimer;
    /**
     * Longer side of the display in pixels, set in initViews.
     */
    private int screenSize;

    /**
     * Item image views still waiting for their bitmap: onCommand111 clears and refills the set,
     * and onImageLoaded removes each view whose tag matches a loaded URL.
     */
    private Set<ImageView> pendingImages = new HashSet<ImageView>(4);

    private View[][] iconGrid = null;
    /**
     * Toggled by BannerToggleListener; true selects the nap1 drawable and false selects nap2.
     */
    boolean bannerVisible = true;

    /**
     * Opens the room list with a message's what value as the card type.
     */
    private Handler roomHandler = new RoomLaunchHandler(this);

    /**
     * onCommand111 sends this handler the key of each item image missing from bitmapCache, as the
     * message obj.
     */
    private Handler imageHandler = new ImageLoadHandler(this);

    /**
     * Set by onClick together with clickedView, iconResource and layoutMode when a game icon is
     * tapped; Integer.MIN_VALUE means no icon has been chosen yet.
     */
    private int gameType = Integer.MIN_VALUE;
    private int iconResource = 0;
    private int layoutMode = 0;
    int progressValue = 0;
    private View clickedView;
    /**
     * Raised by sendExitCommand just before the session is closed.
     */
    boolean exitRequested;

    /**
     * Opens a notification link: "http://" and "https://" links go to the browser, "sms://number:body" links send an SMS.
     */
    static void openNotifyLink(HomeActivity2 activity, BaseDialog dialog, String link, boolean exitAfter) {
        // Any exception from opening or sending is swallowed; if it happens before the dismiss
        // below, the dialog stays up and finish is skipped.
        try {
            if (link.startsWith("http://") || link.startsWith("https://")) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            } else {
                int start = link.indexOf("sms://") + 6;
                int separator = link.indexOf(":", start);
                // With no colon after the number, nothing is sent, but the dialog is still
                // dismissed below.
                if (separator != -1) {
                    String body = link.substring(separator + 1);
                    SmsSender.send(activity, link.substring(start, separator), body);
                }
            }
            // An IllegalArgumentException from dismiss is ignored so that the optional finish
            // still runs.
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
            }
            if (exitAfter) {
                activity.finish();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Stores the raw value in the tag before formatting, so that onMoneyChanged adds to the number
     * rather than to the formatted text; the second format flag is false on small screens.
     */
    private void showMoney(long value) {
        if (moneyInfo != null) {
            moneyInfo.setTag(String.valueOf(value));
            moneyInfo.setText(ParseUtils.formatMoney(value, !isSmallScreen(), getString(R.string.money_point)));
        }
    }

    /**
     * Sends the exit command to the server and closes the session.
     */
    static void sendExitCommand(HomeActivity2 activity) {
        CommandSender sender = CommandSender.takePacket();
        Map<String, String> map = new HashMap<String, String>();
        // A single key-value pair picks the command, and buildAndSend is called with all three
        // flags set to true.
        map.put(AttrTable.getInstance().getName(22), ExtTable.getInstance().nameAt(33));
        sender.buildAndSend(map, true, true, true);
        activity.exitRequested = true;
        Application.getInstance().closeSession();
    }

    /**
     * Intent extra key for the card type passed to ListRoom; RoomLaunchHandler and onClick both
     * use it, so the two launch paths agree.
     */
    static String roomExtraKey() {
        return keyName(23);
    }

    /**
     * After the base loads the tutorial, registers anchors for six home widgets, each pairing a
     * string key with a view id and a string resource.
     */
    @Override
    protected final void onTutorialLoaded() {
        super.onTutorialLoaded();
        addAnchorById("home_chat", R.id.chat_frame, R.string.home_chat);
        addAnchorById("home_nc", R.id.notify_frame, R.string.home_nc);
        addAnchorById("home_gc", R.id.global_frame, R.string.home_gc);
        addAnchorById("home_item_frame", R.id.buy_item_container, R.string.home_item_frame);
        addAnchorById("home_avatar", R.id.profile_info_frame, R.string.home_avatar);
        addAnchorById("home_money_frame", R.id.charging_container, R.string.home_money_frame);
    }

    /**
     * Updates the email counter from param 125 and the global counter from param 127, passing 0 as
     * the parse fallback for each.
     */
    @Override
    public final void onCommand86(Command response) {
        Map<String, String> params = response.getParams();
        int count = ParseUtils.parseInt(getParam(params, 125), 0);
        super.applyCounter(emailFrame, emailButton, count);
        super.applyCounter(globalFrame, globalButton, ParseUtils.parseInt(getParam(params, 127), 0));
    }

    /**
     * On every resume, sends a heartbeat and then a separate one-entry map, each on its own packet
     * from takePacket, and restarts the banner timer if one exists.
     */
    @Override
    protected final void setupOnResume() {
        super.setupOnResume();
        CommandSender sender1 = CommandSender.takePacket();
        sender1.sendHeartbeat();

        CommandSender sender2 = CommandSender.takePacket();
        Map<String, String> attr = new HashMap<String, String>();
        final AttrTable attrTable = AttrTable.getInstance();
        final ExtTable extTable = ExtTable.getInstance();
        attr.put(attrTable.getName(22), extTable.nameAt(111));
        sender2.sendMap(attr, false);

        if (countdownTimer != null) {
            countdownTimer.setRunning(true);
        }
    }

    /**
     * Stops the banner timer while paused; setupOnResume turns it back on.
     */
    @Override
    protected final void onPauseCore() {
        super.onPauseCore();
        if (countdownTimer != null) {
            countdownTimer.setRunning(false);
        }
    }

    /**
     * Non-game views act at once. Each game icon case only records the clicked view, game group,
     * icon drawable and layout mode and sets classicGame, so the single ListRoom launch after the
     * switch serves all ten icons.
     */
    @Override
    public void onClick(View v) {
        boolean classicGame = false;
        // The value ListRoom receives; every game icon case overwrites this MIN_VALUE default
        // before setting classicGame.
        int cardType = Integer.MIN_VALUE;

        switch (v.getId()) {
            case R.id.charging_container:
                openTopUp();
                break;

            case R.id.profile_info_frame:
                Intent intent = new Intent(v.getContext(),
                        ProfileActivity.class);
                intent.putExtra("addEventListener", true);
                startActivity(intent);
                break;

            case R.id.buy_item_container:
                CommandSender.takePacket().sendRating(3, 0, 150);
                break;

            case R.id.left_bottom_menu:
                // The item ids 0, 6 and 2 are the codes that onMenuAction switches on.
                vn.talribex.apps.ionline.ui.popup.menu.ListItemHolder menu = new vn.talribex.apps.ionline.ui.popup.menu.ListItemHolder(this, 1);
                menu.setListener(this);
                menu.addItem(createItem(0, R.string.game_config));
                menu.addItem(createItem(6, R.string.send_comment));
                menu.addItem(createItem(2, R.string.wap_title_rules));
                menu.show(v, false);
                break;

            case R.id.victory_button:
                startActivity(new Intent(v.getContext(),
                        HomeVictoryActivity.class));
                break;

            case R.id.v_tlmn_icon:
                // For example, tapping TLMN sends card type 0 to ListRoom; its gameType 0 and
                // layoutMode 1 are only stored in fields.
                cardType = 0;
                clickedView = v;
                gameType = 0;
                iconResource = R.drawable.x_tlmn;
                layoutMode = 1;
                classicGame = true;
                break;

            case R.id.v_xam_icon:
                cardType = 2;
                clickedView = v;
                gameType = 0;
                iconResource = R.drawable.x_xam;
                layoutMode = 0;
                classicGame = true;
                break;

            case R.id.v_poker_icon:
                cardType = 9;
                clickedView = v;
                gameType = 2;
                iconResource = R.drawable.x_poker;
                layoutMode = 0;
                classicGame = true;
                break;

            case R.id.v_mb_icon:
                clickedView = v;
                gameType = 3;
                iconResource = R.drawable.x_mb;
                layoutMode = 0;
                cardType = 3;
                classicGame = true;
                break;

            case R.id.v_xdzach_icon:
                cardType = 11;
                clickedView = v;
                gameType = 4;
                iconResource = R.drawable.x_dzach;
                layoutMode = 0;
                classicGame = true;
                break;

            case R.id.v_lieng_icon:
                cardType = 8;
                clickedView = v;
                gameType = 1;
                iconResource = R.drawable.x_lieng;
                layoutMode = 0;
                classicGame = true;
                break;

            case R.id.v_phom_icon:
                clickedView = v;
                gameType = 1;
                iconResource = R.drawable.x_phom;
                layoutMode = 1;
                cardType = 1;
                classicGame = true;
                break;

            case R.id.v_xito_icon:
                clickedView = v;
                gameType = 2;
                iconResource = R.drawable.x_xito;
                layoutMode = 1;
                cardType = 4;
                classicGame = true;
                break;

            case R.id.v_bc_icon:
                cardType = 6;
                clickedView = v;
                gameType = 3;
                iconResource = R.drawable.x_bc;
                layoutMode = 1;
                classicGame = true;
                break;

            case R.id.v_chuong_icon:
                cardType = 7;
                clickedView = v;
                gameType = 4;
                iconResource = R.drawable.x_cg;
                layoutMode = 1;
                classicGame = true;
                break;

            // The free-chip link opens only when AppState.updated is set and a referrer is
            // non-empty; any failure, such as no activity that can handle the URI, is swallowed.
            case R.id.free_chip_frame:
                try {
                    if (AppState.updated && AppState.referrer != null
                            && AppState.referrer.length() > 0) {
                        Uri uri = Uri.parse(AppState.referrer);
                        Intent intentf = new Intent(
                                Intent.ACTION_VIEW, uri);
                        startActivity(intentf);
                    }
                } catch (Throwable e) {
                }
                break;
        }

        // Launches ListRoom with the card type under roomExtraKey's key; for example, the poker
        // icon sends 9.
        if (classicGame) {
            Intent roomIntent = new Intent(this, ListRoom.class);
            roomIntent.putExtra(keyName(23), cardType);
            startActivity(roomIntent);
        }
    }

    /**
     * Makes this activity the click listener for the header, menu, free-chip frame and ten game
     * icons. It then shows the free-chip frame only when AppState.updated is set and labels it
     * with AppState.channel.
     */
    @Override
    protected final void setupClickListeners() {
        super.setupClickListeners();
        bindClick(R.id.victory_button, this);
        bindClick(R.id.left_bottom_menu, this);
        bindClick(R.id.profile_info_frame, this);

        bindClick(R.id.v_poker_icon, this);
        bindClick(R.id.v_lieng_icon, this);
        bindClick(R.id.v_xam_icon, this);
        bindClick(R.id.v_mb_icon, this);
        bindClick(R.id.v_xdzach_icon, this);
        bindClick(R.id.v_tlmn_icon, this);
        bindClick(R.id.v_phom_icon, this);
        bindClick(R.id.v_xito_icon, this);
        bindClick(R.id.v_bc_icon, this);
        bindClick(R.id.v_chuong_icon, this);
        bindClick(R.id.free_chip_frame, this);

        View v = findViewById(R.id.free_chip_frame);
        v.setVisibility(AppState.updated ? View.VISIBLE : View.GONE);
        ((TextView) v.findViewById(R.id.v_free_chip_text))
                .setText(AppState.channel);
    }

    /**
     * Treats money as a delta: it reads the last shown value from the tag and shows the sum, so
     * tag "1000" with money -200 shows 800.
     */
    @Override
    protected final void onMoneyChanged(long money) {
        super.onMoneyChanged(money);
        if (moneyInfo != null) {
            long m = ParseUtils.parseLong((String) moneyInfo.getTag());
            showMoney(m + money);
        }
    }

    @Override
    protected final void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        final int w = display.getWidth();
        final int h = display.getHeight();
        // Keeps the longer display side whatever the orientation, so a 720x1280 screen gives 1280.
        screenSize = Math.max(w, h);

        findViewById(R.id.charging_container).setOnClickListener(this);

        findViewById(R.id.buy_item_container).setOnClickListener(this);

        suggestLabel = (TextView) findViewById(R.id.label_suggest_topup);
        // The banner timer exists only when a redirect URL is set; it is built with 700L and
        // BannerToggleListener, and started at once.
        if (!TextUtils.isEmpty(AppState.redirectUrl)) {
            suggestLabel.setText(AppState.redirectUrl);
            countdownTimer = new CountdownTimer(700L, new BannerToggleListener(this));
            countdownTimer.setRunning(true);
        }

        vipIcon = (ImageView) findViewById(R.id.v_vip);
        itemContainer = (LinearLayout) findViewById(R.id.buy_item_container);
        emailButton = (Button) findViewById(R.id.v_counter_email);
        globalButton = (Button) findViewById(R.id.v_counter_global);
        headerFrame = findViewById(R.id.home_header_frame);
        bottomLayer = findViewById(R.id.bottom_layer);

        emailFrame = findViewById(R.id.email_frame);
        backFrame = findViewById(R.id.back_frame);
        globalFrame = findViewById(R.id.global_frame);
        notifyFrame = findViewById(R.id.notify_frame);
        chatFrame = findViewById(R.id.chat_frame);
        avatarButton = (ImageView) findViewById(R.id.avata_button);
        moneyInfo = (MarqueeTextView) findViewById(R.id.money_info);
        cycleProgress = (ProgressWheel) findViewById(R.id.cycel_progress);
        starLevel = (ImageView) findViewById(R.id.star_level);
        // The tag "false" marks the star as empty; onCommand111 sets it to "true" once it shows a
        // real star drawable.
        starLevel.setTag("false");

        // The launching intent can carry a message, a title, an exit flag and a kick-out flag.
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            String msg = extras.getString(keyName(98));
            String title = extras.getString(keyName(2));
            boolean executeExit = extras.getBoolean(keyName(0),
                    false);
            final boolean showAfterKickOut = extras.getBoolean(keyName(160), false);
            // After a kick-out, an info dialog is shown on its own, whether or not the message
            // dialog below also appears.
            if (showAfterKickOut) {
                final InfoDialog infoDialog = new InfoDialog(this);
                infoDialog.show();
            }
            if (!TextUtils.isEmpty(msg)) {
                // Both listeners receive executeExit. The exit label becomes the negative button
                // text only when an exit is requested; otherwise null is passed for it.
                ChatOptionHandler editListener = new ChatOptionHandler(this, msg, executeExit);
                DismissHandler likeListener = new DismissHandler(this, executeExit);

                String negativeButton = executeExit ? getString(R.string.exits_label) : null;
                String neutralButton = null;
                BaseDialog dialog = DialogFactory.showTitleConfirm(
                        getString(R.string.notify_label), title, editListener,
                        likeListener, neutralButton, negativeButton, this);
                // Only a BaseDialog2 result is made non-cancelable; other dialog types keep their
                // default.
                if (dialog instanceof BaseDialog2) {
                    ((BaseDialog2) dialog).setCancelable(false);
                }
            }
        }


        // The field named appVersion holds the last avatar URL stored by onCommand111; requesting
        // that image here lets onImageLoaded put it on avatarButton when it reports that URL.
        if (AppState.appVersion != null) {
            ResourceCache.getInstance().loadImage(AppState.appVersion);
        }


        CommandSender f1 = CommandSender.takePacket();
        Map<String, String> map = new HashMap<String, String>();
        map.put(AttrTable.getInstance().getName(22), ExtTable.getInstance().nameAt(119));
        f1.sendMap(map, false);
    }

    @Override
    protected final void applyCounter(View frame, Button btn, int counter) {
        super.applyCounter(frame, btn, counter);
    }

    /**
     * Handles the three codes added to onClick's popup: 2 opens the rules help page, 0 shows
     * settings, and 6 opens a new comment dialog. Other codes are ignored.
     */
    @Override
    public final void onMenuAction(vn.talribex.apps.ionline.ui.popup.menu.ListItemHolder items, int btn) {
        switch (btn) {
            case 2:
                HelpUtils
                        .showHelpPage(getString(R.string.wap_title_rules),
                                "dieu-khoan", this, this);
                break;
            case 0:
                settings.show();
                break;
           case 6:
                final CommentDialog commentDialog = new CommentDialog(this);
                commentDialog.show();
                break;
        }
    }

    @Override
    protected final void showMarquee(ParsedCommand event) {
        super.showMarquee(event);
    }

    @Override
    protected final long getAnchorDelay() {
        return 2000L;
    }

    @Override
    public final void onCommand111(Command command) {
        String moneyString;
        String avatarUrl;
        String value;
        Map<String, String> params;
        params = command.getParams();
        // Param 90 holds the money amount, 6 the avatar URL and 173 the VIP level, as they are
        // used below.
        moneyString = getParam(params, 90);
        avatarUrl = getParam(params, 6);
        value = getParam(params, 173);
        // The VIP icon is left untouched when the level is absent; a level for which getVipIcon
        // returns -1 hides the icon.
        if (!TextUtils.isEmpty(value)) {
            int vipLevel = ParseUtils.parseInt(value, 0);
            int avatarId = ParseUtils.getVipIcon(vipLevel);
            if (avatarId == -1) {
                vipIcon.setVisibility(View.GONE);
            } else {
                vipIcon.setImageResource(avatarId);
                vipIcon.setVisibility(View.VISIBLE);
            }
        }

        // The avatar URL is saved to AppState.appVersion so that onImageLoaded can recognise it
        // when its bitmap arrives.
        if (avatarUrl != null) {
            AppState.appVersion = avatarUrl;
            ResourceCache.getInstance().loadImage(avatarUrl);
        }
        // showMoney also refreshes the tag that onMoneyChanged later adds to.
        long money = ParseUtils.parseLong(moneyString);
        showMoney(money);

        value = getParam(params, 96);
        int percent = ParseUtils.parseInt(value, 0);

        // Param 96 is the wheel percentage, applied through a ProgressUpdater posted on the wheel.
        if (cycleProgress != null) {
            cycleProgress.post(new ProgressUpdater(this, percent));
        }

        value = getParam(params, 28);
        int start = ParseUtils.parseInt(value, 0);
        if (starLevel != null) {
            int startResId = ParseUtils.getStarDrawable(start);
            // The zero-star drawable means no star: the image is cleared and the tag is reset to
            // "false".
            if (startResId == R.drawable.small_star_0) {
                starLevel.setTag("false");
                starLevel.setImageBitmap(null);
            } else {
                starLevel.setImageResource(startResId);
                starLevel.setTag("true");
            }
        }


        Vector<Command> children = command.getChildren();
        Map<String, String> cattr;

        // Old item views and pending loads are dropped before the rebuild, so a late bitmap for a
        // removed view is no longer applied.
        itemContainer.removeAllViews();
        this.pendingImages.clear();

        boolean enabled = false;

        if (children != null) {
            final boolean smallScreen = isSmallScreen();
            // Allows at most three items on small screens and four otherwise; the loop stops once
            // that many matching children have been added.
            final int limit = smallScreen ? 3
                    : 4;
            int index = 0;
            int count = 0;

            final String itemTag = extName(87);

            for (Command itemCmd : children) {
                if (count >= limit) {
                    break;
                }
                cattr = itemCmd.getParams();
                // Only children whose param 22 equals extName(87) become items; the rest are
                // skipped and don't count toward the limit.
                if (itemTag.equals(getParam(cattr, 22))) {
                    enabled = true;
                    // index always equals the number of views added so far, so each image is
                    // appended at the end and only the first one gets no left margin.
                    index = count;

                    String key = getParam(cattr, 6);

                    ImageView itemImageView = new ImageView(this);

                    // A cached bitmap shows at once; otherwise the view waits in pendingImages and
                    // its key is sent to imageHandler for loading.
                    Bitmap image = bitmapCache.get(key);
                    if (image != null) {
                        itemImageView.setImageBitmap(image);
                    } else {
                        pendingImages.add(itemImageView);
                        // Each key gets a fresh Message; only obj is read by ImageLoadHandler.
                        Message msg = new Message();
                        msg.obj = key;
                        imageHandler.sendMessage(msg);
                    }

                    // The key is stored as the tag because onImageLoaded matches each loaded URL
                    // against it.
                    itemImageView.setTag(key);
                    // Small screens use wrap_content; the others use the layx36 dimension for both
                    // width and height.
                    int width = smallScreen ? LinearLayout.LayoutParams.WRAP_CONTENT
                            : (int) getResources().getDimension(R.dimen.layx36);
                    int height = smallScreen ? LinearLayout.LayoutParams.WRAP_CONTENT
                            : (int) getResources().getDimension(R.dimen.layx36);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            width, height);
                    if (index != 0) {
                        layoutParams.leftMargin = (int) getResources().getDimension(R.dimen.layx5);
                    }

                    itemContainer.addView(itemImageView, index, layoutParams);
                    count++;
                }
            }
        }

        // When no child matched, or there were no children, a bold yellow single-line label takes
        // the place of the items.
        if (!enabled) {
            vn.talribex.apps.ionline.widget.TextView noItems = new vn.talribex.apps.ionline.widget.TextView(this);
            noItems.setBoldTypeface(this);
            noItems.setSingleLine(true);
            noItems.setFocusable(false);
            noItems.setFocusableInTouchMode(false);
            noItems.setClickable(false);
            noItems.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                    .getDimension(R.dimen.layx17));
            noItems.setTextColor(getResources().getColor(R.color.yellow));
            noItems.setText(getResources().getString(R.string.hot_items_label));
            itemContainer.addView(noItems, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }

    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    protected final void onStart() {
        super.onStart();
    }

    @Override
    public final void onBackPressed() {
        String tag = "NC showing: " + isDialogShowing();

        // Back is consumed while isDialogShowing is true; otherwise the base handling runs.
        if (!isDialogShowing()) {
            super.onBackPressed();
        }
    }

    @Override
    protected final void onImageLoaded(int requestId, String url, String key,
                                       Bitmap image) {
        super.onImageLoaded(requestId, url, key, image);
        // The avatar changes only for a non-null image whose URL equals the current avatar URL.
        if (image != null) {
            if (url.equals(AppState.appVersion)) {
                avatarButton.setImageBitmap(image);
            }
        }

        // check pending image
        if (!pendingImages.isEmpty()) {
            // Removing through the iterator lets several views with the same URL all be filled in
            // one pass without a ConcurrentModificationException.
            Iterator<ImageView> iterator = pendingImages.iterator();
            while (iterator.hasNext()) {
                ImageView imageView = iterator.next();
                String tag = (String) imageView.getTag();
                if (url.equals(tag)) {
                    imageView.setImageBitmap(image);
                    iterator.remove();
                }
            }
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.home_layout;
    }

    /**
     * Sends the on-screen back control to the save-account dialog, the same as the hardware back
     * key in onKeyDown.
     */
    @Override
    public void onBackClicked(View v) {
        showSaveAccountDialog();
    }

    /**
     * The back key opens the save-account dialog and returns false; every other key goes to the
     * base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showSaveAccountDialog();
            result = false;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Reads save_account_key from app_info_preference, defaulting to true when unset, and gives
     * the same preferences object to the SettingsCallback listener.
     */
    private void showSaveAccountDialog() {
        final SaveAccountDialog saveAccountDialog = new SaveAccountDialog(this);
        final SharedPreferences pref = this.getSharedPreferences("app_info_preference",
                Context.MODE_PRIVATE);
        boolean saveAccountOption = pref.getBoolean(
                "save_account_key", true);
        saveAccountDialog.setSaveAccount(saveAccountOption);
        saveAccountDialog.setListener(new SettingsCallback(this, pref));
        saveAccountDialog.show();
    }

}
