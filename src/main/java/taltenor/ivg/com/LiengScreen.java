/*
 * Subclass of BannerLoader in this package that adds no members.
 */
package taltenor.ivg.com;

import vn.talribex.apps.ionline.game.BannerLoader;

public class LiengScreen extends BannerLoader {
}
