/*
 * Subclass of HomeActivity2 in this package that adds no members.
 */
package taltenor.ivg.com;

import vn.talribex.apps.ionline.game.HomeActivity2;

public class HomeActivity extends HomeActivity2 {
}
