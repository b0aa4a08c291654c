/*
 * Drag filter that accepts a seat only if TienLenTable.refreshMenus, called with skipCheck true,
 * sends a card group for it.
 */
package vn.talribex.apps.ionline.game;

import vn.talribex.apps.ionline.layout.WidgetFilter;
import vn.talribex.apps.ionline.widget.SeatController;

final class TurnCheckListener implements WidgetFilter {

    final TienLenTable table;

    TurnCheckListener(TienLenTable table) {
        this.table = table;
    }

    @Override
    public final boolean accept(SeatController res) {
        return table.refreshMenus(res, true);
    }
}
