/*
 * Fills order attributes from a Command's parameter map through AttrTable; every value except
 * sortIndex stays a string.
 */
package vn.talribex.apps.ionline.model;

import java.util.Map;

import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.ActivityHost.AttrTable;

public final class OrderInfo2 {
    public String level;
    public String startTime;
    public String subject;
    public String note;
    /**
     * Starts true and is not touched by fromCommand.
     */
    public boolean enabled = true;
    public String endTime;
    public String age;
    public int sortIndex;

    private static String getMapValue(Map<String, String> map, int key) {
        return AttrTable.getInstance().lookup(map, key);
    }

    public final void fromCommand(Command command) {
        Map<String, String> attrMap = command.getParams();
        // sortIndex is parsed with -1 passed as the fallback, unlike the 0 used by the other
        // parsers in this package.
        sortIndex = vn.talribex.apps.ionline.support.ParseUtils.toIntOrDefault(getMapValue(attrMap, 23), -1);
        subject = getMapValue(attrMap, 133);
        startTime = getMapValue(attrMap, 132);
        endTime = getMapValue(attrMap, 134);
        note = getMapValue(attrMap, 135);
        level = getMapValue(attrMap, 28);
        age = getMapValue(attrMap, 96);
    }
}
