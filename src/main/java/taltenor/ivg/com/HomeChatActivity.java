/*
 * Subclass of ChatTabsActivity in this package that adds no members.
 */
package taltenor.ivg.com;

import vn.talribex.apps.ionline.game.ChatTabsActivity;

public class HomeChatActivity extends ChatTabsActivity{
}
