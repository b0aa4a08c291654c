/*
 * Opens and feeds the dialog fragments of a game screen: charging, profile, board selection, chat
 * tabs and a generic tab fragment. Each show method reuses the current fragment of its kind while
 * it is visible, otherwise creates one, gives it the screen and displays it, then passes data
 * wrapped in a TypedValue whose first argument is a message type. Most fragments go through
 * showFragment, which keeps one tracked dialog open at a time. Update methods only deliver data to
 * a fragment that is already visible and never open one.
 */
package vn.talribex.apps.ionline.dialog;

import org.json.JSONArray;

import vn.talribex.apps.ionline.base.BaseScreen;
import vn.talribex.apps.ionline.chat.ChatTabsFragment;
import vn.talribex.apps.ionline.chat.ItemClickCallback;
import vn.talribex.apps.ionline.chat.ProfileTabs;
import vn.talribex.apps.ionline.chat.TabFragment;
import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.handler.card.TypedValue;
import vn.talribex.apps.ionline.widget.SeatController;

public final class GameCommandSender {
	private TabFragment tabFragment;
	public ChargingDialog chargingDialog;
	private BoardSelectDialog cardFragment;
	private ChatTabsFragment chatTabsFragment;
	private ProfileHelper profileHelper;
	private ProfileTabs profileTabs;
	BaseScreen screen;
	private android.support.v4.app.DialogFragment currentDialog;

    public GameCommandSender(final BaseScreen screen) {
        this.profileHelper = null;
        this.currentDialog = null;
        this.tabFragment = null;
        this.screen = screen;
    }

