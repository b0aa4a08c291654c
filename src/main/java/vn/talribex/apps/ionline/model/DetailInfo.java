/*
 * Holds the details of one entry, and in the fields after total, the values kept for a re-login.
 * fromMap fills one subset of fields from an attribute map through AttrTable. The constructor sets
 * the descriptive fields directly. The two paths share only type and author.
 */
package vn.talribex.apps.ionline.model;

import java.util.Map;

import vn.talribex.apps.ionline.ActivityHost.AttrTable;

public final class DetailInfo {
    public String summary;
    public String coverUrl;
    public String thumbnail;
    public String genre;
    public long timestamp;
    public String year;
    public String label;
    public String rating;
    public int age;
    public int type;
    public int level;
    public String publisher;
    public String name;
    /**
     * Stays false unless fromMap reads exactly 1 for its attribute.
     */
    public boolean enabled = false;
    public byte[] cover;
    public String extraInfo = null;
    public String author;
    public String url;
    public String extra1;
    public String subtitle;
    public int count;
    public int total;
    // the account signed in with (the login screen keeps it for a re-login)
    public String userName;
    // the rest of what the login sent (CommandSender.sendRegistration), for a re-login
    public String password, deviceId, deviceModel, platform, appVersion, partnerId, refCode, token;
    public int loginType, osVersion;
    public byte[] payload;

    public DetailInfo() {
    }

    /**
     * Sets only the listed descriptive fields; label, level, timestamp and the re-login fields
     * keep their defaults.
     */
    public DetailInfo(int type, String name, String summary, String coverUrl, String thumbnail, String genre,
            int count, int total, String year, String author, String rating, String publisher, String url,
            byte[] cover) {
        this.type = type;
        this.name = name;
        this.summary = summary;
        this.coverUrl = coverUrl;
        this.thumbnail = thumbnail;
        this.genre = genre;
        this.count = count;
        this.total = total;
        this.year = year;
        this.author = author;
        this.rating = rating;
        this.publisher = publisher;
        this.url = url;
        this.cover = cover;
    }

    private static String getMapValue(Map<String, String> map, int key) {
        return AttrTable.getInstance().lookup(map, key);
    }

    /**
     * Any exception ends the sequence silently. Fields assigned before the failing step keep their
     * new values, and the rest keep their old ones, so the order of steps here decides what
     * survives a bad value.
     */
    public final void fromMap(Map<String, String> map) {
        try {
            int num1 = vn.talribex.apps.ionline.support.ParseUtils.toIntOrDefault(getMapValue(map, 166), 0);
            type = num1;
            String stringValue2 = getMapValue(map, 167);
            subtitle = stringValue2;
            String stringValue3 = getMapValue(map, 160);
            // enabled is true only for a parsed value of exactly 1; 0, 2 or any other number gives
            // false.
            int num2 = vn.talribex.apps.ionline.support.ParseUtils.toInt(stringValue3);
            enabled = num2 == 1;
            String stringValue4 = getMapValue(map, 117);
            author = stringValue4;
            String stringValue5 = getMapValue(map, 6);
            label = stringValue5;
            String stringValue6 = getMapValue(map, 28);
            level = vn.talribex.apps.ionline.support.ParseUtils.toIntOrDefault(stringValue6, 0);
            String stringValue7 = getMapValue(map, 90);
            timestamp = vn.talribex.apps.ionline.support.ParseUtils.toLong(stringValue7);
            String stringValue8 = getMapValue(map, 96);
            age = vn.talribex.apps.ionline.support.ParseUtils.toIntOrDefault(stringValue8, 0);
            String stringValue9 = getMapValue(map, 165);
            extraInfo = stringValue9;
            String stringValue10 = getMapValue(map, 130);
            extra1 = stringValue10;
        } catch (Exception e) {
        }
    }
}
