/*
 * Copies the attributes of one content Command into public string fields, reading each value
 * through AttrTable by a numeric key. Only type is derived rather than copied.
 */
package vn.talribex.apps.ionline.model;

import java.util.Map;

import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.ActivityHost.AttrTable;
import vn.talribex.apps.ionline.ActivityHost.ExtTable;
import vn.talribex.apps.ionline.support.ParseUtils;

public final class ContentInfo {
    public String date;
    public String title;
    public String time;
    public String extra2;
    public String subtitle;
    public String extra1;
    public String description;
    public String image;
    public String label;
    public String link;
    public int type;

    private static String getMapValue(Map<String, String> map, int key) {
        return AttrTable.getInstance().lookup(map, key);
    }

    public final void fromCommand(Command command) {
        Map<String, String> attrMap = command.getParams();
        String s = getMapValue(attrMap, 22);
        String stringValue2 = getMapValue(attrMap, 84);
        // type is 2 when the key-22 value matches ExtTable name 88, and 3 when it matches name 58
        // or 87. Otherwise it is the key-84 value as an int, with 0 passed as the fallback. A null
        // s takes that last branch.
        type = ExtTable.getInstance().nameAt(88).equals(s) ? 2 : !ExtTable.getInstance().nameAt(58).equals(s) && !ExtTable.getInstance().nameAt(87).equals(s) ? ParseUtils.toIntOrDefault(stringValue2, 0) : 3;
        title = getMapValue(attrMap, 83);
        subtitle = getMapValue(attrMap, 138);
        description = getMapValue(attrMap, 86);
        image = getMapValue(attrMap, 80);
        date = getMapValue(attrMap, 30);
        label = getMapValue(attrMap, 6);
        link = getMapValue(attrMap, 81);
        time = getMapValue(attrMap, 44);
        // Only a null result falls back to key 33; an empty string from key 44 is kept as it is.
        if (time == null) {
            time = getMapValue(attrMap, 33);
        }
        extra1 = getMapValue(attrMap, 161);
        extra2 = getMapValue(attrMap, 162);
    }
}
