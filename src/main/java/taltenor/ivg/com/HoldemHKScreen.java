/*
 * Subclass of HoldemScreen in this package that adds no members.
 */
package taltenor.ivg.com;

import vn.talribex.apps.ionline.game.HoldemScreen;

public class HoldemHKScreen extends HoldemScreen {
}
