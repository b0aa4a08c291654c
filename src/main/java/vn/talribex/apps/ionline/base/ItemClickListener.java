/*
 * Click listener bound to one parsed command item; a click opens it through openCommandSilently
 * rather than openCommand, the path a notify-center selection uses.
 */
package vn.talribex.apps.ionline.base;

import android.view.View;

import vn.talribex.apps.ionline.commands.ParsedCommand;

final class ItemClickListener implements View.OnClickListener {

    final GameBaseActivity owner;

    private final ParsedCommand item;

    ItemClickListener(GameBaseActivity owner, ParsedCommand citem) {
        this.owner = owner;
        this.item = citem;
    }

    @Override
    public final void onClick(View v) {
        GameBaseActivity.openCommandSilently(this.owner, this.item);
    }
}
