/*
 * Drives the app from Home into the top-up screen through AppDriver and checks each way of adding
 * money: a scratch card, an SMS, an in-app purchase, a mission, a shop item and the rates tab at a
 * table. Most tests start from Home showing 100.000 and act on one page of the screen's pager:
 * page 0 holds the cards, page 1 the SMS or store products, and page 2 the missions. They then
 * read what the server received through app.request and arg, or the balance shown after going back
 * Home. PayArea.cardValue and the purchase held by PaymentHelper are static, so stop() resets both
 * after every test.
 */
package vn.talribex.apps.ionline.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;
import static vn.talribex.apps.ionline.AppDriver.arg;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ivegas.taltenor2015.vegasok1.bai1202.R;
import standin.PayArea;
import standin.Session;
import taltenor.ivg.com.ChargingActivity;
import taltenor.ivg.com.HomeActivity;
import vn.talribex.apps.ionline.AppDriver;
import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.billing.core.PaymentHelper;
import vn.talribex.billing.util.Purchase;

/** The top-up screen's jobs, from Home's charging button to the stand-in server and back. */
@RunWith(RobolectricTestRunner.class)
public class ChargingTest {
    private AppDriver app;

    @After
    public void stop() {
        // PayArea.cardValue is static, so a value left by one test would decide the card answer in
        // the next; it is set back to zero here.
        PayArea.cardValue = 0;
        // Clears the purchase that the in-app test sets, so a later test starts with none.
        PaymentHelper.setPurchase(null);
        app.stop();
    }

    private ChargingActivity openTopUp() throws Exception {
        app = AppDriver.atHome();
        // Waiting for the starting balance of 100.000 makes sure Home has its account data before
        // the charging button is tapped.
        app.waitForText("100.000");
        app.tap(R.id.charging_container);
        // The tap starts the activity asynchronously, and the cast below holds only once that
        // activity is on top.
        app.waitFor(() -> app.top() instanceof ChargingActivity);
        return (ChargingActivity) app.top();
    }

    private ListView page(int position) {
        ChargingActivity2 top = (ChargingActivity2) app.top();
        ((ViewPager) top.findViewById(R.id.pager)).setCurrentItem(position);
        // Pumps 100 ms so the pager can create the chosen page's fragment; getView() below needs
        // that view to exist.
        app.pump(100);
        // The list is looked up inside that fragment's own view, because every page has a list
        // with the same id.
        return (ListView) top.pagerAdapter.getItem(position).getView().findViewById(R.id.list_view_id);
    }

    @Test
    public void aCardIsRefusedUnpaidUnlessTheServerCredits() throws Exception {
        openTopUp();
        ListView cards = page(0);
        app.waitFor(() -> cards.getCount() == 3);
        // Three passes. "" sends an empty serial, which the dialog catches. "0" sets the card
        // value to zero, so the server refuses the card. "50000" makes the server credit 50000, so
        // Home ends at 100.000 + 50.000 = 150.000.
        for (String value : new String[] { "", "0", "50000" }) {
            // Long.parseLong cannot take an empty value, so the empty pass maps to 0.
            PayArea.cardValue = Long.parseLong(value.isEmpty() ? "0" : value);
            cards.performItemClick(cards.getChildAt(0), 0, 0);
            // Each click on the first card row opens a new dialog, so the latest dialog is the one
            // just shown.
            Dialog charge = ShadowDialog.getLatestDialog();
            ((TextView) charge.findViewById(R.id.serial_edit_id)).setText(value.isEmpty() ? "" : "123456789");
            ((TextView) charge.findViewById(R.id.code_edit_id)).setText("987654321");
            app.tap(charge.findViewById(R.id.charge_button));
            if (value.isEmpty()) {
                // an empty serial stays in the dialog with the code's hint
                app.waitForText(app.top().getString(R.string.validate_error_charging));
                // The dialog stays open after a validation error, so it is dismissed before the
                // next pass clicks the row again.
                charge.dismiss();
            } else {
                // Only valid input reaches the server, as command 71 with "1" in argument 106.
                Command request = app.request(71);
                assertEquals("1", arg(request, 106));
                app.waitForText(value.equals("0") ? "Card 123456789 was refused" : "Card 123456789 credited 50000 chips");
            }
        }
        app.top().onBackPressed();
        app.waitFor(() -> app.top() instanceof HomeActivity);
        app.waitForText("150.000");
    }

