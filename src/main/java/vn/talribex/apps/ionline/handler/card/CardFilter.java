/*
 * Parses comma-separated card ids and range specs into arrays that are read through the getters. A
 * null argument leaves its array null. Each range piece is parsed by CommandRange, and the string
 * constants are names for filter types and match modes.
 */
package vn.talribex.apps.ionline.handler.card;

import vn.talribex.apps.ionline.support.ParseUtils;

public final class CardFilter {
    public static String COMMA = ",";
    public static String TYPE_BO = "BO";
    public static String TYPE_BO2 = "BO2";
    public static String TYPE_3DT = "3DT";
    public static String TYPE_4DT = "4DT";
    public static String TYPE_TU = "TU";
    public static String TYPE_SANH = "SANH";
    public static String TYPE_SANH2 = "SANH2";
    public static String MATCH_EXACTLY = "exactly";
    public static String MATCH_INCLUDE = "include";

    private Integer[] ids;
    private CommandRange[] ranges;

    public CardFilter(String ids, String ranges) {
        super();
        if (ids != null) {
            // A single value without a comma is parsed directly, e.g. "7" gives [7]; "1,2" is
            // split first. A non-numeric single value throws NumberFormatException.
            if (ids.indexOf(CardFilter.COMMA) == -1)
                this.ids = new Integer[]{Integer.parseInt(ids)};
            else
                this.ids = ParseUtils.toIntegerArray(ids.split(COMMA));
        }
        // Each piece becomes its own CommandRange, e.g. "BO:2,TU:1:3" gives two ranges, the first
        // with max Integer.MAX_VALUE.
        if (ranges != null) {
            if (ranges.indexOf(CardFilter.COMMA) == -1)
                this.ranges = new CommandRange[]{new CommandRange(ranges)};
            else {
                String[] sranges = ranges.split(CardFilter.COMMA);
                this.ranges = new CommandRange[sranges.length];
                for (int i = 0; i < sranges.length; i++) {
                    this.ranges[i] = new CommandRange(sranges[i]);
                }
            }
        }
    }

    public final Integer[] getIds() {
        return this.ids;
    }

    public final CommandRange[] getRanges() {
        return this.ranges;
    }
}
