/*
 * Layout that extends VnThirteenLayout: it registers eight notification views in the element map
 * under seat-and-kind keys, and can hide the slot view of every seat.
 */
package vn.talribex.apps.ionline.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.Map;

import vn.talribex.apps.ionline.widget.SeatController;

public class XamLayout extends VnThirteenLayout {

    public XamLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XamLayout(Context context) {
        super(context);
    }

    public XamLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected final void onRegisterViews(Map<String, View> elements) {
        super.onRegisterViews(elements);
        // Keys join the seat index and a kind digit as strings, so 0 + "" + 1 gives "01";
        // notify_1_N is stored as "N1" and notify_xam_N as "N0", for seats 0 to 3.
        elements.put(0 + "" + 1, findViewById(R.id.notify_1_0));
        elements.put(1 + "" + 1, findViewById(R.id.notify_1_1));
        elements.put(2 + "" + 1, findViewById(R.id.notify_1_2));
        elements.put(3 + "" + 1, findViewById(R.id.notify_1_3));
        
        elements.put(0 + "" + 0, findViewById(R.id.notify_xam_0));
        elements.put(1 + "" + 0, findViewById(R.id.notify_xam_1));
        elements.put(2 + "" + 0, findViewById(R.id.notify_xam_2));
        elements.put(3 + "" + 0, findViewById(R.id.notify_xam_3));
    }

    /**
     * Hides the marker of every seat.
     */
    public final void clearSeatActions() {
        // Here table.isActive() yields the seats as a SparseArray; valueAt visits every entry
        // whatever its key.
        SparseArray<SeatController> seats = table.isActive();
        for (int i = 0; i < seats.size(); i++) {
            hideSlotView(seats.valueAt(i));
        }
    }
    
}
