/*
 * Subclass of MailTabsFragment in this package that adds no members.
 */
package taltenor.ivg.com;

import vn.talribex.apps.ionline.game.MailTabsFragment;

public class MailActivity extends MailTabsFragment {
}
