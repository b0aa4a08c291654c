/*
 * Subclass of ListBoardActivity in this package that adds no members.
 */
package taltenor.ivg.com;

import vn.talribex.apps.ionline.game.ListBoardActivity;

public class ListBoard extends ListBoardActivity {
}
