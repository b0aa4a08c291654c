/*
 * Drives the login screen through AppDriver: the splash, the account, guest, register and Facebook
 * logins, the refusal messages, the forgot-password dialog and the remember-account box. Each test
 * sets the app field and the @After method stops it, so a test that fails before assigning app
 * also fails in stop() on a null field. Login checks read the command with id 32 that the app
 * sent. Its logintype param tells the kind: "0" for an account, "1" for a guest, "2" for Facebook.
 * AppState fields are static and outlive a single test, so a test that checks them must clear or
 * set them itself.
 */
package vn.talribex.apps.ionline.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.talribex.apps.ionline.AppDriver.arg;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.facebook.Session;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ivegas.taltenor2015.vegasok1.bai1202.R;
import taltenor.ivg.com.HomeActivity;
import taltenor.ivg.com.iVG;
import vn.talribex.apps.ionline.AppDriver;
import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.registry.AppState;
import vn.talribex.apps.ionline.support.StringCodec;

/** Each job of the start screen, from the launcher to the stand-in server and back. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Shared by each test and by stop(); a new driver is built in every test.
     */
    private AppDriver app;

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void theLauncherShowsTheLoginPagesAfterTheSplash() throws Exception {
        // The cache is static, so it is cleared first and the check below sees only what this
        // launch loaded.
        AppState.bitmapCache.clear();
        app = AppDriver.toLoginPage();
        // the splash loaded the card images of the screen's set
        assertTrue(AppState.bitmapCache.containsKey("bc") && AppState.bitmapCache.containsKey("card51"));
        // The splash ends by hiding its layout with GONE, not INVISIBLE.
        assertEquals(View.GONE, app.top().findViewById(R.id.splash_layout).getVisibility());
        assertTrue(app.texts().contains(app.top().getString(R.string.login_btn)));
        assertTrue(app.texts().contains(app.top().getString(R.string.forgot_pwd_label)));
    }

    @Test
    public void anAccountReachesHomeShowingItsMoneyAndTheLoginFlags() throws Exception {
        // only a test may let the app bill
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("com.android.vending.BILLING");
        // The billing permission has to be granted before the app starts, or the iapEnabled flag
        // checked below is not set.
        app = AppDriver.atHome();
        Command login = app.request(32);
        assertEquals("0", login.getParams().get("logintype"));
        // Argument 19 holds the password, sent through StringCodec.encode rather than as typed.
        assertEquals(StringCodec.encode("pass1"), arg(login, 19));
        // The money 100000 is shown with dot grouping.
        app.waitForText("100.000");
        assertEquals("player1", AppState.user.userName);
        assertTrue(AppState.cardChargingEnabled && AppState.smsChargingEnabled && AppState.iapEnabled);
        assertEquals("Welcome, player1", AppState.noticeText);
    }

    @Test
    public void aWrongPasswordOrAnEmptyNameIsRefusedOnTheLoginPage() throws Exception {
        app = AppDriver.toLoginPage();
        app.type(R.id.txt_login_username, "player1");
        app.type(R.id.txt_password, "pass2");
        app.tap(R.id.login_button);
        app.waitForText("Wrong password for player1");
        // the button takes one tap a second
        final long next = System.currentTimeMillis() + 1000;
        // Waits on the real clock, because a second tap inside the one-second window would be
        // dropped and the empty-name message would never appear.
        app.waitFor(() -> System.currentTimeMillis() > next);
        app.type(R.id.txt_login_username, "");
        app.tap(R.id.login_button);
        app.waitForText("Enter an account name");
        // Both refusals leave the player on the login activity, iVG.
        assertTrue(app.top() instanceof iVG);
    }

    @Test
    public void aGuestPlaysUnderTheDevicesAccount() throws Exception {
        app = AppDriver.toLoginPage();
        app.tap(R.id.play_guest_button);
        app.waitFor(() -> app.top() instanceof HomeActivity);
        Command login = app.request(32);
        assertEquals("1", login.getParams().get("logintype"));
        assertTrue(AppState.user.userName.startsWith("guest"));
    }

    @Test
    public void registeringAddsTheAccountAndLogsIn() throws Exception {
        app = AppDriver.toLoginPage();
        app.type(R.id.txt_login_username, "newbie");
        app.type(R.id.txt_password, "secret1");
        app.tap(R.id.register_button);
        app.waitFor(() -> app.top() instanceof HomeActivity);
        // Argument 121 is "1" only on the login that follows a registration.
        assertEquals("1", arg(app.request(32), 121));
        // The server stores the new account's secret in the same encoded form that a login sends.
        assertEquals(StringCodec.encode("secret1"), app.server.accounts.get("newbie").secret);
    }

    @Test
    public void forgotPasswordShowsTheServersAnswer() throws Exception {
        app = AppDriver.toLoginPage();
        app.tap(R.id.forgot_pwd);
        // The dialog opens as a popup window, and its name field reuses the txt_password id.
        View dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((android.widget.TextView) dialog.findViewById(R.id.txt_password)).setText("player2");
        app.tap(dialog.findViewById(R.id.send_account));
        // Command 69 carries the account name in argument 35.
        assertEquals("player2", arg(app.request(69), 35));
        app.waitForText("The password of player2 has been sent");
    }

    @Test
    public void rememberThisAccountFillsTheLoginPageAlsoAfterARelaunch() throws Exception {
        app = AppDriver.toLoginPage();
        app.logIn("player2", "pass2");
        // Two passes: first checked, then unchecked, so the second pass shows that unchecking
        // clears what the first pass saved.
        for (boolean remember : new boolean[] { true, false }) {
            app.back();
            CheckBox box = (CheckBox) app.find(R.id.save_account_check);
            // Clicks only when the state differs, so the box ends at the wanted value whatever the
            // previous pass left.
            if (box.isChecked() != remember) {
                box.performClick();
            }
            app.tap(app.find(R.id.login_button));
            app.waitForLoginPage();
            // Without remembering, both fields are empty and fields() returns just the joining
            // space, " ".
            String shown = remember ? "player2 pass2" : " ";
            assertEquals(shown, fields());
            // The relaunch checks that the choice is stored beyond the running activity.
            app.relaunch();
            assertEquals(shown, fields());
            // Logs in again so that the unchecked pass starts from the same screen as the first.
            if (remember) {
                app.logIn("player2", "pass2");
            }
        }
    }

    /**
     * Joins the name and password field texts with one space, so the pair can be checked in a
     * single assert.
     */
    private String fields() {
        return ((TextView) app.top().findViewById(R.id.txt_login_username)).getText() + " "
                + ((TextView) app.top().findViewById(R.id.txt_password)).getText();
    }

    @Test
    public void facebookLogsInWithTheSdksUser() throws Exception {
        app = AppDriver.toLoginPage();
        app.tap(R.id.facebook_login);
        app.waitFor(() -> app.top() instanceof HomeActivity);
        Command login = app.request(32);
        assertEquals("2", login.getParams().get("logintype"));
        assertEquals(Session.USER_ID, arg(login, 35));
        // The access token goes in argument 19, the slot that carries the encoded password for an
        // account login.
        assertEquals(Session.getActiveSession().getAccessToken(), arg(login, 19));
    }
}
