/*
 * Holds the shared ascending and descending sortKey comparators for PlayableItem.
 */
package vn.talribex.apps.ionline.model;

import java.util.Comparator;

public final class ItemComparators {
    public static Comparator<PlayableItem> descending;

    static {
        ascending = new AscendingSortKeyComparator();
        descending = new DescendingSortKeyComparator();

    }

    /**
     * Declared without an initializer, so the value set in the static block above is kept.
     */
    public static Comparator<PlayableItem> ascending;


}
