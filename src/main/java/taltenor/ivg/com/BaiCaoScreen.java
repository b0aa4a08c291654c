/*
 * Subclass of BaiCaoGame in this package that adds no members.
 */
package taltenor.ivg.com;

import vn.talribex.apps.ionline.game.BaiCaoGame;

public class BaiCaoScreen extends BaiCaoGame {
}
