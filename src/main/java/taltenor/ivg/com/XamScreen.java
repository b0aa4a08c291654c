package taltenor.ivg.com;

import vn.talribex.apps.ionline.game.XamTable;

/**
 * Adds nothing; all behaviour comes from XamTable.
 */
public class XamScreen extends XamTable {
}
