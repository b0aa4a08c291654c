/*
 * Orders PlayableItem objects by sortKey read as a long, smallest first. An empty key counts as 0,
 * and any pair that cannot be compared reports 0 (equal).
 */
package vn.talribex.apps.ionline.model;

import android.text.TextUtils;

import java.util.Comparator;

final class AscendingSortKeyComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return compareSortKeys((PlayableItem) obj, (PlayableItem) obj2);
    }

    /**
     * A null g2 returns 0 at once. A null g1 or a non-numeric key throws inside the try and also
     * ends as 0. Keys "5" and "12" give -1.
     */
    private static int compareSortKeys(PlayableItem g1, PlayableItem g2) {
        if (g2 == null) {
            return 0;
        }
        try {
            long v1 = !TextUtils.isEmpty(g1.sortKey) ? Long.parseLong(g1.sortKey) : 0;
            long v2 = !TextUtils.isEmpty(g2.sortKey) ? Long.parseLong(g2.sortKey) : 0;
            return Long.compare(v1, v2);
        } catch (Exception e) {
        }
        return 0;
    }
}
