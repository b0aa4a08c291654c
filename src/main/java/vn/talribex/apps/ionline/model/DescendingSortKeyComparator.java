/*
 * Orders PlayableItem objects by numeric sortKey, largest first, with empty keys counted as 0.
 */
package vn.talribex.apps.ionline.model;

import android.text.TextUtils;

import java.util.Comparator;

final class DescendingSortKeyComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return compareSortKeys((PlayableItem) obj, (PlayableItem) obj2);
    }

    /**
     * The arguments are swapped in Long.compare to reverse the order. A null g2, a null g1 or a
     * non-numeric key yields 1, so such a pair reports the first item as greater.
     */
    private static int compareSortKeys(PlayableItem g1, PlayableItem g2) {
        if (g2 == null) {
            return 1;
        }
        try {
            long v1 = !TextUtils.isEmpty(g1.sortKey) ? Long.parseLong(g1.sortKey) : 0;
            long v2 = !TextUtils.isEmpty(g2.sortKey) ? Long.parseLong(g2.sortKey) : 0;
            return Long.compare(v2, v1);
        } catch (Exception e) {
        }
        return 1;
    }
}
