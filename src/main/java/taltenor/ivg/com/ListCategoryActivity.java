/*
 * Subclass of RoomCategoryActivity in this package that adds no members.
 */
package taltenor.ivg.com;

import vn.talribex.apps.ionline.game.RoomCategoryActivity;

public class ListCategoryActivity extends RoomCategoryActivity {
}
