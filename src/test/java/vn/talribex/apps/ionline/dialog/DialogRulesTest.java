/*
 * Exercises the app's dialogs and popups on a Robolectric activity: ChoiceDialog, the
 * ConfirmDialog2 built by DialogFactory, InviteDialog, the SettingsStore popup and the
 * ListItemHolder popup menu. Host is the screen the dialogs attach to and keeps a list of those
 * that register and leave. Settings records each LoadListener call as text, so a whole sequence of
 * calls can be compared as one string. tap sends a lift event and then runs the main looper,
 * because the click path posts its work there. setUp builds a fresh Host for each test.
 */
package vn.talribex.apps.ionline.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vn.talribex.apps.ionline.dialog.model.ButtonModel;
import vn.talribex.apps.ionline.listener.ValueListener;
import vn.talribex.apps.ionline.listener.load.LoadListener;
import vn.talribex.apps.ionline.model.ConfirmParams;
import vn.talribex.apps.ionline.ui.popup.menu.ListItemHolder;
import vn.talribex.apps.ionline.ui.popup.menu.MenuActionListener;
import vn.talribex.apps.ionline.ui.popup.menu.MenuItem;
import vn.talribex.apps.ionline.ui.popup.menu.PopupDismissListener;

@RunWith(RobolectricTestRunner.class)
public class DialogRulesTest {

    /** The screen the dialogs are shown over; it keeps the dialogs that registered. */
    public static class Host extends Activity implements PopupHost {
        /**
         * Dialogs add themselves here when shown and remove themselves when closed, as the choice
         * and confirm tests assert.
         */
        final List<BaseDialog> pages = new ArrayList<BaseDialog>();
        View anchor;

        @Override
        protected void onCreate(Bundle state) {
            super.onCreate(state);
            // The FrameLayout is both the content view and the anchor that popups are placed
            // against.
            anchor = new FrameLayout(this);
            setContentView(anchor);
        }

        public void addPage(BaseDialog dialog) { pages.add(dialog); }

        public void removePage(BaseDialog dialog) { pages.remove(dialog); }

        public Context getContext() { return this; }

        public View getAnchorView() { return anchor; }
    }

    /** Records what the settings report. */
    static class Settings implements LoadListener {
        /**
         * Each entry reads as a name plus its value, so both the order and the values of the calls
         * can be checked with one toString.
         */
        final List<String> calls = new ArrayList<String>();

        public void setMusicEnabled(boolean on) { calls.add("music " + on); }
        public void setSoundEnabled(boolean on) { calls.add("sound " + on); }
        public void setVolumeEnabled(boolean on) { calls.add("volume " + on); }
        public void setDarkViewVisible(boolean on) { calls.add("dark " + on); }
        public void sendDarkView(boolean on) { calls.add("send dark " + on); }
        public void setTutorialEnabled(boolean on) { calls.add("tutorial " + on); }
        public void onStateFlagChanged(boolean on) { calls.add("turnoff " + on); }
    }

