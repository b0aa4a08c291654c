/*
 * Pairs an Android View with a key, a display text and a selected flag; every field is public and
 * can be changed.
 */
package vn.talribex.apps.ionline.model;

import android.view.View;

public final class ViewItem {
    public String text;
    public boolean selected;
    public View view;
    public String key;

    public ViewItem(String key, boolean selected, View view, String text) {
        this.key = key;
        this.selected = selected;
        this.view = view;
        this.text = text;
    }
}
