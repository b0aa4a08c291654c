/*
 * Builds a list dialog from a Command's children. Each child is parsed into a ChargeDetail, named
 * with a formatted, upper-cased label and shown through a DistrictAdapter. Tapping a row hands
 * that ChargeDetail to the DialogResultListener through DistrictItemClickListener.
 */
package vn.talribex.apps.ionline.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.ArrayList;
import java.util.Vector;

import vn.talribex.apps.ionline.adapter.DistrictAdapter;
import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.model.ChargeDetail;
import vn.talribex.apps.ionline.support.ParseUtils;

public final class ConfirmDialog extends BaseDialog3 {

    /**
     * Shared with the adapter and with the click listener, which indexes it by list position, so
     * its order is the row order.
     */
    ArrayList<ChargeDetail> items = new ArrayList<>(2);
    DialogResultListener listener;

    private DistrictAdapter adapter;
    private ListView listView;
    private Command command;

    public ConfirmDialog(PopupHost host, Command command) {
        super(host);
        this.command = command;
    }

    @Override
    public final void bindViews(View container) {
        this.listView = (ListView) container.findViewById(R.id.list_view_id);
        this.adapter = new DistrictAdapter(container.getContext(), this.items);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new DistrictItemClickListener(this));
        Vector<Command> districtCommands = this.command.getChildren();
        // With no children the list stays empty and the adapter is not notified.
        if (districtCommands != null && !districtCommands.isEmpty()) {
            for (Command districtCommand : districtCommands) {
                ChargeDetail chargeDetail = new ChargeDetail();
                chargeDetail.parseCommand(districtCommand);
                int id = chargeDetail.getCode();

                Integer[] args = new Integer[1];
                // The label argument is the code plus one, so code 0 is formatted with 1.
                args[0] = Integer.valueOf(id + 1);
                chargeDetail.setName(ParseUtils.format(getString2(R.string.district_formater), args).toUpperCase());
                this.items.add(chargeDetail);
            }
            // Rows are added after the adapter is attached, so it is notified once, when the loop
            // ends.
            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    public final void setListener(DialogResultListener listener) {
        this.listener = listener;
    }

    @Override
    protected final void setFullSize() {
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.district_layout;
    }
}
