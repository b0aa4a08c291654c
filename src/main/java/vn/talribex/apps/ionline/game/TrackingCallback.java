/*
 * Answers a popup action by sending the server a map. The map sets attribute 22 to extension name
 * 23 and, only when a token was given, attribute 56 to that token. The token is then removed from
 * the screen, after it has been read into the map. If the screen has a bottom menu, its unused
 * items are hidden.
 */
package vn.talribex.apps.ionline.game;

import java.util.HashMap;
import java.util.Map;

import vn.talribex.apps.ionline.ActivityHost.AttrTable;
import vn.talribex.apps.ionline.ActivityHost.ExtTable;
import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.dialog.BaseDialog;
import vn.talribex.apps.ionline.dialog.PopupCallback;

final class TrackingCallback implements PopupCallback {

	final GameScreen	screen;

	private final String	message;

	TrackingCallback(GameScreen screen, String message) {
		this.screen = screen;
		this.message = message;
	}

	@Override
	public final void onAction(BaseDialog dialog) {
		final CommandSender sender = CommandSender.takePacket();
		final Map<String, String> params = new HashMap<>();
		params.put(AttrTable.getInstance().getName(22), ExtTable.getInstance().nameAt(23));
		if (message != null) {
			params.put(AttrTable.getInstance().getName(56), message);
		}
		sender.sendMap(params, false);
		if (message != null) {
			screen.removeTokenByValue(message);
		}
		if (screen.bottomMenu != null) {
			screen.bottomMenu.hideUnusedItems();
		}
	}
}
