/*
 * Shows a tabbed profile dialog with a profile page, an optional inventory page and a victory
 * list, and reacts to the profile page's buttons by sending commands and closing. Pages are stored
 * under the fixed keys 0, 1 and 2, which match their request ids, and onCommand routes incoming
 * values to them by type. The setters for bitmaps, login user, self and inventory must be called
 * before bindViews, which reads them when building the pages.
 */
package vn.talribex.apps.ionline.dialog;

import android.graphics.Bitmap;
import android.view.View;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.HashMap;
import java.util.Map;

import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.chat.InventoryGridFragment;
import vn.talribex.apps.ionline.chat.ListFragment;
import vn.talribex.apps.ionline.chat.ProfileBox;
import vn.talribex.apps.ionline.chat.ProfileBoxListener;
import vn.talribex.apps.ionline.handler.card.TypedValue;
import vn.talribex.apps.ionline.model.StatusInfo;
import vn.talribex.apps.ionline.model.UserInfo;
import vn.talribex.apps.ionline.ActivityHost.AttrTable;
import vn.talribex.apps.ionline.ActivityHost.ExtTable;

public final class ProfileHelper extends TabbedDialogFragment implements ProfileBoxListener {
    public static String currentId;

    private Map<String, Bitmap> bitmaps = null;
    private boolean self = false;
    private boolean showInventory = false;

    private StatusInfo loginUser;

    @Override
    public final void bindViews(View parent) {
        ProfileBox boxInfo = new ProfileBox();
        boxInfo.setSelf(this.self);
        boxInfo.setAvatars(this.bitmaps);
        boxInfo.setLoginUser(this.loginUser);
        boxInfo.setListener(this);
        // Request ids and page keys stay 0, 1 and 2 whether or not the inventory tab exists, so
        // the victory tab always keeps key 2.
        boxInfo.setRequestId(0);
        boxInfo.setTitle(getString(R.string.profile_name));
        this.pager.addTab(boxInfo);
        // pages is the lookup that onCommand and refreshInventory use, so each tab must be stored
        // there as well as added to the pager.
        this.pages.put(0, boxInfo);
        if (this.showInventory) {
            InventoryGridFragment inventory = new InventoryGridFragment();
            inventory.setTitle(getString(R.string.taisan_label));
            inventory.setBitmapCache(this.bitmaps);
            inventory.setPopupOwner(this.popupHost);
            inventory.setRequestId(1);
            inventory.enableAlternatePopup();
            // Item clicks are turned off on this inventory tab.
            inventory.disableItemClick();
            this.pager.addTab(inventory);
            this.pages.put(1, inventory);
        }
        ListFragment victory = new ListFragment();
        victory.setTitle(getString(R.string.victory_name));
        victory.setRequestId(2);
        this.pager.addTab(victory);
        this.pages.put(2, victory);
        // Pages are added to the pager before the pager is told to refresh, so the new count is
        // visible to it.
        notifyTabsChanged();
    }

    public final void setBitmaps(Map<String, Bitmap> avatars) {
        this.bitmaps = avatars;
    }

    public final void setLoginUser(StatusInfo loginUser) {
        this.loginUser = loginUser;
    }

    @Override
    public final void onProfileAction(UserInfo userInfo, int action) {
        // A null user just closes the dialog without sending anything.
        if (userInfo == null) {
            dismiss();
        } else {
            // If a send throws, the exception is swallowed and dismiss() below is skipped, leaving
            // the dialog open.
            try {
                CommandSender sender;
                Map<String, String> contents;
                // Switches on the id of the button pressed on the profile page; an unmatched id
                // sends nothing but still closes the dialog.
                switch (action) {
                    case R.id.add_friend_button:
                        // Adding a friend sends no map, only the user's name through showMessage.
                        CommandSender.takePacket().showMessage(userInfo.name);
                        break;
                    case R.id.block_chat_button:
                        sender = CommandSender.takePacket();
                        contents = new HashMap<String, String>();
                        // Both maps use the same two AttrTable keys, one for an ExtTable name and
                        // one for the user's name; only the ExtTable index differs.
                        contents.put(AttrTable.getInstance().getName(22), ExtTable.getInstance().nameAt(79));
                        contents.put(AttrTable.getInstance().getName(71), userInfo.name);
                        sender.sendMapNoCheck(contents, false);
                        break;
                    case R.id.kick_button:
                        sender = CommandSender.takePacket();
                        contents = new HashMap<String, String>();
                        contents.put(AttrTable.getInstance().getName(22), ExtTable.getInstance().nameAt(34));
                        contents.put(AttrTable.getInstance().getName(71), userInfo.name);
                        // The kick request goes through sendMap, while the block request uses
                        // sendMapNoCheck.
                        sender.sendMap(contents, false);
                        break;
                    default:
                        break;
                }
                dismiss();
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected final void onCommand(TypedValue typedValue) {
        // Types 56, 58 and 68 go to pages 0, 1 and 2; other types are ignored.
        switch (typedValue.type) {
            case 56:
                this.pages.get(0).dispatchCommand(typedValue);
                break;
            case 58:
                this.pages.get(1).dispatchCommand(typedValue);
                break;
            case 68:
                this.pages.get(2).dispatchCommand(typedValue);
                break;
            default:
                break;
        }
    }

    public final void setShowInventory(boolean show) {
        this.showInventory = show;
    }

    public final void setSelf(boolean self) {
        this.self = self;
    }

    public final void refreshInventory() {
        InventoryGridFragment inventory = (InventoryGridFragment) this.pages.get(1);
        // Null when the inventory tab was not added.
        if (inventory != null) {
            inventory.refresh();
        }
    }
}
