/*
 * Holds a version's major number, build and flags, either parsed from a dotted string or set one
 * by one. Equality and hash code use only major, so two instances with different builds or flags
 * count as equal. ScheduleList.filterByMajor matches entries against the same number.
 */
package vn.talribex.apps.ionline.model;

import android.text.TextUtils;

public final class VersionInfo {
    private boolean deprecated;
    private int build;
    private int major;
    private boolean verified;
    private boolean stable;
    private boolean fixed;
    private int state = 0;
    private boolean pinned = false;

    public VersionInfo() {
        state = 0;
    }

    public VersionInfo(int major) {
        this.major = major;
        state = 0;
    }

    // Expects "major.stable.fixed.build".
    public final void parseVersion(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        String[] parts = value.split("\\.");
        if (parts == null || parts.length < 4) {
            return;
        }
        // A non-numeric part throws NumberFormatException after any earlier parts are already
        // stored, so "3.x.0.1" sets major to 3 before failing.
        int num1 = Integer.parseInt(parts[0]);
        major = num1;
        int num2 = Integer.parseInt(parts[1]);
        // Only 1 sets the flag; 0, 2 or any other number clears it.
        stable = num2 == 1;
        int num3 = Integer.parseInt(parts[2]);
        fixed = num3 == 1;
        build = Integer.parseInt(parts[3]);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null || !(obj instanceof VersionInfo)) {
            return false;
        }
        VersionInfo other = (VersionInfo) obj;
        return other.major == major;
    }

    @Override
    public final int hashCode() {
        // Returning major keeps hashCode consistent with equals.
        return major;
    }

    public static VersionInfo empty() {
        // The byte cast selects the private constructor instead of VersionInfo(int).
        return new VersionInfo((byte) 0);
    }

    public final int getMajor() {
        return major;
    }

    public final void setMajor(int major) {
        this.major = major;
    }

    public final int getBuild() {
        return build;
    }

    public final void setBuild(int build) {
        this.build = build;
    }

    public final boolean isStable() {
        return stable;
    }

    public final void markStable() {
        stable = true;
    }

    public final boolean isFixed() {
        return fixed;
    }

    public final void markFixed() {
        fixed = true;
    }

    public final void setState(int state) {
        this.state = state;
    }

    public final void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public final boolean isVerified() {
        return verified;
    }

    public final void setVerified(boolean verified) {
        this.verified = verified;
    }

    public final void markDeprecated() {
        deprecated = true;
    }

    /**
     * Copies every field, so unlike equals it carries the flags and build as well.
     */
    public final void copyFrom(VersionInfo other) {
        major = other.major;
        fixed = other.fixed;
        stable = other.stable;
        build = other.build;
        verified = other.verified;
        deprecated = other.deprecated;
        state = other.state;
        pinned = other.pinned;
    }

    public final int getState() {
        return state;
    }

    private VersionInfo(byte marker) {
        verified = false;
        major = 0;
        fixed = false;
        stable = false;
        build = 0;
        deprecated = false;
        state = 0;
    }
}
