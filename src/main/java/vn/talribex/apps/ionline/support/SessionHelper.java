package vn.talribex.apps.ionline.support;

import vn.talribex.apps.ionline.model.TableManager;

/**
 * Remembers the table the player last joined (game, room, table), for the screens that come back
 * to it.
 */
public final class SessionHelper {
    public static int gameId = -1;
    public static int roomIndex = -1;
    public static int tableId = -1;

    public static void save(TableManager table) {
        gameId = table.gameId;
        roomIndex = table.roomIndex;
        tableId = table.tableId;
    }
}
