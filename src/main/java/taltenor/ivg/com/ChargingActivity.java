/*
 * Subclass of ChargingActivity2 in this package that adds no members.
 */
package taltenor.ivg.com;

import vn.talribex.apps.ionline.game.ChargingActivity2;

public class ChargingActivity extends ChargingActivity2 {
}
