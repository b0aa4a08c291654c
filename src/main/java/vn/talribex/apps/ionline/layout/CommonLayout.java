/*
 * Builds the shared in-game screen: initLayout inflates the common layout, wraps eleven seat views
 * in SeatController objects that report back to this class, and caches the bet, board and
 * animation views. Every method that forwards a Command through the GameCommandSender created in
 * initLayout checks for null first, so these calls do nothing until initLayout has run. Seat
 * clicks, option choices and stand-up send packets through CommandSender and mark
 * ConnectionManager as waiting. updateBoardInfo and updateBetText fill the cached views from the
 * shared table object.
 */
package vn.talribex.apps.ionline.layout;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.HashMap;
import java.util.Map;

import vn.talribex.apps.ionline.base.Application;
import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.handler.card.TypedValue;
import vn.talribex.apps.ionline.host.context.ScreenNames;
import vn.talribex.apps.ionline.ActivityHost.AttrTable;
import vn.talribex.apps.ionline.ActivityHost.ExtTable;
import vn.talribex.apps.ionline.support.ParseUtils;
import vn.talribex.apps.ionline.dialog.ConnectionManager;
import vn.talribex.apps.ionline.dialog.GameCommandSender;
import vn.talribex.apps.ionline.dialog.ProfileHelper;
import vn.talribex.apps.ionline.widget.FontView;
import vn.talribex.apps.ionline.widget.ProgressWheel;
import vn.talribex.apps.ionline.widget.SeatActionListener;
import vn.talribex.apps.ionline.widget.SeatController;
import vn.talribex.apps.ionline.widget.UserSit;

public class CommonLayout extends BaseLayout implements ScreenNames, SeatActionListener {
    private FontView betViewToAnim;
    private ProgressWheel cycleProgress;
    private GameCommandSender commandSender;
    TextView betCoinView;
    private TextView boardIdView, boardNameView;
    /**
     * Holds "." until initBase replaces it with the money_point resource string; updateBetText
     * passes it as the unit to ParseUtils.formatWithUnit.
     */
    private String moneyPointLabel = ".";

    public CommonLayout(Context cx, AttributeSet attrs, int defStyle) {
        super(cx, attrs, defStyle);
    }

    public CommonLayout(Context cx, AttributeSet attrs) {
        super(cx, attrs);
    }

    public CommonLayout(Context cx) {
        super(cx);
    }

