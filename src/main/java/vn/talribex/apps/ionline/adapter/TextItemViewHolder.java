/*
 * Holds a text item row's button so recycled rows skip the lookup.
 */
package vn.talribex.apps.ionline.adapter;

import android.widget.Button;

public final class TextItemViewHolder {

    public Button button;
}
