/*
 * Runnable that keeps a seat controller, card group list and data map until it runs. It then
 * passes them to the screen's dealActionsWithCallback with a new DataLoadCallback, so the
 * application resumes when that action closes.
 */
package vn.talribex.apps.ionline.base;

import java.util.Map;

import vn.talribex.apps.ionline.model.CardGroupList;
import vn.talribex.apps.ionline.widget.SeatController;

final class DataLoadTask implements Runnable {
    final BaseScreen screen;
    private final SeatController seatController;
    private final CardGroupList cardGroupList;
    private final Map data;

    DataLoadTask(BaseScreen baseScreen, SeatController seatController, CardGroupList cardGroupList, Map map) {
        this.screen = baseScreen;
        this.seatController = seatController;
        this.cardGroupList = cardGroupList;
        this.data = map;
    }

    @Override
    public final void run() {
        this.screen.dealActionsWithCallback(this.seatController, this.cardGroupList, this.data, new DataLoadCallback(this));
    }
}
