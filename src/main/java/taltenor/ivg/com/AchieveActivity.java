/*
 * Subclass of ProfileTabsActivity in this package that adds no members.
 */
package taltenor.ivg.com;

import vn.talribex.apps.ionline.game.ProfileTabsActivity;

public class AchieveActivity extends ProfileTabsActivity {
}
