/*
 * Subclass of ListRoomActivity in this package that adds no members.
 */
package taltenor.ivg.com;

import vn.talribex.apps.ionline.game.ListRoomActivity;

public class ListRoom extends ListRoomActivity {
}
