/*
 * Wraps a LinearLayout of TextView entries in a focusable PopupWindow that drops down below an
 * anchor view. Each addItem entry carries its MenuItem as its tag. A click on an entry closes the
 * window first, then passes that item's actionId, not its position, to the MenuActionListener
 * together with this menu, so the listener can read getData back. The window's dismiss listener is
 * this object, so every close, whether by a pick, dismiss() or an outside touch, reaches onDismiss
 * and then the PopupDismissListener.
 */
package vn.talribex.apps.ionline.ui.popup.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import ivegas.taltenor2015.vegasok1.bai1202.R;

/**
 * Small popup menu shown at a view: a column of entries (style 1, drop-down) or a row of them
 * (style 2, row actions). Picking an entry closes the menu and hands its action id to the listener.
 */
public class ListItemHolder implements View.OnClickListener, PopupWindow.OnDismissListener {
    private final Context context;
    private final LinearLayout list;
    private final PopupWindow window;
    private MenuActionListener listener;
    private PopupDismissListener dismissListener;
    private Object data;

    public ListItemHolder(Context context, int style) {
        this.context = context;
        this.list = new LinearLayout(context);
        // Only style 2 gives a row; any other value, including 1, gives a column.
        this.list.setOrientation(style == 2 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        this.list.setBackgroundColor(0xEE202020);
        // The window sizes itself to the list and is focusable, so it takes touches while it is
        // open.
        this.window = new PopupWindow(this.list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The transparent drawable gives the window a background without covering the list's own
        // colour, and the platform uses that background to close the window on outside touches.
        this.window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.window.setOutsideTouchable(true);
        this.window.setOnDismissListener(this);
    }

    public final void addItem(MenuItem item) {
        TextView entry = new TextView(this.context);
        int pad = (int) this.context.getResources().getDimension(R.dimen.layx10);
        // The horizontal padding is twice the vertical, from the same dimension.
        entry.setPadding(pad * 2, pad, pad * 2, pad);
        entry.setTextColor(Color.WHITE);
        entry.setText(item.title);
        // The tag is how onClick finds the entry's action id.
        entry.setTag(item);
        entry.setOnClickListener(this);
        this.list.addView(entry);
    }

    public final void setListener(MenuActionListener listener) {
        this.listener = listener;
    }

    public final void setOnDismissListener(PopupDismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * The row or object the menu was opened for, for the listener to read back.
     */
    public final void setData(Object data) {
        this.data = data;
    }

    public final Object getData() {
        return this.data;
    }

    public final void show(View anchor) {
        show(anchor, false);
    }

    public final void show(View anchor, boolean animated) {
        if (animated) {
            // Once set, this animation style stays on the window for later show calls, including
            // ones with animated false.
            this.window.setAnimationStyle(R.style.Animations_PopupWindow_GrowAndShrink);
        }
        this.window.showAsDropDown(anchor);
    }

    public final void dismiss() {
        this.window.dismiss();
    }

    @Override
    public final void onClick(View entry) {
        // The menu closes before the listener runs. The cast expects the tag that addItem set.
        dismiss();
        if (this.listener != null) {
            this.listener.onMenuAction(this, ((MenuItem) entry.getTag()).actionId);
        }
    }

    @Override
    public final void onDismiss() {
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss();
        }
    }
}
