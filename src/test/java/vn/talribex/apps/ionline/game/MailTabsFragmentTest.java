/*
 * Walks one mail through the mail screen opened from Home. It writes on pager page 2 (command 73),
 * lists the outbox on page 1 (command 41), then relaunches as player2 and reads (82) and deletes
 * (43) the mail from the inbox. Each step is asserted first on the command's argument and then on
 * the text the reply puts on screen.
 */
package vn.talribex.apps.ionline.game;

import static org.junit.Assert.assertEquals;
import static vn.talribex.apps.ionline.AppDriver.arg;

import android.support.v4.view.ViewPager;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ivegas.taltenor2015.vegasok1.bai1202.R;
import vn.talribex.apps.ionline.AppDriver;

/** Issue 12 from Home's mail button: write, list, read and delete a mail. */
@RunWith(RobolectricTestRunner.class)
public class MailTabsFragmentTest {
    private AppDriver app;

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void aMailShowsInTheOutboxAndTheInboxWhereItIsReadAndDeleted() throws Exception {
        app = AppDriver.atHome();
        MailTabsFragment mail = app.open(R.id.v_email_button, MailTabsFragment.class);
        ViewPager pager = (ViewPager) mail.findViewById(R.id.pager);
        // Page 2 is the writing page, and its fields only exist once the pager has built it.
        pager.setCurrentItem(2);
        // Runs the pending main-thread work so that page 2 is attached before typing.
        app.pump(0);
        app.type(R.id.msg_sender, "player2");
        app.type(R.id.msg_title, "Table tonight");
        app.type(R.id.msg_content, "See you at nine");
        app.tap(R.id.send_email);
        // The recipient goes in argument 71 of command 73.
        assertEquals("player2", arg(app.request(73), 71));
        app.waitForText("Mail sent to player2");
        pager.setCurrentItem(1);
        // Opening page 1 asks for the outbox with argument 84 set to "0".
        assertEquals("0", arg(app.request(41), 84));
        app.waitForText("Table tonight");

        // A relaunch and a second login switch the account to the recipient of the mail.
        app.relaunch();
        app.logIn("player2", "pass2");
        final MailTabsFragment inbox = app.open(R.id.v_email_button, MailTabsFragment.class);
        app.waitForText("Table tonight");
        // to the outbox and back: what is done in the inbox then still goes to the inbox
        pager = (ViewPager) inbox.findViewById(R.id.pager);
        pager.setCurrentItem(1);
        // Waits until the page-1 load has finished before going back, so that its reply cannot
        // land after the inbox is shown.
        app.waitFor(() -> !inbox.fragments.get(0).isShowProgress());
        pager.setCurrentItem(0);
        app.pump(0);
        app.tapRow((ListView) inbox.fragments.get(-1).getRootView().findViewById(R.id.list_view_id), 0);
        // Opening the first row reads mail id 1 through argument 81.
        assertEquals("1", arg(app.request(82), 81));
        app.waitForText("See you at nine");
        app.tap(app.find(R.id.delete_email));
        // Deleting sends the same mail id, 1, in argument 81 of command 43.
        assertEquals("1", arg(app.request(43), 81));
        app.waitForText("Mail deleted");
        // The list is refreshed after the delete, so the title disappears.
        app.waitFor(() -> !app.texts().contains("Table tonight"));
    }
}
