/*
 * Shows a two-tab dialog that lists boards for the waiting room and the friend list; picking a
 * board sends a command naming its title and closes the dialog. Each tab is a BoardListFragment
 * stored in pages under its request id, 44 or 45, and every command reaching the dialog is
 * forwarded to both tabs.
 */
package vn.talribex.apps.ionline.dialog;

import android.graphics.Bitmap;
import android.view.View;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.HashMap;
import java.util.Map;

import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.chat.BoardListFragment;
import vn.talribex.apps.ionline.chat.BoardSelectListener;
import vn.talribex.apps.ionline.handler.card.TypedValue;
import vn.talribex.apps.ionline.model.CardDetails;
import vn.talribex.apps.ionline.ActivityHost.AttrTable;
import vn.talribex.apps.ionline.ActivityHost.ExtTable;

public final class BoardSelectDialog extends TabbedDialogFragment implements BoardSelectListener {
    /**
     * Shared with every tab. Set it through setBitmapCache before the views are bound, or the tabs
     * receive null.
     */
    private Map<String, Bitmap> bitmapCache;

    private BoardListFragment createBoard(int requestId, String title) {
        BoardListFragment fragment = new BoardListFragment();
        fragment.markDirty();
        fragment.setTitle(title);
        fragment.listener = this;
        fragment.setBitmapCache(this.bitmapCache);
        fragment.setRequestId(requestId);
        // The request id doubles as the page key, which onCommand uses to find each tab.
        this.pages.put(requestId, fragment);
        return fragment;
    }

    @Override
    public final void bindViews(View parent) {
        this.pager.addTab(createBoard(44, getActivity().getString(R.string.waiting_room)));
        this.pager.addTab(createBoard(45, getActivity().getString(R.string.friend_list)));
        notifyTabsChanged();
    }

    public final void setBitmapCache(Map<String, Bitmap> bitmaps) {
        this.bitmapCache = bitmaps;
    }

    @Override
    public final void onBoardSelected(CardDetails details) {
        CommandSender sender = CommandSender.takePacket();
        String title = details.title;
        Map<String, String> contents = new HashMap<String, String>();
        // The map carries two entries keyed by AttrTable names: one holds an ExtTable name and the
        // other holds the chosen board's title.
        contents.put(AttrTable.getInstance().getName(22), ExtTable.getInstance().nameAt(46));
        contents.put(AttrTable.getInstance().getName(71), title);
        // dismiss runs only after the send returns; an exception from the sender propagates and
        // leaves the dialog open.
        sender.sendMapNoCheck(contents, false);
        dismiss();
    }

    @Override
    protected final void onCommand(TypedValue typedValue) {
        BoardListFragment fragment = (BoardListFragment) this.pages.get(44);
        if (fragment != null) {
            fragment.dispatchCommand(typedValue);
        }
        fragment = (BoardListFragment) this.pages.get(45);
        if (fragment != null) {
            fragment.dispatchCommand(typedValue);
        }
    }

    public final void refreshBoards() {
        // Walks through every stored page by index and asks each tab's adapter to refresh.
        int count = this.pages.size();
        for (int i = 0; i < count; i++) {
            BoardListFragment fragment = (BoardListFragment) this.pages.get(this.pages.keyAt(i));
            if (fragment != null) {
                fragment.notifyAdapter();
            }
        }
    }
}
