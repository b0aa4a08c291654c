/*
 * Restores the row icon when the conversation menu closes.
 */
package vn.talribex.apps.ionline.chat;

import android.widget.ImageView;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import vn.talribex.apps.ionline.ui.popup.menu.PopupDismissListener;

final class ChatMenuDismissListener
implements PopupDismissListener {
    final ChatLogMenuListener owner;
    private final ImageView icon;

    ChatMenuDismissListener(ChatLogMenuListener chatLogMenuListener, ImageView imageView) {
        this.owner = chatLogMenuListener;
        this.icon = imageView;
    }

    @Override
    public final void onDismiss() {
        // Undoes the sub_icon set by ChatLogMenuListener when it opened the menu, whichever way
        // the menu was dismissed.
        this.icon.setImageResource(R.drawable.add_icon);
    }
}
