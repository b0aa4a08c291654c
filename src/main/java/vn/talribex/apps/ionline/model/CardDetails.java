/*
 * Fills a flat set of public fields from a command's attribute map, looking each value up by an
 * integer key through the shared AttrTable. parseCommand only unwraps the map and hands it to
 * parseFields; callers then read the fields directly or ask isActive and hasType.
 */
package vn.talribex.apps.ionline.model;

import android.text.TextUtils;

import java.util.Map;

import vn.talribex.apps.ionline.ActivityHost.AttrTable;
import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.support.Base64Codec;
import vn.talribex.apps.ionline.support.ParseUtils;

/**
 * Details item parsed from command attributes.
 */
public final class CardDetails extends Object {

  public String title;
  public String content;
  public String status;
  public String provider;
  public int amount;
  public String detail;
  public String extra;
  public String note;
  /**
   * A value of -1 below marks a field never received; hasType depends on type staying -1 when its
   * attribute is absent or unparsable.
   */
  public int level = 0;
  public int subtype = -1;
  public int type = -1;
  public int quantity = -1;

  public int sourceCode = -1;
  public int subId = -1;

  private static String readValue(Map<String, String> m, int key) {
    AttrTable table = AttrTable.getInstance();
    return table.lookup(m, key);
  }

  public final void parseCommand(Command params) {
    Map<String, String> m = params.getParams();
    parseFields(m);
  }

  public final void parseFields(Map<String, String> m) {
    content = readValue(m, 14);
    if (content != null) {
      // Content arrives Base64-encoded and is decoded with the platform default charset; a missing
      // value becomes an empty string, not null.
      content = new String(Base64Codec.decode(content));
    } else {
      content = "";
    }
    status = readValue(m, 88);
    provider = readValue(m, 90);
    title = readValue(m, 35);
    String value = readValue(m, 84);
    // Amount keeps its previous value when the attribute is missing or empty.
    if (!TextUtils.isEmpty(value)) amount = ParseUtils.parseInt(value);
    detail = readValue(m, 28);
    extra = readValue(m, 96);
    note = readValue(m, 6);
    value = readValue(m, 173);
    if (!TextUtils.isEmpty(value)) level = ParseUtils.parseIntOrDefault(value, 0);
    value = readValue(m, 23);
    if (!TextUtils.isEmpty(value)) {
      type = ParseUtils.parseIntOrDefault(value, -1);
      // The four dependent fields are read only when type parsed to something other than -1;
      // otherwise they keep their earlier values, initially -1.
      if (type != -1) {
        sourceCode = ParseUtils.parseIntOrDefault(readValue(m, 18), -1);
        subtype = ParseUtils.parseIntOrDefault(readValue(m, 24), -1);
        subId = ParseUtils.parseIntOrDefault(readValue(m, 12), -1);
        quantity = ParseUtils.parseIntOrDefault(readValue(m, 27), -1);
      }
    }
  }

  public final boolean isActive() {
    // Only the exact string "1" counts as active; null or any other text is inactive.
    return "1".equals(status);
  }

  public final boolean hasType() {
    return (type != -1);
  }
}