    @Test
    public void anSmsTopUpHandsTheCodeAndBodyToTheMessagingApp() throws Exception {
        openTopUp();
        ListView sms = page(1);
        app.waitFor(() -> sms.getCount() == 1);
        sms.performItemClick(sms.getChildAt(0), 0, 0);
        // The SMS row starts another app instead of calling the server, so the check reads the
        // next started intent.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertEquals("smsto:8788", sent.getDataString());
        assertEquals("NAP player1", sent.getStringExtra("sms_body"));
    }

    @Test
    public void anInAppPurchaseIsRefusedAsUnpaid() throws Exception {
        // only a test may let the app bill; the billing stand-in still answers unpaid
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("com.android.vending.BILLING");
        openTopUp();
        ListView products = page(1);
        app.waitForText("100.000 chips for 0.99 USD");
        products.performItemClick(products.getChildAt(0), 0, 0);
        // With no purchase set on PaymentHelper, the first click ends in the purchase error.
        app.waitForText("Error purchasing");
        // a purchase the store reports still goes to the payment server, which answers unpaid
        PaymentHelper.setPurchase(new Purchase("gold_100", "token-1"));
        products.performItemClick(products.getChildAt(0), 0, 0);
        app.waitForText("Not paid");
        app.top().onBackPressed();
        app.waitFor(() -> app.top() instanceof HomeActivity);
        // Neither attempt is credited, so the balance stays at 100.000.
        app.waitForText("100.000");
    }

    @Test
    public void aMissionShowsItsRewardAndTheFacebookInviteEarnsIt() throws Exception {
        openTopUp();
        ListView missions = page(2);
        app.waitForText("Invite your Facebook friends: +5000");
        missions.performItemClick(missions.getChildAt(0), 0, 0);
        // Send confirms the invite. The server then gets command 125, with 6 in argument 81 and
        // the two invited ids, comma separated, in argument 146.
        app.tapText("Send");
        Command done = app.request(125);
        assertEquals("6", arg(done, 81));
        assertEquals("100000000000002,100000000000003", arg(done, 146));
        app.waitForText("Invite your Facebook friends: +5000");
        app.top().onBackPressed();
        // Back at Home the reward shows: 100.000 + 5.000 = 105.000.
        app.waitForText("105.000");
    }

    @Test
    public void aShopItemBoughtWithChipsLowersTheMoney() throws Exception {
        // Starts at Home directly, because the shop opens from Home's buy-item button and not from
        // the top-up screen.
        app = AppDriver.atHome();
        app.waitForText("100.000");
        app.tap(R.id.buy_item_container);
        app.waitFor(() -> app.grid() != null && app.grid().getCount() == 2);
        app.grid().performItemClick(app.grid().getChildAt(0), 0, 0);
        // The expected text comes from the same string resource filled with 30, so the comparison
        // does not depend on the locale.
        assertEquals(app.top().getString(R.string.item_expired_date, "30"), ((TextView) app.find(R.id.txt_day)).getText().toString());
        app.tap(app.find(R.id.btn_buy));
        // Buying sends command 61, whose argument 81 names the item, hat.
        assertEquals("hat", arg(app.request(61), 81));
        app.top().onBackPressed();
        app.waitFor(() -> app.top() instanceof HomeActivity);
        // The price is taken from the balance, which goes from 100.000 to 95.000.
        app.waitForText("95.000");
    }

    @Test
    public void atATableTheExchangeTabShowsTheRatesPage() throws Exception {
        app = AppDriver.atHome();
        app.sitAtTable(R.id.v_tlmn_icon);
        // the server offers the top-up at the table
        for (Session s : app.server.sessions) {
            // Only sessions that carry an account are sent the charging list.
            if (s.account != null) {
                PayArea.chargingList(s, null);
            }
        }
        app.waitFor(() -> app.find(R.id.charging_desc) != null);
        ViewPager tabs = (ViewPager) app.find(R.id.pager);
        // The last pager tab is the exchange-rate page, and its help text is checked next.
        tabs.setCurrentItem(tabs.getAdapter().getCount() - 1);
        app.waitForText("Help on ti-gia-nap-gold");
    }
}
