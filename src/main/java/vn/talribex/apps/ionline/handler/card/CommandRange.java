/*
 * Parses "name:min" or "name:min:max". For example, "TU:2" gives name TU, min 2, and max
 * Integer.MAX_VALUE. Null text, or text without a colon, leaves name null and min and max 0.
 */
package vn.talribex.apps.ionline.handler.card;

public final class CommandRange {
    public static String SEPARATOR = ":";

    private String name;
    private int min;
    private int max;

    public CommandRange(String text) {
        if (text != null) {
            if (text.indexOf(CommandRange.SEPARATOR) != -1) {
                String[] args = text.split(CommandRange.SEPARATOR);
                this.name = args[0];
                // A non-numeric bound throws NumberFormatException.
                this.min = Integer.parseInt(args[1]);
                if (args.length > 2)
                    this.max = Integer.parseInt(args[2]);
                else
                    this.max = Integer.MAX_VALUE;
            }
        }
    }

    public final String getName() {
        return name;
    }

    public final int getMin() {
        return min;
    }

    public final int getMax() {
        return max;
    }
}