    private Host host;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Host.class).setup().get();
    }

    /** A lift inside the view: the app's click path (ClickAnimUtil) fires on it. */
    private static void tap(View view) {
        // The point 0,0 lies inside any laid-out view, and idling the looper afterwards runs what
        // the click posted.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void choiceDialogHandsThePressedButtonToItsListener() {
        final List<ButtonModel> pressed = new ArrayList<ButtonModel>();
        ChoiceDialog dialog = new ChoiceDialog(new AlertDialogListener() {
            public void onDialogButton(ButtonModel button) { pressed.add(button); }
        }, "title", "message", 2, 0L, host);
        dialog.show();
        ButtonModel join = new ButtonModel(7, 7, "cGxheQ==", "Join");
        // The buttons are added after show, so the dialog has to place them into its already
        // visible layout.
        dialog.addButton(join);
        dialog.addButton(new ButtonModel(-1, 0, null, "Close", false));
        assertTrue(dialog.isShowing());
        assertSame(dialog, host.pages.get(0));

        View content = dialog.getContentView();
        View buttons = content.findViewById(R.id.buttons_container);
        assertEquals("Join", ((TextView) buttons.findViewById(R.id.button_id)).getText().toString());
        // findViewById returns the first match in the hierarchy, which is the first button added,
        // Join.
        tap(buttons.findViewById(R.id.button_id));
        assertEquals(1, pressed.size());
        assertSame(join, pressed.get(0));
        // Choice popups carry no icon.
        assertEquals(View.INVISIBLE, content.findViewById(R.id.alert_icon).getVisibility());
    }

    @Test
    public void confirmCallsOnlyTheCallbackOfThePressedButtonThenCloses() {
        final List<String> calls = new ArrayList<String>();
        PopupCallback ok = new PopupCallback() {
            public void onAction(BaseDialog dialog) { calls.add("ok"); }
        };
        PopupCallback cancel = new PopupCallback() {
            public void onAction(BaseDialog dialog) { calls.add("cancel"); }
        };
        // DialogFactory returns the dialog it showed, and the cast expects a ConfirmDialog2.
        ConfirmDialog2 dialog = (ConfirmDialog2) DialogFactory.showConfirm("sure?", ok, cancel, host);
        assertTrue(dialog.isShowing());
        assertEquals("sure?", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        tap(dialog.findViewById(R.id.ok_button));
        // Only ok ran; the cancel callback was never called.
        assertEquals("[ok]", calls.toString());
        assertFalse(dialog.isShowing());
        // Closing removes the dialog from the host's pages again.
        assertTrue(host.pages.isEmpty());

        calls.clear();
        // showSimpleConfirm takes only an ok callback, so pressing cancel calls nothing yet still
        // closes the dialog.
        dialog = (ConfirmDialog2) DialogFactory.showSimpleConfirm("sure?", ok, host);
        tap(dialog.findViewById(R.id.cancel_button));
        assertEquals("[]", calls.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void inviteDialogPassesItsParamsOnOkOnly() {
        final List<Object> joined = new ArrayList<Object>();
        ValueListener listener = new ValueListener() {
            public void onValueChanged(Object value) { joined.add(value); }
        };
        ConfirmParams params = new ConfirmParams("room rules", 5, 2, 100, 1, 3);
        InviteDialog dialog = new InviteDialog(params, host);
        dialog.setListener(listener);
        dialog.show();
        // The first ConfirmParams argument becomes the dialog title.
        assertEquals("room rules", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        tap(dialog.findViewById(R.id.cancel_button));
        // Cancel hands nothing to the listener.
        assertTrue(joined.isEmpty());

        dialog = new InviteDialog(params, host);
        dialog.setListener(listener);
        dialog.show();
        tap(dialog.findViewById(R.id.ok_button));
        assertEquals(1, joined.size());
        // OK hands over the very params object the dialog was built with.
        assertSame(params, joined.get(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void settingsAreStoredThenReportedByKey() {
        Settings listener = new Settings();
        SettingsStore settings = new SettingsStore(host);
        settings.setListener(listener);
        // While nothing is stored, getBoolean returns the default passed in.
        assertFalse(settings.getBoolean(SettingsStore.DARK_VIEW, false));
        assertTrue(settings.getBoolean(SettingsStore.SOUND, true));

        settings.putBoolean(SettingsStore.DARK_VIEW, true);
        settings.putBoolean(SettingsStore.SOUND, false);
        settings.putBoolean(SettingsStore.VIBRATOR, true);
        settings.putBoolean(SettingsStore.TUTORIAL, true);
        settings.putBoolean(SettingsStore.TURN_OFF, true);
        // Five writes produce six calls in this order. DARK_VIEW true reports both dark and send
        // dark, and SOUND false is reported as music false. VIBRATOR true is reported as sound
        // true, while TUTORIAL and TURN_OFF report their own flags.
        assertEquals("[dark true, send dark true, music false, sound true, tutorial true, turnoff true]",
                listener.calls.toString());

        // Kept across screens: a new store reads what the first one wrote.
        SettingsStore other = new SettingsStore(host);
        // The second store reads the value the first one wrote, so the settings are shared storage
        // and not per instance.
        assertTrue(other.getBoolean(SettingsStore.DARK_VIEW, false));
        assertFalse(other.getBoolean(SettingsStore.SOUND, true));
        assertTrue(other.getBoolean(SettingsStore.TURN_OFF, false));
    }

    @Test
    public void settingsPopupShowsStoredValuesAndStoresToggles() {
        Settings listener = new Settings();
        SettingsStore settings = new SettingsStore(host);
        settings.setListener(listener);
        settings.putBoolean(SettingsStore.VIBRATOR, true);
        // The puts above already reported through the listener, so clearing the list leaves only
        // what the popup itself reports.
        listener.calls.clear();

        settings.show();
        View content = settings.getContentView();
        CheckBox sound = (CheckBox) content.findViewById(R.id.setting_sound);
        CheckBox vibrator = (CheckBox) content.findViewById(R.id.setting_vibrator);
        // Nothing stores SOUND in this test, yet its box is checked, while the vibrator box
        // reflects the true stored above.
        assertTrue(sound.isChecked());
        assertTrue(vibrator.isChecked());

        // Unchecking sound stores false and reports music false, the same mapping as
        // putBoolean(SOUND, false).
        sound.performClick();
        assertFalse(settings.getBoolean(SettingsStore.SOUND, true));
        assertEquals("[music false]", listener.calls.toString());
    }

    @Test
    public void popupMenuHandsOnTheActionIdAndReportsItsClosing() throws Exception {
        final List<Integer> actions = new ArrayList<Integer>();
        final List<Object> rows = new ArrayList<Object>();
        final int[] closed = { 0 };
        ListItemHolder menu = new ListItemHolder(host, 2);
        // Added out of order: the listener gets the id, not the position.
        menu.addItem(new MenuItem(2, "join"));
        menu.addItem(new MenuItem(0, "info"));
        menu.setListener(new MenuActionListener() {
            public void onMenuAction(ListItemHolder m, int actionId) {
                actions.add(actionId);
                rows.add(m.getData());
            }
        });
        menu.setOnDismissListener(new PopupDismissListener() {
            public void onDismiss() { closed[0]++; }
        });
        // The attached data comes back to the listener through getData.
        menu.setData("row 4");
        menu.show(host.anchor);

        // Reflection reads the private window field so the test can inspect the popup the menu
        // shows.
        java.lang.reflect.Field field = ListItemHolder.class.getDeclaredField("window");
        field.setAccessible(true);
        PopupWindow window = (PopupWindow) field.get(menu);
        assertTrue(window.isShowing());
        android.view.ViewGroup list = (android.view.ViewGroup) window.getContentView();
        assertEquals(2, list.getChildCount());
        // Child 1 is the second item added, id 0 "info", so the listener gets 0 rather than the
        // position 1.
        list.getChildAt(1).performClick();
        assertEquals("[0]", actions.toString());
        assertEquals("[row 4]", rows.toString());
        // A single click closes the popup and fires the dismiss listener exactly once.
        assertFalse(window.isShowing());
        assertEquals(1, closed[0]);
    }
}
