/*
 * Builds the room's option menu in the constructor. Items for money and player number appear only
 * for seat rank 1 plus matching config flags. Config and tutorial items are always added, and an
 * add-robot item follows when the config reports live.
 */
package vn.talribex.apps.ionline.dialog;

import android.content.Context;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import vn.talribex.apps.ionline.host.context.ScreenNames;
import vn.talribex.apps.ionline.model.PlayableItem;
import vn.talribex.apps.ionline.ui.popup.menu.ListItemHolder;
import vn.talribex.apps.ionline.ui.popup.menu.MenuItem;
import vn.talribex.apps.ionline.widget.SeatController;

/**
 * Menu listing the game options available for the current room.
 */
public final class GameMenuDialog extends ListItemHolder implements ScreenNames {
  private Context context;
  private SeatController room;
  private PlayableItem config;

  public GameMenuDialog(Context context, SeatController room,	PlayableItem config) {
    super(context, 1);
    this.context = context;
    this.room = room;
    this.config = config;

    try {
      // sit is true only when a room exists and its seat info reports rank 1.
      boolean sit = this.room != null ? room.sitInfo.getRank() == 1 : false;

      boolean isPremium = false;
      boolean isLive = false;

      if (this.config != null) {

        isPremium = this.config.isPremium();

        // isLive is taken from isFavorite(), not from isLive(), which is checked separately below.
        isLive = this.config.isFavorite();

        this.config.isCommentable();
      }

      // The set_money item needs seat rank 1, a non-null config that is not auto-play, and
      // premium.
      if (sit) {
        if (this.config != null && !this.config.isAutoPlay()) {
          if (isPremium) {
            addItem(this.createItem(6, R.string.set_money));
          }
        }
        if (isLive) {
          addItem(this.createItem(5, R.string.set_player_number));
        }
      }

      addItem(this.createItem(12, R.string.game_config));
      addItem(this.createItem(15, R.string.menu_tutorial));

      // With a null config this call throws, and the catch leaves the menu with the items added so
      // far.
      if (config.isLive()) {
        addItem(this.createItem(14, R.string.add_robot));
      }
    } catch (Exception e) { }
  }

  /**
   * The numeric id tags the entry's action; the label comes from a string resource.
   */
  private MenuItem createItem(int id, int stringRes) {
    return new MenuItem(id, context.getResources().getString(stringRes));
  }
}
