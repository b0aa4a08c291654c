/*
 * Starts a GameServer, loads the two resource tables and sets a logged-in user, then checks that
 * PaymentClient.pay returns code 1 and the "Not paid" message for a receipt. AppState.user is
 * static, so it is set to null again in finally.
 */
package vn.talribex.apps.ionline.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.GameServer;
import vn.talribex.apps.ionline.ActivityHost.AttrTable;
import vn.talribex.apps.ionline.ActivityHost.ExtTable;
import vn.talribex.apps.ionline.registry.AppState;

@RunWith(RobolectricTestRunner.class)
public class PaymentClientTest {
    @Test
    public void receiptGoesToThePayUrlSettingAndComesBackUnpaid() throws Exception {
        GameServer server = GameServer.start(0);
        try {
            // Both tables are loaded before pay, which runs outside any activity.
            ExtTable.getInstance().load(RuntimeEnvironment.getApplication());
            AttrTable.getInstance().load(RuntimeEnvironment.getApplication());
            // pay needs a logged-in user with a name, so one is set here.
            AppState.user = new DetailInfo();
            AppState.user.name = "player1";
            PaymentResult result = PaymentClient.pay(RuntimeEnvironment.getApplication(), "gold_100", "token");
            assertEquals(1, result.getCode());
            assertEquals("Not paid", result.getMessage());
        } finally {
            // Clears the static user so that no later test starts logged in.
            AppState.user = null;
            server.stop();
        }
    }
}
