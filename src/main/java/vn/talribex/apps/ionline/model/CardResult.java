/*
 * Fills name and label from a Command's parameter map, reading each through AttrTable by a numeric
 * attribute key. Each call to fromCommand overwrites both fields.
 */
package vn.talribex.apps.ionline.model;

import java.util.Map;

import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.ActivityHost.AttrTable;

public final class CardResult {
    public String name;
    public String label;

    private static String getMapValue(Map<String, String> map, int key) {
        return AttrTable.getInstance().lookup(map, key);
    }

    public final void fromCommand(Command command) {
        Map<String, String> attrMap = command.getParams();
        name = getMapValue(attrMap, 35);
        label = getMapValue(attrMap, 6);
    }
}
