/*
 * Tracks one participant's state: name, code, rank, timing, level and score, plus active and open
 * flags that each remember their previous value. fromMap loads values from an attribute map
 * through AttrTable and sets active when the name matches the signed-in user from ChatRepository.
 * reset returns most fields to their defaults and records the old active and open values.
 */
package vn.talribex.apps.ionline.model;

import android.text.TextUtils;

import java.util.Map;

import vn.talribex.apps.ionline.chat.ChatRepository;
import vn.talribex.apps.ionline.ActivityHost.AttrTable;
import vn.talribex.apps.ionline.support.ParseUtils;

public final class StatusInfo {
    private String name;
    private boolean ready = false;
    /**
     * Stays Integer.MIN_VALUE until a constructor or fromMap sets it; reset on such an instance
     * names it "-2147483648".
     */
    private int code = Integer.MIN_VALUE;
    private boolean selected;

    private int rank = 0;
    private boolean previousActive = false;
    private boolean active = false;
    private int level = 0;

    private int score = 0;
    private long startTime;
    private long endTime;
    private String label;

    private boolean checked = false;

    private boolean locked = false;
    private String token;
    /**
     * clearPreviousOpen can set this to false without changing open.
     */
    private boolean previousOpen = true;
    private boolean open = true;

    public StatusInfo() {
    }

    // Keeps the former value in previousActive.
    private void updateActive(boolean active) {
        previousActive = this.active;
        this.active = active;
    }

    public final void clearPreviousOpen() {
        previousOpen = false;
    }

    public final void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    // Keeps the former value in previousOpen.
    public final void setOpen(boolean open) {
        previousOpen = this.open;
        this.open = open;
    }

    /**
     * The explicit assignments match the field initializers; score, token and selected keep their
     * own defaults.
     */
    public StatusInfo(String name, int code) {
        this.name = name;
        this.code = code;
        ready = false;
        active = false;
        previousActive = false;
        open = true;
        previousOpen = true;
        rank = 0;
        startTime = 0L;
        endTime = 0L;
        level = 0;
        label = null;
        checked = false;
        locked = false;
    }

    private static String getMapValue(Map<String, String> map, int key) {
        return AttrTable.getInstance().lookup(map, key);
    }

    public final void setReady(boolean ready) {
        this.ready = ready;
    }

    public final void setRank(int rank) {
        this.rank = rank;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final boolean isOpen() {
        return open;
    }

    public final void setName(String name) {
        this.name = name;
    }

    /**
     * Returns false for a null or empty name without asking ChatRepository. Otherwise it is true
     * only on an exact, case-sensitive match with that user name, so a null user name there gives
     * false.
     */
    public static boolean isCurrentUser(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        String myName = ChatRepository.getInstance().getUserName();
        return name.equals(myName);
    }

    public final boolean isSelected() {
        return selected;
    }

    public final boolean isPreviousActive() {
        return previousActive;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final String getLabel() {
        return label;
    }

    /**
     * name becomes the code as text, so code 7 gives "7". level, score, token and selected are not
     * reset. Because updateActive and setOpen are used, previousActive and previousOpen hold the
     * values from before the reset.
     */
    public final void reset() {
        name = String.valueOf(code);
        ready = false;
        updateActive(false);
        setOpen(true);
        rank = 0;
        startTime = 0L;
        endTime = 0L;
        label = null;
        checked = false;
        locked = false;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final String getName() {
        return name;
    }

    public final long getStartTime() {
        return startTime;
    }

    public final long getEndTime() {
        return endTime;
    }

    public final int getScore() {
        return score;
    }

    public final int getLevel() {
        return level;
    }

    /**
     * name and label are always overwritten, even with null. The numeric fields change only when
     * their attribute is non-empty and keep their earlier values otherwise.
     */
    public final void fromMap(Map<String, String> map) {
        String stringValue = getMapValue(map, 35);
        name = stringValue;
        String stringValue1 = getMapValue(map, 39);
        if (!TextUtils.isEmpty(stringValue1)) {
            rank = ParseUtils.toInt(stringValue1);
        }
        String stringValue2 = getMapValue(map, 34);
        if (!TextUtils.isEmpty(stringValue2)) {
            code = ParseUtils.toInt(stringValue2);
        }
        String stringValue4 = getMapValue(map, 38);
        if (!TextUtils.isEmpty(stringValue4)) {
            ready = ParseUtils.toInt(stringValue4) == 1;
        }
        String stringValue5 = getMapValue(map, 90);
        if (!TextUtils.isEmpty(stringValue5)) {
            startTime = ParseUtils.toLong(stringValue5);
        }
        String stringValue6 = getMapValue(map, 20);
        if (!TextUtils.isEmpty(stringValue6)) {
            endTime = ParseUtils.toLong(stringValue6);
        }
        String stringValue7 = getMapValue(map, 28);
        if (!TextUtils.isEmpty(stringValue7)) {
            level = ParseUtils.toInt(stringValue7);
        }
        String stringValue8 = getMapValue(map, 173);
        if (!TextUtils.isEmpty(stringValue8)) {
            score = ParseUtils.toInt(stringValue8);
        }
        label = getMapValue(map, 6);
        // Passes the raw name read above; it holds the same value as the field at this point.
        updateActive(isCurrentUser(stringValue));
        // Overwrites the value updateActive just stored, so after fromMap previousActive equals
        // active and no change is recorded. reset, by contrast, keeps the transition.
        previousActive = active;
    }

    public final boolean isActive() {
        return active;
    }

    public final int getRank() {
        return rank;
    }

    public final int getCode() {
        return code;
    }

    public final boolean isReady() {
        return ready;
    }

    public final String getToken() {
        return token;
    }
}
