/*
 * Plain holder for a tag name, its color string and a count.
 */
package vn.talribex.apps.ionline.model;

public final class TagInfo {
    public String name;
    public String color;
    public int count;
}
