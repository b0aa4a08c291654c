package taltenor.ivg.com;

import vn.talribex.apps.ionline.game.ChickenTenGame;

/**
 * Adds nothing; all behaviour comes from ChickenTenGame.
 */
public class ThreeCardScreen extends ChickenTenGame {
}
