/*
 * Subclass of GameScreen in this package that adds no members.
 */
package taltenor.ivg.com;

import vn.talribex.apps.ionline.game.GameScreen;

public class HolaScreen extends GameScreen {
}
