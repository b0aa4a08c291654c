/*
 * Holds one charge entry decoded from a command's attribute map through AttrTable; callers read
 * the public fields after parseCommand.
 */
package vn.talribex.apps.ionline.model;

import java.util.Map;

import vn.talribex.apps.ionline.ActivityHost.AttrTable;
import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.support.Base64Codec;
import vn.talribex.apps.ionline.support.ParseUtils;

public final class ChargeInfo extends Object {

  public String title;
  public String subtitle;
  public int amount;
  public int status;
  public int chargeType;
  public String url;
  public String description;

  private static String readValue(Map<String, String> m, int key) {
    return AttrTable.getInstance().lookup(m, key);
  }

  public final void parseCommand(Command params) {
    try {
      Map<String, String> props = params.getParams();
      String t = readValue(props, 80);
      // Title and subtitle arrive Base64-encoded; absent ones become empty strings.
      title = t != null ? new String(Base64Codec.decode(t)) : "";
      String s = readValue(props, 30);
      subtitle = s != null ? new String(Base64Codec.decode(s)) : "";
      // Numeric fields fall back to -1 when missing or unparsable.
      amount = ParseUtils.parseIntOrDefault(readValue(props, 81), -1);
      chargeType = ParseUtils.parseIntOrDefault(readValue(props, 116), -1);
      status = ParseUtils.parseIntOrDefault(readValue(props, 79), -1);
      description = readValue(props, 6);
      url = readValue(props, 162);
    } catch (Exception ignored) {
    }
  }
}
