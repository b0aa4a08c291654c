/*
 * Table operations used by layouts: handle a product entry, update a seat with an emotion code,
 * read seat info, and check ready and active.
 */
package vn.talribex.apps.ionline.layout;

import vn.talribex.apps.ionline.model.ProductEntry;
import vn.talribex.apps.ionline.model.ScheduleList;
import vn.talribex.apps.ionline.widget.SeatController;

public interface TableActions {

    void handleMessage(ProductEntry productEntry);
    void updateSeat(SeatController sits, int emotion);
    ScheduleList getSeatInfo();
    boolean isReady();
    boolean isActive();

}
