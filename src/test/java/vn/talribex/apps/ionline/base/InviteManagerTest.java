/*
 * Shows that InviteManager, started on a bare Activity, opens a dialog whose Send button hands the
 * listener a request id and a comma-joined list of ids. The test reaches the button through the
 * latest dialog's view tree and clicks it without waiting on any queue, so the listener has
 * already been called by the time the asserts run.
 */
package vn.talribex.apps.ionline.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InviteManagerTest {

    @Test
    public void inviteLogsInThenGivesTheInvitedIds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An array lets the anonymous listener pass its two values back out.
        final String[] result = new String[2];
        new InviteManager(activity).requestInvite(new InviteListener() {
            @Override
            public void onInvited(String requestId, String ids) {
                result[0] = requestId;
                result[1] = ids;
            }
        });
        Dialog requests = ShadowDialog.getLatestDialog();
        // The two ids asserted are the ones the dialog gives when the test picks nothing itself.
        click(requests.getWindow().getDecorView(), "Send");
        assertNotNull(result[0]);
        assertEquals("100000000000002,100000000000003", result[1]);
    }

    /**
     * Clicks the first matching Button depth-first and stops there. It returns false when no
     * button matches, and then the assert that follows fails.
     */
    private static boolean click(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
