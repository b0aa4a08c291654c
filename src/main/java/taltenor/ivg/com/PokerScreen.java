/*
 * Subclass of PokerScreen2 in this package that adds no members.
 */
package taltenor.ivg.com;

import vn.talribex.apps.ionline.game.PokerScreen2;

public class PokerScreen extends PokerScreen2 {
}
