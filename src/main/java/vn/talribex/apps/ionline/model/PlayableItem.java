/*
 * Models one playable entry: the BaseItem id, name and priority, plus flags and numbers set by the
 * constructor or by fromMap from an attribute map read through AttrTable. Natural ordering through
 * compareTo is ascending numeric sortKey, shared with ItemComparators, whose comparators read the
 * package-private sortKey field directly. matchesQuality ties priority to count or quality.
 */
package vn.talribex.apps.ionline.model;

import android.text.TextUtils;

import java.util.Map;

import vn.talribex.apps.ionline.ActivityHost.AttrTable;
import vn.talribex.apps.ionline.support.ParseUtils;

public final class PlayableItem extends BaseItem implements Comparable {
    private boolean exclusive = false;
    private int rank;
    /**
     * Package-private so the sortKey comparators can read it. It is kept as a string and parsed to
     * a long only when comparing.
     */
    String sortKey;
    private int order = 0;
    private boolean favorite;
    private boolean commentable;
    private long duration;
    private boolean autoPlay;
    private boolean premium;
    private String title;
    private int count = 0;
    /**
     * Defaults to 4, the same upper bound that matchesQuality accepts for count.
     */
    private int quality = 4;
    private boolean offline;
    private boolean pinned;
    private boolean shared;
    private boolean live = false;

    public final void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public final void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public final boolean isExclusive() {
        return exclusive;
    }

    public final boolean isLive() {
        return live;
    }

    public final boolean isPremium() {
        return premium;
    }

    public final boolean isCommentable() {
        return commentable;
    }

    public final boolean isFavorite() {
        return favorite;
    }

    public final long getDuration() {
        return duration;
    }

    public final String getTitle() {
        return title;
    }

    public final int getCount() {
        return count;
    }

    public final boolean isPinned() {
        return pinned;
    }

    public final boolean isAutoPlay() {
        return autoPlay;
    }

    public final String getSortKey() {
        return sortKey;
    }

    public final int getRank() {
        return rank;
    }

    public final int getQuality() {
        return quality;
    }

    // Compares the priority with count when count is in 1..4, otherwise with quality.
    public final boolean matchesQuality() {
        // With count 2, quality 4 and priority 2 the result is true. With count 0 or 7 it falls
        // back to quality 4, so priority 2 gives false.
        boolean valid = (count > 0 && count <= 4) ? true : false;
        int quality = valid ? count : this.quality;
        boolean isMatch = priority == quality;
        return isMatch;
    }

    /**
     * Sets only the listed fields; title, duration and the other flags keep their defaults until
     * fromMap runs.
     */
    public PlayableItem(int id, String name, int priority, int count, boolean pinned, boolean autoPlay, String sortKey, int rank, int quality) {
        super(id, name, priority);
        this.pinned = pinned;
        this.autoPlay = autoPlay;
        this.sortKey = sortKey;
        this.rank = rank;
        this.count = count;
        this.quality = quality;
    }

    private static String getMapValue(Map<String, String> map, int key) {
        return AttrTable.getInstance().lookup(map, key);
    }

    /**
     * Each field after sortKey is overwritten only when its attribute is non-empty, so an earlier
     * value survives a missing one. Fields parsed with Integer.parseInt throw
     * NumberFormatException on a non-numeric value. The fields before it stay updated and those
     * after it stay untouched.
     */
    public final void fromMap(Map<String, String> map) {
        String stringValue = getMapValue(map, 19);
        title = stringValue;
        String stringValue1 = getMapValue(map, 20);
        // An empty or absent key becomes "0", which the comparators parse to 0, the same as an
        // empty key.
        sortKey = TextUtils.isEmpty(stringValue1) ? "0" : stringValue1;
        String stringValue2 = getMapValue(map, 17);
        if (!TextUtils.isEmpty(stringValue2)) {
            autoPlay = Integer.parseInt(stringValue2) == 1;
        }
        String stringValue3 = getMapValue(map, 16);
        if (!TextUtils.isEmpty(stringValue3)) {
            count = Integer.parseInt(stringValue3);
        }
        String stringValue4 = getMapValue(map, 139);
        if (!TextUtils.isEmpty(stringValue4)) {
            quality = Integer.parseInt(stringValue4);
        }
        String stringValue5 = getMapValue(map, 151);
        if (!TextUtils.isEmpty(stringValue5)) {
            // Parsed as an int and then widened to long, so a value outside int range throws.
            duration = Integer.parseInt(stringValue5);
        }
        String stringValue6 = getMapValue(map, 153);
        if (!TextUtils.isEmpty(stringValue6)) {
            premium = Integer.parseInt(stringValue6) == 1;
        }
        String stringValue7 = getMapValue(map, 155);
        if (!TextUtils.isEmpty(stringValue7)) {
            offline = Integer.parseInt(stringValue7) == 1;
        }
        String stringValue8 = getMapValue(map, 156);
        if (!TextUtils.isEmpty(stringValue8)) {
            shared = Integer.parseInt(stringValue8) == 1;
        }
        String stringValue9 = getMapValue(map, 154);
        if (!TextUtils.isEmpty(stringValue9)) {
            favorite = Integer.parseInt(stringValue9) == 1;
        }
        String stringValue10 = getMapValue(map, 157);
        if (!TextUtils.isEmpty(stringValue10)) {
            commentable = Integer.parseInt(stringValue10) == 1;
        }
        String stringValue11 = getMapValue(map, 27);
        if (!TextUtils.isEmpty(stringValue11)) {
            int kind = ParseUtils.toInt(stringValue11);
            // live is true only when the kind value is 3; any other non-empty kind clears it.
            live = kind == 3;
        }
        String stringValue12 = getMapValue(map, 15);
        if (!TextUtils.isEmpty(stringValue12)) {
            order = ParseUtils.toIntOrDefault(stringValue12, 0);
        }
        String stringValue13 = getMapValue(map, 194);
        if (!TextUtils.isEmpty(stringValue13)) {
            int value = ParseUtils.toIntOrDefault(stringValue13, 0);
            // exclusive is true only for the value 2.
            exclusive = value == 2;
        }
    }

    @Override
    public final int compareTo(Object obj) {
        PlayableItem otherItem = (PlayableItem) obj;
        return ItemComparators.ascending.compare(this, otherItem);
    }


    public PlayableItem() {

    }
}
