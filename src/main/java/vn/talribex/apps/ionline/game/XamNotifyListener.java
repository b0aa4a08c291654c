/*
 * Confirm callback for XamTable's action 18: it sends one map through CommandSender.sendMap, then
 * removes the stored token from the table and hides unused menu items.
 */
package vn.talribex.apps.ionline.game;

import java.util.HashMap;
import java.util.Map;

import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.ActivityHost.AttrTable;
import vn.talribex.apps.ionline.ActivityHost.ExtTable;
import vn.talribex.apps.ionline.dialog.BaseDialog;
import vn.talribex.apps.ionline.dialog.PopupCallback;

final class XamNotifyListener implements PopupCallback {

    final XamTable xamTable;

    private final String cardKey;


    XamNotifyListener(XamTable table, String sessionToken) {
        xamTable = table;
        cardKey = sessionToken;
    }

    @Override
    public final void onAction(BaseDialog dialog) {
        CommandSender pm = CommandSender.takePacket();
        String key = cardKey;
        Map<String, String> payload = new HashMap<String, String>();
        payload.put(AttrTable.getInstance().getName(22), ExtTable.getInstance().nameAt(18));
        // The map always holds the entry from AttrTable name 22 to ExtTable name 18; the token
        // entry under AttrTable name 56 is added only for a non-null token.
        if (key != null) {
            payload.put(AttrTable.getInstance().getName(56), key);
        }
        pm.sendMap(payload, false);

        xamTable.removeTokenByValue(cardKey);
        if (xamTable.bottomMenu != null) {
            xamTable.bottomMenu.hideUnusedItems();
        }
    }
}
