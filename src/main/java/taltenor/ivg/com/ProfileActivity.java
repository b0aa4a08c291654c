/*
 * Subclass of AvatarActivity in this package that adds no members.
 */
package taltenor.ivg.com;

import vn.talribex.apps.ionline.game.AvatarActivity;

public class ProfileActivity extends AvatarActivity {
}
