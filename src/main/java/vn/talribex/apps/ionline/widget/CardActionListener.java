/*
 * Callback contract for card item actions, seat events with their data, and show and hide notices,
 * implemented elsewhere.
 */
package vn.talribex.apps.ionline.widget;

import android.view.View;

import java.util.Map;

import vn.talribex.apps.ionline.registry.GameId;

public interface CardActionListener {

	public boolean onItemAction(View view, int cardPosition, String actionName);
	public void onEvent(SeatController seat, Map<String, String> map, String evt, GameId gameId, String data);
	public void onShow();
	public void onHide();
}
