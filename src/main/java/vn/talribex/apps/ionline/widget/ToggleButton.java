/*
 * A Button whose text colour follows its selected state: black when unselected and list_item_row2
 * when selected. Each constructor loads both colours once.
 */
package vn.talribex.apps.ionline.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import ivegas.taltenor2015.vegasok1.bai1202.R;

public class ToggleButton extends Button {
    private int unselectedColor;
    private int selectedColor;

    public ToggleButton(Context context) {
        super(context);
        this.loadColors(context);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.loadColors(context);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.loadColors(context);
    }

    private void loadColors(Context context) {
        Resources res = context.getResources();
        unselectedColor = res.getColor(R.color.black);
        selectedColor = res.getColor(R.color.list_item_row2);
    }

    /**
     * The colour is applied only here, so until setSelected is first called, the text keeps the
     * colour it was created with.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        this.setTextColor(selected ? selectedColor : unselectedColor);
    }
}
