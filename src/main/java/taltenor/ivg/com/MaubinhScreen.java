/*
 * Subclass of MaubinhScreen2 in this package that adds no members.
 */
package taltenor.ivg.com;

import vn.talribex.apps.ionline.game.MaubinhScreen2;

public class MaubinhScreen extends MaubinhScreen2 {
}