	/**
	 * Closes the tracked dialog first, looking it up by the toString() tag it was shown with and
	 * dismissing it if the manager still has it, then shows the new fragment under its own
	 * toString() tag.
	 */
	private void showFragment(final android.support.v4.app.DialogFragment fragment)
    {
		if (currentDialog != null) {
			android.support.v4.app.DialogFragment fd = (android.support.v4.app.DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(currentDialog.toString());
            if (fd != null) {
                fd.dismiss();
            }
			currentDialog = null;
        }
		currentDialog = fragment;
		currentDialog.show(screen.getSupportFragmentManager(), fragment.toString());
    }

	private boolean isCardFragmentVisible() {
		return cardFragment != null && cardFragment.isVisible();
    }

	public final void showCharging(final Object command, final ItemClickCallback listener) {
		// A visible charging dialog is reused, so the listener is set only when a new dialog is
		// created.
		boolean isVisible = chargingDialog != null && chargingDialog.isVisible();
		if (!isVisible) {
			chargingDialog = new ChargingDialog();
			chargingDialog.setListener(listener);
			chargingDialog.setHost(screen);
			showFragment(chargingDialog);
        }

		// A Command is wrapped with type 27 and a JSONArray with type -1; null or any other type
		// is not delivered.
		if (command != null) {
			if (command instanceof Command) {
				chargingDialog.dispatchCommand(new TypedValue(27, command));
			} else if (command instanceof JSONArray) {
				chargingDialog.dispatchCommand(new TypedValue(-1, command));
            }
        }
    }

	public final void showProfileCommand(final Command cmd) {
		// With chat tabs open, profile data goes to a ProfileTabs fragment shown directly rather
		// than through showFragment, so it doesn't close the tracked dialog; otherwise it falls
		// back to showCommand with type 56.
		if (isChatTabsVisible()) {
			boolean isVisible = profileTabs != null && profileTabs.isVisible();
			if (!isVisible) {
                profileTabs = new ProfileTabs();
				profileTabs.setHost(screen);
				profileTabs.show(screen.getSupportFragmentManager(), profileTabs.toString());
            }
			profileTabs.dispatchCommand(new TypedValue(56, cmd));
        } else {
			showCommand(cmd, 56);
        }
    }

	public final void showCommand(final Command cmd, final int messageType) {
		boolean isVisible;
        // A visible ProfileTabs takes precedence; only without one is the ProfileHelper dialog
        // used.
        isVisible = (profileTabs != null) && profileTabs.isVisible();
        if (isVisible) {
			profileTabs.dispatchCommand(new TypedValue(messageType, cmd));
        } else {
			isVisible = profileHelper != null && profileHelper.isVisible();
			if (!isVisible) {
                profileHelper = new ProfileHelper();
				profileHelper.setAnimated(isChatTabsVisible());
				profileHelper.setHost(screen);
				final SeatController seat = screen.getTableManager().hasType();
				profileHelper.setLoginUser(seat == null ? null : seat.sitInfo);
				// The helper is marked as self when the seat's name equals
				// ProfileHelper.currentId; with no seat, no login user is set and self is false.
				profileHelper.setSelf(seat == null ? false : seat.sitInfo.getName().equals(ProfileHelper.currentId));
				showFragment(profileHelper);
				profileHelper.setResultCallback(new CardResultHandler(this));
            }
			profileHelper.dispatchCommand(new TypedValue(messageType, cmd));
        }
    }

    /////////// Card Helper ///////////

	public final void showCard(final TypedValue value) {
		// The board dialog is created only when none is visible; a null value opens or keeps it
		// without dispatching anything.
		if (!isCardFragmentVisible()) {
            cardFragment = new BoardSelectDialog();
			cardFragment.setHost(screen);
			showFragment(cardFragment);
        }
		if (value != null) {
			cardFragment.dispatchCommand(value);
        }
    }

    /////////// Tabs Helpers ///////////

	public final boolean isChatTabsVisible() {
		return chatTabsFragment != null && chatTabsFragment.isVisible();
    }

	/**
	 * Acts on whatever is open: a visible profile helper is closed, while visible chat tabs and a
	 * visible board dialog are asked to refresh.
	 */
	public final void refreshAll() {
        boolean isVisible;

        isVisible = profileHelper != null && profileHelper.isVisible();
        if (isVisible) {
            profileHelper.dismiss();
        }

        if (isChatTabsVisible()) {
			chatTabsFragment.refreshCurrent();
        }

		if (isCardFragmentVisible()) {
			cardFragment.refreshBoards();
        }
    }

	public final void showChatTabs(final TypedValue value) {
		if (!isChatTabsVisible()) {
            chatTabsFragment = new ChatTabsFragment();
			chatTabsFragment.setScreen(screen);
			// Auto-select is on only while the screen reports no active game.
			chatTabsFragment.setAutoSelect(!screen.isGameActive());
			chatTabsFragment.setListener(new TabSelectHandler(this));
			// setHost runs after showFragment here, whereas the charging, profile and board
			// dialogs get their host before being shown.
			showFragment(chatTabsFragment);
			chatTabsFragment.setHost(screen);
        }
		chatTabsFragment.postMessage(value);
    }

	/**
	 * The three update methods behave alike: they post only to visible chat tabs and never open
	 * them.
	 */
	public final void updateChatTabs(final TypedValue value) {
		if (isChatTabsVisible()) {
			chatTabsFragment.postMessage(value);
        }
    }

	public final void updateChatList(final TypedValue value) {
		if (isChatTabsVisible()) {
			chatTabsFragment.postMessage(value);
        }
    }

	public final void updateChatMessages(final TypedValue value) {
		if (isChatTabsVisible()) {
			chatTabsFragment.postMessage(value);
        }
    }

	/**
	 * Unlike the other show methods, this always builds a new TabFragment, first dismissing a
	 * visible old one, and it dispatches data even when that data is null.
	 */
	public final void showTabs(final TypedValue data) {
		boolean isVisible = tabFragment != null && tabFragment.isVisible();
		if (isVisible) {
            tabFragment.dismiss();
        }
        tabFragment = new TabFragment();
        showFragment(tabFragment);
        tabFragment.dispatchCommand(data);
    }

	public final void updateTabs(final TypedValue data) {
		boolean isVisible = tabFragment != null && tabFragment.isVisible();
		if (isVisible) {
            tabFragment.dispatchCommand(data);
        }
    }

}
