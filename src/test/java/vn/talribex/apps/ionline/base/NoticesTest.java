/*
 * Runs the whole app through AppDriver against a local server to show how notices, the notify
 * centre, push messages, help pages and settings reach the player. Most tests go through home(),
 * which signs in, waits for the home text and returns the server Session of the signed-in account;
 * that session's reply() then pushes commands to the app, and waitFor/waitForText pump the app
 * until the result shows. @After empties the static PayArea.notifyItems list and stops the app, so
 * every test has to assign app, which each one does.
 */
package vn.talribex.apps.ionline.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationSet;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import ivegas.taltenor2015.vegasok1.bai1202.R;
import standin.PayArea;
import standin.Session;
import taltenor.ivg.com.GCMIntentService;
import taltenor.ivg.com.iVG;
import vn.talribex.apps.ionline.AppDriver;
import vn.talribex.apps.ionline.sound.SoundEffects;
import vn.talribex.apps.ionline.support.Base64Codec;

/** What the server and the device tell a player (notices, notify centre, push, help pages) and the settings. */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {
    private AppDriver app;

    @After
    public void stop() {
        PayArea.notifyItems.clear();
        app.stop();
    }

    /**
     * Waits for the text "100.000" as the sign that home has loaded, then picks the first session
     * that has an account, and fails if no session has one.
     */
    private Session home() throws Exception {
        app = AppDriver.atHome();
        app.waitForText("100.000");
        for (Session s : app.server.sessions) {
            if (s.account != null) {
                return s;
            }
        }
        throw new AssertionError("no session signed in");
    }

    @Test
    public void aNoticeShowsAsItsDisplayTypeAsks() throws Exception {
        Session s = home();
        // Between the four notices only the value under key 84 and the message change, and each
        // expected text names the form that value gives.
        s.reply(70, 84, "0", 36, "0", 35, "Event", 2, "A dialog notice");
        app.waitForText("A dialog notice");
        s.reply(70, 84, "1", 2, "A toast notice");
        app.waitForText("A toast notice");
        s.reply(70, 84, "2", 36, "1", 2, "A dropdown notice");
        // the bar drops in and out at once under Robolectric: its text is what stays
        app.waitFor(() -> "A dropdown notice".equals(((TextView) app.top().findViewById(R.id.dropdown_hint)).getText().toString()));
        s.reply(70, 84, "3", 2, "A marquee notice");
        app.waitForText("A marquee notice");
        s.reply(105, 2, "A server alert");
        app.waitForText("A server alert");
        // The title and the body are both sent Base64-encoded, and the decoded title is what the
        // test waits for.
        s.reply(48, 30, Base64Codec.encode("A web page".getBytes("UTF-8")), 93, Base64Codec.encode("<p>page</p>".getBytes("UTF-8")));
        app.waitForText("A web page");
    }

    @Test
    public void dropdownNoticesThatArriveTogetherDropOneAfterTheOther() throws Exception {
        Session s = home();
        View bar = app.top().findViewById(R.id.dropdown_layout_id);
        List<String> shown = new ArrayList<String>();
        ((TextView) app.top().findViewById(R.id.dropdown_hint)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence text, int start, int count, int after) { }
            public void onTextChanged(CharSequence text, int start, int before, int count) { }
            public void afterTextChanged(Editable text) {
                // " over a drop" marks a text set while the bar is still animating. Expecting
                // plain texts therefore shows that each notice was set only after the previous
                // drop had ended.
                shown.add(text + (bar.getAnimation() == null ? "" : " over a drop"));
            }
        });
        s.reply(70, 84, "2", 36, "1", 2, "First");
        app.waitFor(() -> shown.size() == 1);
        // two more while the first bar is down (R.anim.dropdown_anim: some four seconds): the second waits
        // for it to go back up, and the third for the second's
        s.reply(70, 84, "2", 36, "1", 2, "Second");
        s.reply(70, 84, "2", 36, "1", 2, "Third");
        // After the first drop has run its course, the test waits for the second text, then pumps
        // a bit more to check that the third is still held back.
        app.pump(3000);
        app.waitFor(() -> shown.size() >= 2);
        app.pump(100);
        assertEquals(Arrays.asList("First", "Second"), shown);
        // its icon pulses as it grows
        assertTrue(app.top().findViewById(R.id.dropdown_icon).getAnimation() instanceof AnimationSet);
    }

    @Test
    public void theNotifyCentreListsItsItemsAndOpensOne() throws Exception {
        // The items are put in PayArea before home() so that they are there when the app reaches
        // home. For example, "Double chips" gets a2 = ["Double chips tonight","Double chips
        // tonight"], and that text appears when the item opens.
        for (String title : new String[] { "Double chips", "New table" }) {
            PayArea.notifyItems.add("{\"a191\":\"" + title + "\",\"a84\":\"0\",\"contentType\":\"0\",\"a87\":\"\","
                    + "\"a2\":\"[\\\"" + title + " tonight\\\",\\\"" + title + " tonight\\\"]\",\"a192\":\"\"}");
        }
        home();
        app.waitFor(() -> app.find(R.id.notify_center_listview) != null);
        assertEquals("2", ((TextView) app.top().findViewById(R.id.notify_num)).getText().toString());
        ListView items = (ListView) app.find(R.id.notify_center_listview);
        assertEquals(2, items.getCount());
        // Row 1 opens "Double chips", the item added first, so the list shows the items in the
        // reverse of the order they were added.
        items.performItemClick(items.getChildAt(1), 1, 0);
        app.waitForText("Double chips tonight");
    }

    @Test
    public void aPushMessageIsANotificationWhoseTapOpensTheAppWithIt() throws Exception {
        app = AppDriver.toLoginPage();
        // a launch from the launcher shows no message
        assertNull(ShadowToast.getTextOfLatestToast());
        android.app.Application device = RuntimeEnvironment.getApplication();
        device.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("taltenor.ivg.com")
                .putExtra("message", "Your table is waiting"));
        // Pumping with no wait runs the queued broadcast, so its receiver can start its services.
        app.pump(0);
        Intent push = shadowOf(device).getNextStartedService();
        // Other services may have been started too, so the loop skips them until GCMIntentService
        // is reached.
        while (!push.getComponent().getClassName().equals(GCMIntentService.class.getName())) {
            push = shadowOf(device).getNextStartedService();
        }
        // Robolectric does not run a started service by itself, so it is created and given the
        // intent here.
        Robolectric.buildService(GCMIntentService.class, push).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) device.getSystemService(Context.NOTIFICATION_SERVICE);
        app.waitFor(() -> shadowOf(notifications).size() == 1);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Your table is waiting", shadowOf(shown).getContentText());
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(iVG.class.getName(), tap.getComponent().getClassName());
        assertEquals("Your table is waiting", tap.getStringExtra("message"));
        // the tap opens the start screen, which shows it
        shown.contentIntent.send();
        // Sending the notification's intent starts a second start screen, which shows the message
        // as a toast.
        app.waitFor(() -> app.screens.size() == 2);
        assertEquals("Your table is waiting", ShadowToast.getTextOfLatestToast());
        // its loading ends here, not in the next test
        app.waitForLoginPage();
    }

    @Test
    public void theRulesOfTienLenShowTheirPage() throws Exception {
        home();
        // Opens the Tiến lên rooms, then the game rules from the side menu, and waits until the
        // WebView has been given data through loadDataWithBaseURL.
        app.openRooms(R.id.v_tlmn_icon);
        app.tap(R.id.menu_frame);
        app.tapText(app.top().getString(R.string.menu_game_rules));
        app.waitFor(() -> app.find(R.id.webview) != null && shadowOf((WebView) app.find(R.id.webview)).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf((WebView) app.find(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("Help on luat-choi-tien-len (vi"));
    }

    @Test
    public void englishChangesTheHomeTexts() throws Exception {
        app = AppDriver.toLoginPage();
        // The language toggle is tapped before logging in, so home comes up with the English game
        // name.
        app.tap(R.id.v_language);
        app.logIn("player1", "pass1");
        app.waitForText("Tien Len");
    }

    @Test
    public void theSettingsTurnSoundOffDimTheScreenAndShowTheTutorial() throws Exception {
        app = AppDriver.start(0);
        // a collection as the app starts: the app's local service stays
        System.gc();
        app.waitForLoginPage();
        app.logIn("player1", "pass1");
        app.tap(R.id.left_bottom_menu);
        app.tapText(app.top().getString(R.string.game_config));
        app.find(R.id.setting_sound).performClick();
        app.find(R.id.setting_darkview).performClick();
        // The sound switch is read straight from SoundEffects' private static field.
        assertFalse((Boolean) ReflectionHelpers.getStaticField(SoundEffects.class, "soundEnabled"));
        assertEquals(View.VISIBLE, app.top().findViewById(R.id.dark_view_bg).getVisibility());
        app.find(R.id.setting_tutorial).performClick();
        // Each tutorial step is shown by its text: the chat hint first, then the next one after
        // next_view is tapped.
        app.waitForText(app.top().getString(R.string.home_chat));
        app.tap(app.find(R.id.next_view));
        app.waitForText(app.top().getString(R.string.home_nc));
    }
}