    /**
     * Looks the seat up under the inflated parent rather than under this layout, because
     * initLayout calls this before the parent is added with addView.
     */
    private void addSitView(View parent, int id, int order) {
        UserSit sit = (UserSit) parent.findViewById(id);
        SeatController sc = new SeatController(sit, order);
        sc.setActionListener(this);
        table.addSeat(sc);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Does nothing until initLayout has set betViewToAnim; betCoinView is cached at the same time
     * and must also be present, since its window position is the target of the move.
     */
    public final void showFloatingText(String text) {
        if (betViewToAnim != null) {
            FontView fv = betViewToAnim;
            fv.setStyle((byte) 1);
            fv.setText(text);
            fv.setVisibility(VISIBLE);
            // Passing false keeps each child animation's own interpolator, so only the move below
            // decelerates while the two scales stay linear.
            AnimationSet toAnim = new AnimationSet(false);
            // Centers the text in the screen's long side and in the short side minus getLayy74();
            // for example, a long side of 1280 and text width 200 give x = (1280 - 200) / 2 = 540.
            Point lp = new Point((screen.getScreenLongSide() - fv.getTextWidth()) / 2,
                    (screen.getScreenShortSide() - screen.getLayy74() - fv.getTextHeight()) / 2);
            fv.setPosition(lp.x, lp.y);
            Point pBetTxt = new Point();
            int[] placeCoinTopPos = new int[2];
            betCoinView.getLocationInWindow(placeCoinTopPos);
            pBetTxt.x = placeCoinTopPos[0];
            pBetTxt.y = placeCoinTopPos[1];
            String s = "pX: " + pBetTxt.x + ",pY: " + pBetTxt.y;

            // to big
            Animation a = new ScaleAnimation(0.7f, 1.7f, 0.7f, 1.7f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            a.setDuration(300);
            toAnim.addAnimation(a);

            // small
            a = new ScaleAnimation(1.7f, 0.6f, 1.7f, 0.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                    0.5f);
            // Starts at 450 ms, that is after the 300 ms grow plus a 150 ms hold, and runs
            // alongside the move, which uses the same offset and duration.
            a.setStartOffset(300 + 150);
            a.setDuration(400);
            toAnim.addAnimation(a);

            // Move
            a = new TranslateAnimation(0, pBetTxt.x - lp.x, 0, pBetTxt.y - lp.y - fv.getTextHeight() / 2f);
            a.setDuration(400);
            a.setInterpolator(new DecelerateInterpolator(10f));
            // Asks the view to stay at the end of the move; ScaleAfterHideListener receives the
            // set's callbacks once it finishes.
            a.setFillAfter(true);
            a.setStartOffset(300 + 150);
            toAnim.addAnimation(a);

            toAnim.setAnimationListener(new ScaleAfterHideListener(this, fv));
            fv.startAnimation(toAnim);
        }
    }

    public final void sendCommand(Command cmd) {
        if (commandSender != null) {
            commandSender.showProfileCommand(cmd);
        }
    }

    public final void addUserSit(UserSit sit) {
        // Unlike the seats made in initLayout, seats added here all get order 0.
        SeatController sc = new SeatController(sit, 0);
        sc.setActionListener(this);
        table.addSeat(sc);
    }

    /**
     * The clicked seat's name is stored in ProfileHelper.currentId before it is sent, and then
     * the connection is marked as waiting.
     */
    @Override
    public final void onSeatClicked(SeatController sc) {
        if (sc != null) {
            ProfileHelper.currentId = sc.sitInfo.getName();
            CommandSender.takePacket().sendItemName(sc.sitInfo.getName());
            ConnectionManager.getInstance().setWaiting(true);
        }
    }

    @Override
    protected final void initBase() {
        // Runs the base setup first, then loads the money unit label that updateBetText uses.
        super.initBase();
        moneyPointLabel = getResources().getString(R.string.money_point);
    }

    @Override
    public final void onOptionSelected(int option) {
        // Sends the chosen option together with the table's game, board, room, table and level
        // indices and the settings title.
        CommandSender.takePacket().sendDetailed(table.gameId, table.boardIndex, table.roomIndex, table.tableIndex,
                table.levelIndex, option, table.getSettings().getTitle(), false);
    }

    public final void sendGameCommand(Command cmd) {
        if (commandSender != null) {
            commandSender.showCommand(cmd, 68);
        }
    }

    @Override
    public final void initLayout() {
        // Inflated with no root, so the view gets its match_parent size only when it is added at
        // the end of this method.
        View layoutView = inflater.inflate(R.layout.ingame_common, null);
        // Every method that forwards a Command to the sender checks this field for null.
        commandSender = new GameCommandSender(getHost());

        // Seat views sit1 to sit11 get the orders 1 to 11 that match their ids.
        addSitView(layoutView, R.id.sit1, 1);
        addSitView(layoutView, R.id.sit2, 2);
        addSitView(layoutView, R.id.sit3, 3);
        addSitView(layoutView, R.id.sit4, 4);
        addSitView(layoutView, R.id.sit5, 5);
        addSitView(layoutView, R.id.sit6, 6);
        addSitView(layoutView, R.id.sit7, 7);
        addSitView(layoutView, R.id.sit8, 8);
        addSitView(layoutView, R.id.sit9, 9);
        addSitView(layoutView, R.id.sit10, 10);
        addSitView(layoutView, R.id.sit11, 11);

        betCoinView = (TextView) layoutView.findViewById(R.id.bet_coin_view);
        boardIdView = (TextView) layoutView.findViewById(R.id.board_id_view);
        cycleProgress = (ProgressWheel) layoutView.findViewById(R.id.cycle_progress);
        boardNameView = (TextView) layoutView.findViewById(R.id.board_name_view);
        betViewToAnim = (FontView) layoutView.findViewById(R.id.bet_view_to_anim);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(layoutView, lp);
    }

    public final void sendCommandWithDeal(Command cmd) {
        // Commands without children are dropped, as they are in sendLeaveCommand and
        // sendCommandShow.
        if (cmd.getChildren() != null && commandSender != null) {
            commandSender.showCard(new TypedValue(44, cmd));
        }
    }

    public final GameCommandSender getCommandSender() {
        return commandSender;
    }

    public final void sendLeaveCommand(Command cmd) {
        // Resets the connection state before the checks, so the reset happens even when the
        // command is not forwarded.
        ConnectionManager.getInstance().reset();
        if (cmd.getChildren() != null && commandSender != null) {
            commandSender.showCard(new TypedValue(45, cmd));
        }
    }

    public final void updateBetText() {
        if (betCoinView != null) {
            // Formats the bet from the table settings' sort key as money, appends the unit label,
            // then places the result in the bet_formater resource string.
            String formated = ParseUtils.formatMoney(table.getSettings().getSortKey());
            formated = ParseUtils.formatWithUnit(formated, moneyPointLabel);
            String text = ParseUtils.format(getResources().getString(R.string.bet_formater),
                    new String[]{formated});
            betCoinView.setText(text);
            betCoinView.setVisibility(VISIBLE);
        }
    }

    public final void sendCommandBet(Command cmd) {
        if (commandSender != null) {
            commandSender.showChatTabs(new TypedValue(38, cmd));
        }
    }

    public final void updateBoardInfo() {
        if (boardIdView != null) {
            // Shows the indices counted from 1: boardIndex 0, roomIndex 2 and levelIndex 1 are
            // shown as 1, 3 and 2.
            String info = ParseUtils.format(getResources().getString(R.string.board_info),
                    (table.boardIndex + 1), (table.roomIndex + 1), (table.levelIndex + 1));
            boardIdView.setText(info);
            boardIdView.setVisibility(VISIBLE);
        }
        if (boardNameView != null) {
            try {
                boardNameView.setText(Application.getGameName(table.gameId).toUpperCase());
                boardNameView.setVisibility(VISIBLE);
            } catch (Exception ex) {
                // the board name stays as it is when the game name is not available
            }
        }
        // The bet text is refreshed along with the board info.
        updateBetText();
    }

    public final void sendCommandFold(Command cmd) {
        if (commandSender != null) {
            commandSender.updateChatTabs(new TypedValue(51, cmd));
        }
    }

    @Override
    public final void onStandUp() {
        CommandSender sender = CommandSender.takePacket();
        Map<String, String> params = new HashMap<>();
        // Builds a one-entry map whose key and value come from the attribute and extension tables
        // at indices 22 and 114, sends it, then marks the connection as waiting.
        params.put(AttrTable.getInstance().getName(22), ExtTable.getInstance().nameAt(114));
        sender.sendMap(params, false);
        ConnectionManager.getInstance().setWaiting(true);
    }

    public final void sendCommandCall(Command cmd) {
        if (commandSender != null) {
            commandSender.updateChatList(new TypedValue(52, cmd));
        }
    }

    public final void sendCommandRaise(Command cmd) {
        if (commandSender != null) {
            commandSender.updateChatMessages(new TypedValue(31, cmd));
        }
    }

    public final boolean isCommandSenderReady() {
        // True only when the sender exists and its chat tabs are visible.
        return commandSender != null && commandSender.isChatTabsVisible();
    }

    public final void stopCommandSender() {
        if (commandSender != null) {
            commandSender.refreshAll();
        }
    }

    public final void sendCommandCheck(Command cmd) {
        if (commandSender != null) {
            commandSender.showCommand(cmd, 58);
        }
    }

    public final void sendCommandShow(Command cmd) {
        if (cmd.getChildren() != null && commandSender != null) {
            commandSender.showCard(new TypedValue(114, cmd));
        }
    }

    public final void sendCommandAllIn(Command cmd) {
        if (commandSender != null) {
            commandSender.showTabs(new TypedValue(36, cmd));
        }
    }

    public final void sendCommandExit(Command cmd) {
        if (commandSender != null) {
            commandSender.updateTabs(new TypedValue(47, cmd));
        }
    }
}
