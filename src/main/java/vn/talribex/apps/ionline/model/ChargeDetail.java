/*
 * Fills code, priority and limit from a command's attributes via AttrTable and names the item
 * after its code.
 */
package vn.talribex.apps.ionline.model;

import java.util.Map;

import vn.talribex.apps.ionline.ActivityHost.AttrTable;
import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.support.ParseUtils;

/**
 * Item parsed from command attributes, with a limit value.
 */
public final class ChargeDetail extends BaseItem {

  protected int limit;

  private static String readValue(Map<String, String> map, int key) {
    AttrTable table = AttrTable.getInstance();
    return table.lookup(map, key);
  }

  /**
   * Parse from a command
   */
  public final void parseCommand(Command command) {
    Map<String, String> params = command.getParams();
    // Missing or unparsable code and priority default to 0 and limit to -1; the name is the code's
    // decimal text, so a missing code gives "0".
    code = ParseUtils.parseIntOrDefault(readValue(params, 12), 0);
    priority = ParseUtils.parseIntOrDefault(readValue(params, 25), 0);
    limit = ParseUtils.parseIntOrDefault(readValue(params, 23), -1);
    name = String.valueOf(code);
  }

  public final int getLimit() {
    return limit;
  }
}
