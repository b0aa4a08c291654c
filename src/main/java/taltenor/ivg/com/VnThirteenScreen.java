package taltenor.ivg.com;

import vn.talribex.apps.ionline.game.TienLenTable;

/**
 * Adds nothing; all behaviour comes from TienLenTable.
 */
public class VnThirteenScreen extends TienLenTable {
}
